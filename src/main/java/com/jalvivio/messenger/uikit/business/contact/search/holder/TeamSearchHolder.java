/*
 * Binds a team search result: team name, team avatar, star flag, and a description listing the
 * member names that match the query. collectTeamMembers walks the contact's search data: it
 * highlights the team name for the "name" key and gathers names from the "myteamalias" and
 * "teammember" keys. highlightMatches then builds the "contains" line from the gathered names that
 * match any query string, colouring the hits. bindData sets searchQuery before calling
 * collectTeamMembers, which reads it.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.SearchContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.search.model.SearchContact;
import com.jalvivio.messenger.uikit.business.contact.core.query.PinyinMatcher;
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TeamSearchHolder extends AbsContactViewHolder<SearchContactItem> {

    protected int            position;
    protected ContactDataAdapter adapter;

    protected RelativeLayout headLayout;
    protected ImageView      headImage;
    protected TextView       nameText;
    protected TextView       descText;
    protected ImageView      starImage;

    protected String                        query;
    /**
     * Full search keyword of the bound item; collectTeamMembers takes every query string from it,
     * while query holds only the keyword text.
     */
    protected SearchKeyword                 searchQuery;
    protected Map<String, List<String>>     datas;

    @Override
    public void bindData(ContactDataAdapter adapter, final int position, SearchContactItem item) {
        SearchContact searchContact = item.getSearchContact();
        item.getItemType();
        this.adapter  = adapter;
        this.position = position;
        this.searchQuery = searchContact.getQuery();
        this.query = searchQuery.keyword;

        nameText.setText(searchContact.getDisplayName());
        AvatarLoader.getInstance().loadTeamAvatar(headImage, searchContact.getContactId());

        if (searchContact.isStarred()) {
            starImage.setVisibility(View.VISIBLE);
        } else {
            starImage.setVisibility(View.GONE);
        }

        datas = searchContact.getDatas();
        collectTeamMembers(datas, query);
    }

    @Override
    public View createView(LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.nim_contacts_team_item, null);
        headLayout = view.findViewById(R.id.head_layout);
        headImage = view.findViewById(R.id.contacts_item_head);
        nameText = view.findViewById(R.id.contacts_item_name);
        descText = view.findViewById(R.id.contacts_item_desc);
        starImage = view.findViewById(R.id.contacts_item_star);

        return view;
    }

    /**
     * If highlightText reports a match for the "name" entry, the loop stops: member names from
     * entries visited after it are not gathered, while those visited earlier stay. Visiting order
     * is that of the map's entry set.
     */
    private void collectTeamMembers(Map<String, List<String>> datas, String query) {
        List<String>  teamMemberNames = new ArrayList<String>();
        String[]      queries = searchQuery.getAllQueryStrings();

        for (Map.Entry<String, List<String>> entry : datas.entrySet()) {
            String      index = entry.getKey();
            List<String> data = entry.getValue();

            if (index.equals("name")) {
                if (highlightText(nameText, query)) {
                    break;
                }
            } else if (index.equals("myteamalias")) {
                // Only the first alias is taken, whereas "teammember" adds its whole list.
                teamMemberNames.add(data.get(0));
            } else if (index.equals("teammember")) {
                teamMemberNames.addAll(data);
            }
        }

        this.highlightMatches(descText, teamMemberNames, queries);
    }

    /**
     * Builds the description as the "contains" prefix followed by each matching name and its
     * separator. When there are no members or no queries, textView is hidden.
     */
    private void highlightMatches(TextView textView, List<String> members, String[] queries) {
        if ((members == null) || (members.isEmpty()) || (queries == null) || (queries.length == 0)) {
            textView.setVisibility(View.GONE);
            return;
        }

        String seperator = textView.getContext().getString(R.string.search_result_team_desc_seperator);
        int    color     = textView.getContext().getResources().getColor(R.color.color_K);
        SpannableStringBuilder  finalText = new SpannableStringBuilder(textView.getContext().getText(R.string.search_result_team_desc_contain));
        boolean hasMatch = false;

        // Each name is tested with its separator appended, so matching names join end to end; with
        // a comma separator, for instance, they read "Ann,Bob," after the prefix.
        for (String name : members) {
            SpannableStringBuilder builder = new SpannableStringBuilder(name + seperator);
            if (PinyinMatcher.highlightAny(false, true, name, queries, builder, color)) {
                hasMatch = true;
                finalText.append(builder);
            }
        }

        // Drops the final character, which is the last separator when the separator is one
        // character, so "Ann,Bob," ends as "Ann,Bob". With no match the view is hidden below, so
        // trimming the bare prefix never shows.
        int length = finalText.length();
        if (length > 2) {
            finalText.delete(length-1, length);
        }

        if (hasMatch) {
            textView.setVisibility(View.VISIBLE);
            textView.setText(finalText);
        } else {
            textView.setVisibility(View.GONE);
        }
    }

}
