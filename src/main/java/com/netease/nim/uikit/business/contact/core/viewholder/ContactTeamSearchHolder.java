/*
 * Binds a team search result row. refresh writes the plain team name, avatar and star, clears the
 * description, then displayTeam walks the matched fields and replaces the name or description with
 * red-highlighted text. An alias or team-name match stops the walk, while member matches are
 * collected into the description.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.ContactSearchItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ISearch;
import com.netease.nim.uikit.common.ui.widget.imageloader.AvatarImageLoader;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ContactTeamSearchHolder extends AbsContactViewHolder<ContactSearchItem> {

    private static final String TAG = "ContactTeamSearchHolder";

    protected ContactDataAdapter mAdapter;
    protected int mPosition;

    protected RelativeLayout headLayout;

    protected ImageView head;
    protected TextView name;
    protected TextView desc;
    protected ImageView starContact;

    //搜索相关
    protected String query;
    /**
     * Maps a matched field key ("name", "myteamalias" or "teammember") to its values.
     */
    protected Map<String, List<String>> searchTeamData;


    @Override
    public View inflate(LayoutInflater inflater) {
        // Same layout as ContactTeamHolder, without the top divider lookup.
        View view = inflater.inflate(R.layout.nim_contacts_team_item, null);
        headLayout = (RelativeLayout) view.findViewById(R.id.head_layout);
        head = (ImageView) view.findViewById(R.id.contacts_item_head);
        name = (TextView) view.findViewById(R.id.contacts_item_name);
        desc = (TextView) view.findViewById(R.id.contacts_item_desc);
        starContact = (ImageView) view.findViewById(R.id.contacts_item_star);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactSearchItem data) {
        ISearch item = data.getSearchContact();
        data.getItemType();
        mAdapter = adapter;
        mPosition = position;
        query = item.getQuery().text;

        // The plain name may be replaced by a highlighted copy in displayTeam.
        name.setText(item.getDisplayName());
        AvatarImageLoader.getInstance().loadTeamAvatar(head, item.getContactId());

        if (item.isStar()) {
            starContact.setVisibility(View.VISIBLE);
        } else {
            starContact.setVisibility(View.GONE);
        }

        searchTeamData = item.getDatas();

        // Cleared first so a recycled row does not keep a previous result's description.
        desc.setText("");
        desc.setVisibility(View.GONE);
        displayTeam(searchTeamData, query);

    }

    /**
     * Entries are visited in the map's own iteration order, so which field gets highlighted can
     * depend on that order.
     */
    private void displayTeam(Map<String, List<String>> searchTeamData, String query) {
        Set<Map.Entry<String, List<String>>> entries = searchTeamData.entrySet();
        for (Map.Entry<String, List<String>> entry : entries) {
            String key = entry.getKey();
            List<String> value = entry.getValue();

            // A team-name match is highlighted in the name view and ends the walk.
            if (key.equals("name")) {
                String teamName = value.get(0);
                if (teamName.contains(query)) {
                    highLightText(name, teamName, query);
                    break;
                }
            }

            // A matching alias goes into the description and ends the walk.
            if (key.equals("myteamalias")) {
                String teamNick = value.get(0);
                if (teamNick.contains(query)) {
                    highLightText(desc, teamNick, query);
                    break;
                }
            }

            // All members containing the query are collected, e.g. query "li" over
            // ["lily","bob","ali"] keeps "lily" and "ali". The walk continues afterwards.
            if (key.equals("teammember")) {
                List<String> choiceValues = new ArrayList<>();
                for (int i = 0; i < value.size(); i++) {
                    String teamMember = value.get(i);
                    if (teamMember.contains(query)) {
                        choiceValues.add(teamMember);
                    }
                }
                // Only writes the description when at least one member matched, so an empty list
                // leaves it hidden.
                if (choiceValues.size() != 0) {
                    highLightTexts(desc, choiceValues, query);
                }
            }

        }
    }


    /**
     * Colors the first occurrence of query in nameStr red, then shows the view with that text.
     */
    private void highLightText(TextView name, String nameStr, String query) {
        SpannableStringBuilder nameBuilder = new SpannableStringBuilder(nameStr);
        int start = nameStr.indexOf(query);
        int end = start + query.length();
        nameBuilder.setSpan(new ForegroundColorSpan(name.getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setVisibility(View.VISIBLE);
        name.setText(nameBuilder);
    }

    /**
     * Each matching value is highlighted at its first occurrence and followed by a space, e.g.
     * "lily ali ".
     */
    private void highLightTexts(TextView name, List<String> valuesStr, String query) {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        for (String value : valuesStr) {
            if (value.contains(query)) {
                SpannableStringBuilder nameBuilder = new SpannableStringBuilder(value);
                int start = value.indexOf(query);
                int end = start + query.length();
                nameBuilder.setSpan(new ForegroundColorSpan(name.getResources().getColor(R.color.red)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                sb.append(nameBuilder).append(" ");
            }
        }
        // The description becomes visible even though refresh hid it earlier.
        name.setVisibility(View.VISIBLE);
        name.setText(sb);
    }
}
