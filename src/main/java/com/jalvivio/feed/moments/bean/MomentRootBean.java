package com.jalvivio.feed.moments.bean;

import java.util.List;

/**
 * One page of moments: the posts, newest first, and the cursor of the next page.
 */
public class MomentRootBean extends RootBean {
    private List<MomentBean> posts;
    private String nextCursor;

    public List<MomentBean> getPostBeans() {
        return posts;
    }

    public String getNextCursor() {
        return nextCursor;
    }
}
