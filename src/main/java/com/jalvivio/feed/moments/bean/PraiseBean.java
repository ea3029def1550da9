/*
 * One like on a post, with the liking user's ID and account ID; getUserAccId reads the userAccid
 * field.
 */
package com.jalvivio.feed.moments.bean;

/**
 * Praise Bean
 */

public class PraiseBean {
    private String userId;
    private String userAccid;

    public String getUserAccId() {
        return userAccid;
    }

    public String getUserId() {
        return userId;
    }
}
