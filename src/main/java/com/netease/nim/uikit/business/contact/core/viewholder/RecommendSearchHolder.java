/*
 * Renders a recommended contact matched by a search. The name line shows the recommended name and
 * the desc line shows the contact's display name. refresh sets both lines, the star marker and the
 * avatar, and then displaySearchItem turns the query red in each line that contains it.
 */
package com.netease.nim.uikit.business.contact.core.viewholder;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.ContactSearchItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ISearch;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;

import java.util.Map;

public class RecommendSearchHolder extends AbsContactViewHolder<ContactSearchItem> {

    protected HeadImageView head;
    protected TextView name;
    protected TextView desc;
    protected ImageView starContact;

    // query data
    protected String query;
    protected ISearch searchContact;
    protected Map<String, String> searchData;

    /**
     * Each line is restyled only if it contains the query, which is the precondition highLightText
     * needs; a line with no match keeps the plain text that refresh already set.
     */
    private void displaySearchItem(Map<String, String> searchData, String query, String nickName, String realName) {

        if (nickName.contains(query)) {
            // 推荐名中包含查询内容时高亮显示
            highLightText(name, nickName, query);
        }
        if (realName.contains(query)) {
            // 显示名中包含查询内容时高亮显示
            highLightText(desc, realName, query);
        }

    }

    /**
     * Colours the first occurrence of query in contactName red and shows the view. orient is the
     * start index and lineBegin the end index, e.g. "Alice" with query "li" gives 1 and 3. Callers
     * must ensure contactName contains query, because otherwise orient is -1 and setSpan rejects
     * the range.
     */
    private void highLightText(TextView name, String contactName, String query) {
        SpannableStringBuilder roominess = new SpannableStringBuilder(contactName);
        int orient = contactName.indexOf(query);
        int lineBegin = orient + query.length();
        roominess.setSpan
                (
                        new ForegroundColorSpan(name.getResources().getColor(R.color.red)),
                        orient, lineBegin,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                );

        name.setVisibility(View.VISIBLE);
        name.setText(roominess);
    }

    @Override
    public View inflate(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.nim_recommend_contacts_item, null);
        this.head = (HeadImageView) view.findViewById(R.id.contacts_item_head);
        this.name = (TextView) view.findViewById(R.id.contacts_item_name);
        this.starContact = (ImageView) view.findViewById(R.id.contacts_item_star);
        this.desc = (TextView) view.findViewById(R.id.contacts_item_desc);
        return view;
    }

    @Override
    public void refresh(ContactDataAdapter adapter, int position, ContactSearchItem item) {
        searchContact = item.getSearchContact();
        query = searchContact.getQuery().text;

        String recommend = getRecommendContactName(searchContact.getContactId(), "/");
        // Plain text is set first, so the line is filled even when displaySearchItem adds no
        // highlight.
        name.setText(recommend);

        desc.setText(searchContact.getDisplayName());

        if (searchContact.isStar()) {
            starContact.setVisibility(View.VISIBLE);
        } else {
            starContact.setVisibility(View.GONE);
        }

        head.loadBuddyAvatar(searchContact.getContactId());

        searchData = searchContact.getData();
        displaySearchItem(searchData, query, recommend, searchContact.getDisplayName());
    }

}
