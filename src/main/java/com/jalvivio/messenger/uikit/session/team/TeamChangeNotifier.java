/*
 * Keeps registered team and member listeners and forwards team and membership changes to them on
 * the main thread. Registration and the notify calls synchronize on the notifier. Each notify
 * posts a Runnable to a Handler on the context's main looper, and that Runnable loops over a copy
 * of the listener list, so listeners added or removed during delivery do not disturb the loop.
 */
package com.jalvivio.messenger.uikit.session.team;

import android.content.Context;
import android.os.Handler;

import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.util.ArrayList;
import java.util.List;

public class TeamChangeNotifier{
    /**
     * Duplicates are never stored; adding a listener that is already registered does nothing.
     */
    private List<TeamListener> teamListeners = new ArrayList<>();
    private List<MemberListener> memberListeners = new ArrayList<>();
    private Handler mainHandler;

    public TeamChangeNotifier(Context context) {
        // The handler is bound to the main looper, so every callback runs on the main thread,
        // whatever thread called notify.
        this.mainHandler = new Handler(context.getMainLooper());
    }

    /**
     * add true registers the listener and false unregisters it; removing a listener that is not
     * registered does nothing.
     */
    public synchronized void setTeamListener(TeamListener listener, boolean add) {
        if (add) {
            if(teamListeners.contains(listener)) return;
            teamListeners.add(listener);
        } else {
            teamListeners.remove(listener);
        }
    }

    public synchronized void setMemberListener(MemberListener listener, boolean add) {
        if (add) {
            if(memberListeners.contains(listener)) return;
            memberListeners.add(listener);
        } else {
            memberListeners.remove(listener);
        }
    }

    /**
     * The copy is taken under the lock, so a listener may register or unregister from inside its
     * callback without breaking the loop.
     */
    private synchronized List<TeamListener> teamListenersSnapshot() {
        return new ArrayList<>(teamListeners);
    }

    private synchronized List<MemberListener> memberListenersSnapshot() {
        return new ArrayList<>(memberListeners);
    }

    public synchronized void notifyTeamsUpdated(final List<Team> teams) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The snapshot is taken when the Runnable runs, not when notify was called, so a
                // listener registered in between still gets this event.
                for (TeamListener listener : teamListenersSnapshot()) {
                    listener.onTeamsUpdated(teams);
                }
            }
        });
    }

    public synchronized void notifyTeamUpdated(final Team team) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (TeamListener listener : teamListenersSnapshot()) {
                    listener.onTeamUpdated(team);
                }
            }
        });
    }

    /** Each member listener gets a list of its own, as one may filter it in place. */
    public synchronized void notifyMembersAdded(final List<TeamMember> members) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MemberListener listener : memberListenersSnapshot()) {
                    listener.onMembersAdded(new ArrayList<>(members));
                }
            }
        });
    }

    public synchronized void notifyMembersRemoved(final List<TeamMember> members) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                for (MemberListener listener : memberListenersSnapshot()) {
                    listener.onMembersRemoved(new ArrayList<>(members));
                }
            }
        });
    }
}
