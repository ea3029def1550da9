/*
 * Search screen whose search bar echoes the typed text into a "start search" row, which is visible
 * only while the text is non-empty. Its result list is bound to a ContactDataAdapter built over a
 * message-type BaseItemAdapter. NicknameHolder is registered for view type -1 and RecordHolder for
 * TYPE_MESSAGE. Tapping the start-search row only reports the click to analytics.
 */
package com.jalvivio.messenger.uikit.business.team.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.contact.core.item.RecordItem;
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder;
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder;
import com.jalvivio.messenger.uikit.common.activity.UI;
import com.jalvivio.messenger.uikit.common.ui.widget.SearchBar;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChatRecordActivity extends UI {

    private ContactDataAdapter adapter;
    private TextView searchContentTextView;
    private RelativeLayout startSearchLayout;
    private ListView resultListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.nim_chat_record_activity);

        searchContentTextView = findViewById(R.id.search_content_text_view);
        startSearchLayout = findViewById(R.id.start_search_layout);

        SearchBar searchBar = findViewById(R.id.search_bar);
        searchBar.setListener(new SearchBar.EmptySearchListener() {
            @Override
            public void onSearchTextChanged(String text) {
                // INVISIBLE rather than GONE keeps the row's layout space, so surrounding views do
                // not shift as the text is cleared.
                if (text.isEmpty()) {
                    startSearchLayout.setVisibility(View.INVISIBLE);
                }else {
                    startSearchLayout.setVisibility(View.VISIBLE);
                }
                // Runs for empty text too, so clearing the search also clears the echoed label.
                searchContentTextView.setText(text);
            }
        });

        resultListView = findViewById(R.id.result_list_view);
        BaseItemAdapter itemAdapter = new BaseItemAdapter(BaseItemAdapter.TYPE_MESSAGE);
        adapter = new ContactDataAdapter(this, new ContactLoadHandler(), itemAdapter);
        // Maps view types to holder classes: rows of type -1 use NicknameHolder, and message rows
        // use RecordHolder.
        adapter.addViewHolder(-1, NicknameHolder.class);
        adapter.addViewHolder(BaseItemAdapter.TYPE_MESSAGE, RecordHolder.class);
        resultListView.setAdapter(adapter);

        startSearchLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the analytics call runs; a tap starts nothing else here.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Holder class registered for TYPE_MESSAGE rows, typed on RecordItem.
     */
    private static class RecordHolder extends AbsContactViewHolder<RecordItem> {

        @Override
        public View createView(LayoutInflater inflater) {
            return null;
        }

        @Override
        public void bindData(ContactDataAdapter adapter, int position, RecordItem item) {

        }
    }
}
