/*
 * Response that wraps a single MomentBean as post, alongside the message and meta fields from
 * RootBean.
 */
package com.jalvivio.feed.moments.bean;

/**
 * 一条moment的详细信息
 */

public class OneMomentBean extends RootBean {
    private MomentBean post;

    public MomentBean getPost() {
        return post;
    }

    public void setPost(MomentBean post) {
        this.post = post;
    }
}
