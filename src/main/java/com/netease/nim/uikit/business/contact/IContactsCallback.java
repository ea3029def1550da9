/*
 * Navigation hooks for the contacts screen: open a user profile, a team chat, a phone contact
 * profile or a recommended profile.
 */
package com.netease.nim.uikit.business.contact;

public interface IContactsCallback {

    void gotoUserProfile(String user);

    void gotoTeamMessage(String teamId);

    void gotoPhoneProfile(String user);

    void gotoRecomProfile(String user);
}
