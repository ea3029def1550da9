package com.jalvivio.feed.moments.bean;

import java.util.List;

/**
 * The comments of one moment.
 */
public class CommentRootBean extends RootBean {
    private List<CommentBean> comments;

    public List<CommentBean> getComments() {
        return comments;
    }
}
