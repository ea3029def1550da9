/*
 * Receives the non-null user id and account id of a clicked user.
 */
package com.jalvivio.friendsmoments.listener;

import android.support.annotation.NonNull;

public interface UserClickListener {
    void onUserClick(@NonNull String userId, @NonNull String userAccId);
}
