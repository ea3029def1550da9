package com.jalvivio.feed.topics.bean;

import java.util.List;

/**
 * One page of a post's comments and the cursor of the next page.
 */
public class CommentRootBean extends RootBean {
    private List<CommentBean> comments;
    private String nextCursor;
    private boolean hasNext;

    public List<CommentBean> getComments() {
        return comments;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
