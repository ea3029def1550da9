package com.jalvivio.feed.topics.bean;

import java.util.List;

/**
 * One page of posts and the cursor of the next page.
 */
public class PostRootBean extends RootBean {
    private List<PostBean> posts;
    private String nextCursor;
    private boolean hasNext;

    public List<PostBean> getPosts() {
        return posts;
    }

    public String getNextCursor() {
        return nextCursor;
    }

    public boolean isHasNext() {
        return hasNext;
    }
}
