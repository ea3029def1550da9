/*
 * Delivers a OnePostBean on success and has a separate method for deleted data. It also inherits
 * the failure methods.
 */
package com.jalvivio.feed.topics.callback;

import com.jalvivio.feed.topics.bean.OnePostBean;

public abstract class OnePostResponseCallback implements FailureCallback{

    public abstract void onSuccess(OnePostBean onePostBean);

    public abstract void onDataDeleted();
}
