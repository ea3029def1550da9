package com.jalvivio.friendsmoments.view;

import com.jalvivio.feed.moments.bean.MomentBean;

import java.util.List;

/**
 * A screen that shows moments as MomentRepository loads and changes them.
 */
public interface MomentListView {
    /** A page of moments; reload replaces what is shown, cursor asks for the next page. */
    void showMoments(List<MomentBean> moments, boolean reload, String cursor);

    /** One moment after a like, a comment or a deletion of a comment. */
    void showMoment(MomentBean moment, boolean autoScroll);

    /** A request about the moment or comment with this id failed (null: the list failed). */
    void showError(String id);

    void showLoading(boolean loading);
}
