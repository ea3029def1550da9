/*
 * Feeds a list of message search results: getView inflates message_search_list_view_item only when
 * no recycled row is passed in, and keeps a TextSearchResultViewHolder in the row's tag so later
 * binds reuse it instead of looking up child views again. Each row shows the sender's avatar, the
 * message time, the sender's display name for the message's session, and the message text with the
 * current keyword highlighted. The keyword is shared adapter state set through setKeyword. Rows
 * that are already on screen keep the old highlight until getView binds them again.
 */
package com.netease.nim.uikit.business.session.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.netease.nim.uikit.R;
import com.netease.nim.uikit.business.team.helper.TeamHelper;
import com.netease.nim.uikit.business.websearch.sticky.Utils;
import com.netease.nim.uikit.common.ui.imageview.HeadImageView;
import com.netease.nim.uikit.common.util.sys.TimeUtil;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.List;

public class SearchMessageAdapter extends BaseAdapter {

    /**
     * Held by reference, so changes the caller makes to this list show up on the next getCount or
     * getView.
     */
    private List<IMMessage> messages;
    private Context context;
    private String keyword;

    public SearchMessageAdapter(Context context, List<IMMessage> messages) {
        this.context = context;
        this.messages = messages;
        // Starts as an empty string rather than null, so refresh never hands a null keyword to the
        // highlight helper.
        this.keyword = "";
    }

    @Override
    public int getCount() {
        return messages.size();
    }

    @Override
    public Object getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TextSearchResultViewHolder viewHolder = null;
        // A recycled row was inflated by the else branch earlier and already carries its holder in
        // the tag.
        if (convertView != null) {
            viewHolder = (TextSearchResultViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.message_search_list_view_item, parent, false);
            viewHolder = new TextSearchResultViewHolder(convertView);
            convertView.setTag(viewHolder);
        }

        viewHolder.refresh(messages.get(position));
        return convertView;
    }

    /**
     * Does not redraw anything itself; only rows bound after this call use the new keyword.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    private class TextSearchResultViewHolder {
        private TextView tvNickname;
        private TextView tvMessage;
        private TextView tvDatetime;
        private HeadImageView imgHead;

        private final static String ELLIPSIS = "...";
        private final static int MAX_LENGTH = 50;
        private ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.RED);

        private TextSearchResultViewHolder(View view) {
            imgHead = (HeadImageView) view.findViewById(R.id.img_head);
            tvNickname = (TextView)view.findViewById(R.id.tv_nick_name);
            tvMessage = (TextView)view.findViewById(R.id.tv_message);
            tvDatetime = (TextView)view.findViewById(R.id.tv_date_time);
        }

        /**
         * Binds one message: avatar by sender account, time text from TimeUtil, and a name
         * resolved from both the session id and the sender account. The body text is highlighted
         * against the adapter's current keyword.
         */
        public void refresh(IMMessage message){
            imgHead.loadBuddyAvatar(message.getFromAccount());
            String showTime = TimeUtil.getTimeShowString(message.getTime(), true);
            tvDatetime.setText(showTime);
            tvNickname.setText(TeamHelper.getTeamMemberDisplayName(message.getSessionId(), message.getFromAccount()));
            Utils.setHighLight(tvMessage, message.getContent(), keyword);
        }

    }
}
