/*
 * Shows a search screen for chat records: typing into the SearchBar echoes the text into a row
 * that is visible only while the text is non-empty, and a ListView is bound to a
 * ContactDataAdapter fed by a ContactDataProvider. The adapter maps key -1 to LabelHolder and key
 * 3 to MsgViewHolder, and 3 is also the value passed to the provider. The start method launches
 * the screen with the team id stored as an intent extra.
 */
package com.netease.nim.uikit.business.team.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.contact.core.item.MsgItem;
import com.netease.nim.uikit.business.contact.core.model.ContactDataAdapter;
import com.netease.nim.uikit.business.contact.core.model.ContactGroupStrategy;
import com.netease.nim.uikit.business.contact.core.provider.ContactDataProvider;
import com.netease.nim.uikit.business.contact.core.viewholder.AbsContactViewHolder;
import com.netease.nim.uikit.business.contact.core.viewholder.LabelHolder;
import com.netease.nim.uikit.common.activity.UI;
import com.netease.nim.uikit.common.ui.widget.SearchBar;

public class ChatRecordActivity extends UI {
    // intent data
    private static final String TEAM_ID_KEY = "TEAM_ID_KEY";

    private TextView searchContentTextView;
    private RelativeLayout searchContentLayout;

    private ListView resultListView;

    private ContactDataAdapter adapter;

    public static void start(Context c, String teamId) {
        Intent intent = new Intent(c, ChatRecordActivity.class);
        intent.putExtra(TEAM_ID_KEY, teamId);
        c.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nim_chat_record_activity);

        searchContentTextView = (TextView) findViewById(R.id.search_content_text_view);
        searchContentLayout = (RelativeLayout) findViewById(R.id.start_search_layout);
        SearchBar searchBar = (SearchBar) findViewById(R.id.search_bar);
        searchBar.setListener(new SearchBar.ListenerAdapter() {
            @Override
            public void searchText(String text) {
                // An empty query hides the row with INVISIBLE rather than GONE, so the row keeps
                // its space in the layout and the list below does not jump.
                if (text.isEmpty()) {
                    searchContentLayout.setVisibility(View.INVISIBLE);
                } else {
                    searchContentLayout.setVisibility(View.VISIBLE);
                }
                // The text is set in both branches, so clearing the query also clears the echoed
                // text.
                searchContentTextView.setText(text);
            }
        });

        resultListView = (ListView) findViewById(R.id.result_list_view);
        // The adapter pulls its items from this provider and groups them with a default
        // ContactGroupStrategy.
        ContactDataProvider provider = new ContactDataProvider(3);

        adapter = new ContactDataAdapter(this, new ContactGroupStrategy(), provider);

        // Holder classes are registered by key: -1 for labels and 3 for MsgViewHolder, matching
        // the 3 given to the provider.
        adapter.addViewHolder(-1, LabelHolder.class);
        adapter.addViewHolder(3, MsgViewHolder.class);

        resultListView.setAdapter(adapter);

        searchContentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    private static class MsgViewHolder extends AbsContactViewHolder<MsgItem> {

        @Override
        public View inflate(LayoutInflater inflater) {
            return null;
        }

        @Override
        public void refresh(ContactDataAdapter adapter, int position, MsgItem item) {

        }
    }

}
