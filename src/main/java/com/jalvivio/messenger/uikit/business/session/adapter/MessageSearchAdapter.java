/*
 * Backs a ListView of message search results. Each row shows the sender's avatar, the sender's
 * display name in the message's session, the time, and the content with the current keyword
 * highlighted. getView reuses a recycled row by taking its SearchResultHolder from the view tag,
 * or inflates a row and stores a new holder there, then binds the message at that position. All
 * rows share the keyword and read it at bind time, so rows already on screen keep the old
 * highlight until they are bound again.
 */
package com.jalvivio.messenger.uikit.business.session.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.jalvivio.messenger.uikit.business.websearch.sticky.KeywordHighlighter;
import com.jalvivio.messenger.uikit.common.ui.imageview.HeadImageView;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class MessageSearchAdapter extends BaseAdapter {

    private Context context;
    private List<IMMessage> messages;
    private String keyword;

    public MessageSearchAdapter(Context context, List<IMMessage> messages) {
        this.context = context;
        this.messages = messages;
        // Starts empty, so bind does not hand a null keyword to the highlighter before setKeyword
        // is called.
        keyword = "";
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int i) {
        return messages.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position serves as the id, so an item's id changes when items before it are added or
        // removed.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        SearchResultHolder viewHolder;
        // The tag set in the else branch is what makes this cast hold for every recycled row.
        if (view != null) {
            viewHolder = (SearchResultHolder) view.getTag();
        } else {
            view = LayoutInflater.from(context).inflate(R.layout.message_search_list_view_item, viewGroup, false);
            viewHolder = new SearchResultHolder(view);
            view.setTag(viewHolder);
        }

        IMMessage msg = messages.get(i);
        viewHolder.bind(msg);

        return view;
    }

    private class SearchResultHolder {

        private HeadImageView headImage;
        private TextView nickNameView;
        private TextView messageView;
        private TextView timeView;
        private ForegroundColorSpan highlightSpan;

        private SearchResultHolder(View view) {
            highlightSpan = new ForegroundColorSpan(Color.RED);

            headImage = view.findViewById(R.id.img_head);
            nickNameView = view.findViewById(R.id.tv_nick_name);
            messageView = view.findViewById(R.id.tv_message);
            timeView = view.findViewById(R.id.tv_date_time);
        }

        public void bind(IMMessage message) {
            headImage.loadAccountAvatar(message.getFromAccount());
            String timeString = TimeFormatter.formatTime(message.getTime(), true);
            timeView.setText(timeString);
            // The name is looked up by session id and sender account, so it is the sender's
            // display name within that session.
            String nickName = TeamNameHelper.getMemberDisplayName(message.getSessionId(), message.getFromAccount());
            nickNameView.setText(nickName);
            KeywordHighlighter.highlight(messageView, message.getContent(), keyword);
        }
    }
}
