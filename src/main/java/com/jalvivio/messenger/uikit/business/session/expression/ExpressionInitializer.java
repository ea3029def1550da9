/*
 * Sets up the expression file store and database from a Context, before which
 * ExpressionFileStore.getInstance returns null.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.content.Context;

public class ExpressionInitializer {
    public static void init(Context context) {
        ExpressionFileStore.init(context);
        ExpressionDatabase.init(context);
    }
}
