/*
 * Callback a host implements to learn that deleting a friend succeeded.
 */
package com.netease.nim.uikit.business.contact.fragment;

public interface IUserProfileCallback {
    void deleteFriendSuccess();
}
