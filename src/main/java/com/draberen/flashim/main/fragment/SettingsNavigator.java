/*
 * Turns personal-settings requests from PersonalSettingsCallback into activity launches, one
 * activity per method. It holds its context only weakly, so it does not keep an activity alive.
 * Each method fetches the context through getContext and silently does nothing once the context
 * has been collected, so callers get no signal that a request was dropped.
 */
package com.draberen.flashim.main.fragment;

import android.content.Context;

import com.jalvivio.messenger.uikit.business.redpacket.activity.C2CRedPacketListActivity;
import com.jalvivio.messenger.uikit.business.session.activity.AdvancedSessionFileActivity;
import com.jalvivio.messenger.uikit.business.setting.PersonalSettingsCallback;
import com.draberen.flashim.contact.activity.UserProfileSettingActivity;
import com.draberen.flashim.main.activity.ChatSettingsActivity;
import com.draberen.flashim.main.activity.FavoriteActivity;
import com.draberen.flashim.main.activity.PersonalAccountSettingsActivity;
import com.draberen.flashim.main.activity.PersonalNormalSettingsActivity;
import com.draberen.flashim.main.activity.PersonalNotificationSettingsActivity;
import com.draberen.flashim.main.activity.TodoActivity;

import java.lang.ref.WeakReference;

public class SettingsNavigator implements PersonalSettingsCallback {
	/**
	 * Because the reference is weak, the context can be cleared at any time after the owner goes
	 * away.
	 */
	private final WeakReference<Context> contextRef;

	public SettingsNavigator(Context context) {
		contextRef = new WeakReference<Context>(context);
	}

	@Override
	public void openUserProfile(String account) {
		// The account string is passed unchanged to the profile screen.
		Context context = getContext();
		if (context != null) {
			UserProfileSettingActivity.start(context, account);
		}
	}

	@Override
	public void openAccountSettings() {
		Context context = getContext();
		if (context != null) {
			PersonalAccountSettingsActivity.start(context);
		}
	}

	@Override
	public void openNotificationSettings() {
		Context context = getContext();
		if (context != null) {
			PersonalNotificationSettingsActivity.start(context);
		}
	}

	@Override
	public void openChatSettings() {
		Context context = getContext();
		if (context != null) {
			ChatSettingsActivity.start(context);
		}
	}

	@Override
	public void openNormalSettings() {
		Context context = getContext();
		if (context != null) {
			PersonalNormalSettingsActivity.start(context);
		}
	}

    @Override
    public void openRedPacketList(){
        Context context = getContext();
        if (context != null) {
            // This screen is started through its companion object's start method rather than a
            // static start method.
            C2CRedPacketListActivity.Companion.start(context);
        }
    }

	@Override
	public void openFavorites() {
		Context context = getContext();
		if (context != null) {
			FavoriteActivity.start(context);
		}
	}

	@Override
	public void openTodo() {
		Context context = getContext();
		if (context != null) {
			TodoActivity.start(context);
		}
	}

	@Override
	public void openSessionFiles() {
		Context context = getContext();
		if (context != null) {
			AdvancedSessionFileActivity.startRecentFiles(context);
		}
	}

	private Context getContext() {
		// contextRef is final and set in the constructor, so only a cleared reference makes this
		// return null.
		if (contextRef != null) {
			Context context = contextRef.get();
			if (context != null) {
				return context;
			}
		}
		return null;
	}
}
