package com.jalvivio.friendsmoments.ui.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.jalvivio.feed.moments.bean.CommentBean;
import com.jalvivio.friendsmoments.listener.UserClickListener;

import java.util.List;

/**
 * The comments under a moment, one CommentWidget a row, oldest first. A tap on a row goes to the
 * comment listener when the viewer may answer (a friend of the author); the row of the comment
 * given as highlighted is marked.
 */
public class CommentContentsLayout extends LinearLayout {
    private static final int HIGHLIGHT_COLOR = 0xffd9e1e6;

    /** A tap on a comment. The screens name the hook differently; each hands on to the other. */
    public interface CommentItemListener {
        default void onCommentItemClick(@NonNull CommentWidget commentWidget) {
            onCommentClick(commentWidget);
        }

        default void onCommentClick(@NonNull CommentWidget commentWidget) {
        }
    }

    /** CommentItemListener under its other name. */
    public interface CommentListener extends CommentItemListener {
    }

    private CommentItemListener commentItemListener;
    private UserClickListener userClickListener;

    public CommentContentsLayout(Context context) {
        this(context, null);
    }

    public CommentContentsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setOnCommentItemClickListener(CommentItemListener listener) {
        commentItemListener = listener;
    }

    public void setOnUserClickListener(UserClickListener listener) {
        userClickListener = listener;
    }

    /** Shows the comments and returns how many; null shows none. */
    public int bindComments(List<CommentBean> comments, boolean clickable, String highlightedId) {
        removeAllViews();
        if (comments == null) {
            return 0;
        }
        for (CommentBean comment : comments) {
            CommentWidget row = new CommentWidget(getContext());
            row.setData(comment, userClickListener);
            if (clickable) {
                row.setOnClickListener(v -> {
                    if (commentItemListener != null) {
                        commentItemListener.onCommentItemClick(row);
                    }
                });
            }
            if (!TextUtils.isEmpty(highlightedId) && highlightedId.equals(comment.getCommentId())) {
                row.setBackgroundColor(HIGHLIGHT_COLOR);
            }
            addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        return comments.size();
    }
}
