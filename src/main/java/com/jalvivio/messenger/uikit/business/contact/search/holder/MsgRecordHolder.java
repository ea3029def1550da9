/*
 * Renders a message-search record row: contact name, an avatar chosen by session type, an optional
 * time, the star flag, and a description. The description is either a hit count or the message
 * text with its hits coloured. createView works out descWidth, the pixel width the description can
 * use. bindData asks measureHighlightWindow whether the first hit would be pushed past that width;
 * if so it cuts the text to begin with "..." shortly before the hit and shifts every hit offset to
 * match. setHighlightText then colours each hit range.
 */
package com.jalvivio.messenger.uikit.business.contact.search.holder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvivio.libcommonutil.util.ScreenUtil;
import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.RecordItem;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader;
import com.jalvivio.messenger.uikit.common.util.time.TimeFormatter;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.search.model.MsgIndexRecord;
import com.netease.nimlib.sdk.search.model.RecordHitInfo;

import java.util.List;

public class MsgRecordHolder extends AbsContactViewHolder<RecordItem> {

    /**
     * Pixel width available to the description, less the width of "..."; set once in createView
     * and read by measureHighlightWindow.
     */
    protected int     descWidth;

    protected ImageView           starImage;
    protected ImageView           avatarImage;
    private View overcoverView;
    protected TextView            nameText;
    protected TextView            descText;
    protected TextView            timeText;

    @Override
    public View createView(LayoutInflater layoutInflater)
    {
        View view = layoutInflater.inflate(R.layout.nim_msg_item, null);
        avatarImage = view.findViewById(R.id.contacts_item_head);
        overcoverView = view.findViewById(R.id.img_overcover);
        nameText = view.findViewById(R.id.contacts_item_name);
        timeText = view.findViewById(R.id.contacts_item_time);
        descText = view.findViewById(R.id.contacts_item_desc);
        descText.setVisibility(View.VISIBLE);
        starImage = view.findViewById(R.id.contacts_item_star);
        View parentView = (View)descText.getParent();
        // Before the row is attached, its parent has no measured width, so it is measured here at
        // an exact width of the smaller screen side minus 50dp; the height spec of 0 means
        // UNSPECIFIED with size 0.
        if (parentView.getMeasuredWidth() == 0)
        {
            int maxDescWidth = ScreenUtil.getDisplayScreenMin() - ScreenUtil.dpToPx(50.0F);
            parentView.measure(View.MeasureSpec.makeMeasureSpec(maxDescWidth, View.MeasureSpec.EXACTLY), 0);
        }
        // Example: a 300px parent and a 15px "..." give descWidth 285.
        descWidth = (int)(parentView.getMeasuredWidth() - descText.getPaint().measureText("..."));
        return view;
    }

    @Override
    public void bindData(ContactDataAdapter adapter, final int position, RecordItem item) {
        ContactInfo contact = item.getContact();
        MsgIndexRecord record = item.getRecord();
        // P2P sessions load a user avatar and show the overlay; every other session type loads a
        // team avatar and hides the overlay.
        if (record.getSessionType() == SessionTypeEnum.P2P) {
            AvatarLoader.getInstance().loadUserAvatar(avatarImage, contact.getContactId());
            overcoverView.setVisibility(View.VISIBLE);
        } else {
            AvatarLoader.getInstance().loadTeamAvatar(avatarImage, contact.getContactId());
            overcoverView.setVisibility(View.GONE);
        }

        nameText.setText(contact.getDisplayName());
        if (item.isShowTime()) {
            timeText.setVisibility(View.VISIBLE);
            timeText.setText(TimeFormatter.formatTime(record.getTime(), false));
        } else {
            timeText.setVisibility(View.GONE);
        }

        if (contact.isStarred()) {
            starImage.setVisibility(View.VISIBLE);
        } else {
            starImage.setVisibility(View.GONE);
        }

        // More than one matching message gives a count summary instead of a highlighted excerpt.
        if (record.getCount() > 1) {
            descText.setText(String.format("%d条相关聊天记录", record.getCount()));
        } else {
            String text = record.getText();
            List<RecordHitInfo> hitInfoList = record.cloneHitInfo();
            // Without hit information the plain text is shown and binding ends, since there is
            // nothing to place or colour.
            if (hitInfoList == null || hitInfoList.isEmpty()) {
                descText.setText(text);
                return;
            }

            int hitStart = hitInfoList.get(0).start;
            // Hit ends are inclusive, so a hit from 4 to 7 has length 4; setHighlightText uses end
            // + 1 for the same reason.
            int textLen = hitInfoList.get(0).end - hitInfoList.get(0).start + 1;
            Object[] highlightWindow = measureHighlightWindow(record.getText(), hitStart, textLen);
            Boolean needPrefix = (Boolean) highlightWindow[0];
            int offset = (Integer) highlightWindow[1];
            // Trace: with hitStart 40 and an extra prefix of 10, textOffset is 30 and the text
            // becomes "..." plus the text from index 30. charOffset 27 then moves a hit at 40..44
            // to 13..17, just past the 3 dots and the 10 kept characters.
            if (needPrefix) {
                int textOffset = hitStart - offset; //hit text开始的位置
                text = "..." + text.substring(textOffset);
                int charOffset = textOffset - "...".length();
                for(RecordHitInfo info : hitInfoList) { //调整hit position
                    info.start -= charOffset;
                    info.end -= charOffset;
                }
            }


            MsgRecordHolder.setHighlightText(descText, text, hitInfoList);
        }
    }

    /**
     * Returns {Boolean needPrefix, Integer extraPrefixLen}. needPrefix says whether the text up to
     * the end of the first hit is at least descWidth wide; if so, extraPrefixLen is how many
     * characters before the hit to keep after a leading "...". The count is estimated from that
     * prefix's average character width, then trimmed once by the measured overflow.
     */
    private Object[] measureHighlightWindow(String text, int hitStart, int hitTextLen) {
        TextPaint textPaint = descText.getPaint();
        int right = hitStart + hitTextLen;
        float textWidth = textPaint.measureText(text.substring(0, right));  //相关聊天记录：开始位置算到高亮部分结束，看是否超过最大限长
        float singleCharWidth = textWidth / (float)right;
        boolean maybeEllipsized = textWidth >= descWidth;    //前缀长度大于控件宽度，说明需要“...”TextView会自动处理末缀的“...”
        Boolean needPrefix = Boolean.FALSE;
        Integer extraPrefixLen = 0;
        if (maybeEllipsized) {
            needPrefix = Boolean.TRUE;
            // Worked example: 60 characters measuring 600px give 10px per character. With
            // descWidth 300 that allows 30 characters; minus 3 for "..." and 5 for the hit, 22
            // characters of prefix remain.
            int maxTextLen = (int)(descWidth * 1.0f / singleCharWidth);  //计算出来的item的desc宽度限制字符数
            int exceptPrefixLen = maxTextLen - "...".length() - hitTextLen; //最大长度 - prefix - 应该显示高亮的长度
            if (exceptPrefixLen < 0) {  //如果高亮本身都显示不完，则不应该显示前缀的额外内容
                exceptPrefixLen = 0;
            }

            String subText = "..." + text.substring(hitStart - exceptPrefixLen, right); //截取显示部分
            if (exceptPrefixLen > 0) {   //有前缀的额外内容
                float width = descText.getPaint().measureText(subText); //限长后width(字符数小于width)
                if (width > descWidth) {    //这是在前缀“...”的基础上，额外的前缀数目
                    // Trims by the overflow counted in average characters, plus one. If a
                    // 30-character subText measures 320px against 300, the 20px overflow at about
                    // 10.67px each is 1 character, plus 1 makes 2, leaving 20.
                    exceptPrefixLen -= (int)((width - descWidth) / (width / subText.length())) + 1;    //width - descWidth ~= ([+1]subText多余的字符数量) / (width / subText.length())
                }

                if (exceptPrefixLen < 0) {  //高亮部分显示完刚好，前缀额外内容不需要了（只显示前缀“...”）
                    exceptPrefixLen = 0;
                }
            }

            extraPrefixLen = exceptPrefixLen;
        }

        return new Object[]{needPrefix, extraPrefixLen};
    }

    /**
     * Colours every hit range with color_K over the given text, using end + 1 as the exclusive
     * span end because hit ends are inclusive; a null or empty hit list just sets the plain text.
     */
    public static final void setHighlightText(TextView textView, String text, List<RecordHitInfo> hitInfoList) {
        if (hitInfoList == null || hitInfoList.isEmpty()) {
            textView.setText(text);
            return;
        }

        SpannableStringBuilder builder = new SpannableStringBuilder();
        SpannableString span = new SpannableString(text);
        for (RecordHitInfo info : hitInfoList) {

            ForegroundColorSpan msp = new ForegroundColorSpan(textView.getResources().getColor(R.color.color_K));
            span.setSpan(msp, info.start, info.end + 1, Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }

        builder.append(span);
        textView.setText(builder);
    }

}
