package com.jalvivio.messenger.uikit.business.team.helper;

import android.app.Activity;
import android.content.Context;

import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter;
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler;
import com.jalvivio.messenger.uikit.business.search.SearchFragment;
import com.jalvivio.messenger.uikit.business.team.activity.MemberOptionListActivity;
import com.jalvivio.messenger.uikit.common.activity.titlebar.TitleBarActions;
import com.netease.nimlib.sdk.team.model.Team;

/**
 * What MemberOptionListActivity does with the members it lists: its rows, its search, its title
 * and the action its confirm button runs.
 */
public interface MemberOption {
    void setTeam(Team team);

    SearchFragment createSearchFragment(Activity activity);

    ContactDataAdapter createContactAdapter(Context context, ContactLoadHandler handler);

    int getTitleId();

    TitleBarActions.Action createConfirmAction(MemberOptionListActivity activity);
}
