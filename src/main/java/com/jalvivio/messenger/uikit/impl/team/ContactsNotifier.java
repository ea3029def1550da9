/*
 * Turns friend and team change events into a change notification on this app's contacts content
 * URI. registerObservers attaches two listeners to the observables from AppContextHolder. Each
 * listener event, and refresh, then calls notifyChange. The single instance is created when
 * getInstence is first called, using the context AppContextHolder holds at that moment.
 */
package com.jalvivio.messenger.uikit.impl.team;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.jalvivio.messenger.contact.observer.RelationChangedListener;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import com.jalvivio.messenger.uikit.session.team.TeamListener;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.List;

/**
 * 好友及群资料变更，通知内容提供者
 */
public class ContactsNotifier {

    private Uri contactsUri;

    private Context context;

    private ContactsNotifier(Context context) {
        this.context = context;
        contactsUri = Uri.parse("content://" + context.getPackageName() + "/contacts");
    }

    public void refresh() {
        notifyChange();
    }

    private static class SingletonHolder {
        static ContactsNotifier instance = new ContactsNotifier(AppContextHolder.getContext());
    }

    public static ContactsNotifier getInstence() {
        return SingletonHolder.instance;
    }

    RelationChangedListener contactListener = new RelationChangedListener() {
        @Override
        public void onFriendsAdded(List<String> accounts) {
            notifyChange();
        }

        @Override
        public void onFriendsRemoved(List<String> accounts) {
            notifyChange();
        }

        @Override
        public void onBlacklistChanged(List<String> accounts) {
            notifyChange();
        }

        @Override
        public void onMuteChanged(List<String> accounts) {
            notifyChange();
        }

        // A change in count alone triggers no notification.
        @Override
        public void onCountChanged(int count) {

        }
    };


    TeamListener teamListener = new TeamListener() {
        @Override
        public void onTeamsUpdated(List<Team> teams) {
            notifyChange();
        }

        @Override
        public void onTeamUpdated(Team team) {
            notifyChange();
        }

    };

    /**
     * The flag goes to both observables, so one call registers or unregisters both listeners
     * together.
     */
    public void registerObservers(boolean register) {
        AppContextHolder.getContactChangedObservable().registerObserver(contactListener, register);
        AppContextHolder.getTeamChangedObservable().setTeamListener(teamListener, register);
    }

    private void notifyChange() {
        // An update with empty ContentValues and no selection carries no data. What it triggers
        // depends on the provider registered for that URI.
        context.getContentResolver().update(contactsUri, new ContentValues(), null, null);
    }


}
