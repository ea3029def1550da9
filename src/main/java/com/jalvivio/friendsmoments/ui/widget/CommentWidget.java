package com.jalvivio.friendsmoments.ui.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.TextView;

import com.jalvivio.feed.moments.bean.CommentBean;
import com.jalvivio.friendsmoments.R;
import com.jalvivio.friendsmoments.listener.UserClickListener;
import com.jalvivio.friendsmoments.ui.span.BaseClickSpan;
import com.jalvivio.friendsmoments.ui.span.SpannableBuilder;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;

/**
 * One comment of a moment: "author: text", or "author reply to someone: text" for a reply, the
 * names clickable. getData gives the comment back to the listener of a tap.
 */
@SuppressLint("AppCompatCustomView")
public class CommentWidget extends TextView {
    private static final int LINK_COLOR = 0xff8c9ab8;
    private static final int CLICK_BG_COLOR = 0xffd9e1e6;

    private CommentBean data;

    public CommentWidget(Context context) {
        super(context);
        setMovementMethod(LinkMovementMethod.getInstance());
        setOnTouchListener(new BaseClickSpan.TouchListener());
    }

    public void setData(CommentBean comment, UserClickListener userClickListener) {
        data = comment;
        SpannableBuilder text = new SpannableBuilder();
        text.appendUserSpan(UserInfoHelper.getDisplayName(comment.getUserAccid()), span(comment, userClickListener, false), 0);
        if (!TextUtils.isEmpty(comment.getToCommentAccId())) {
            text.append(getContext().getString(R.string.comment_reply_word));
            text.appendUserSpan(UserInfoHelper.getDisplayName(comment.getToCommentAccId()), span(comment, userClickListener, true), 0);
        }
        text.append(": ");
        text.append(comment.getText());
        setText(text);
    }

    private CommentSpan span(CommentBean comment, UserClickListener listener, boolean toUser) {
        return new CommentSpan.Builder(getContext(), comment)
                .setTextColor(LINK_COLOR)
                .setClickBgColor(CLICK_BG_COLOR)
                .setOnUserClickListener(listener)
                .setClickToUser(toUser)
                .build();
    }

    public CommentBean getData() {
        return data;
    }
}
