package com.jalvivio.feed.topics.bean;

/**
 * One post, as it stands after a like, an unlike or a comment.
 */
public class OnePostBean extends RootBean {
    private PostBean post;

    public PostBean getPost() {
        return post;
    }
}
