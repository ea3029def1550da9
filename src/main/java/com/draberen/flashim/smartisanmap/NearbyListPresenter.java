/*
 * Keeps the nearby list of string maps and publishes it, filling in the "member" count of type "1"
 * entries from the team provider. updateList replaces the list, writes counts for teams the
 * provider returns at once, requests the rest and records their ids in pendingTeamIds, then emits
 * right away. Each answer removes its id, and the list is emitted again when none remain. Every
 * emission is the same list instance, changed in place.
 */
package com.draberen.flashim.smartisanmap;

import android.text.TextUtils;

import com.jalvivio.messenger.uikit.core.AppContextHolder;
import com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.util.CollectionUtils;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.subjects.BehaviorSubject;

public class NearbyListPresenter {
    /**
     * New subscribers get the last emitted list at once.
     */
    private final BehaviorSubject<List<Map<String, String>>> resultSubject =
            BehaviorSubject.create();
    private final List<Map<String, String>> nearbyList = new ArrayList<>();
    private final List<String> pendingTeamIds = new ArrayList<>();

    public Observable<List<Map<String, String>>>
    observeResults() {
        // Exposed through hide() so callers can only observe, never push values.
        return this.resultSubject.hide();
    }

    public void updateList(List<Map<String, String>> list) {
        // An empty input keeps the previous list and pending ids and emits nothing.
        if (CollectionUtils.isEmpty(list)) {
            return;
        }

        this.pendingTeamIds.clear();
        this.nearbyList.clear();
        this.nearbyList.addAll(list);

        for (int i = 0; i < this.nearbyList.size(); i++) {
            final Map<String, String> nearbyMap = this.nearbyList.get(i);
            String type = nearbyMap.get("type");
            if (TextUtils.equals("1", type)) {
                final String teamId = nearbyMap.get("account");
                String memberCount = nearbyMap.get("member");
                // Team rows lacking an account or a member value are left as they are and never
                // become pending.
                if (!TextUtils.isEmpty(teamId) && !TextUtils.isEmpty(memberCount)) {
                    final Team team =
                            AppContextHolder.getTeamProvider().getTeamById(teamId);
                    if (team != null) {
                        nearbyMap.put("member", team.getMemberCount() + "");
                    } else {
                        this.pendingTeamIds.add(teamId);
                        AppContextHolder.getTeamProvider().requestTeam(teamId, (success, loadedTeam, code) -> this.onTeamLoaded
                                (nearbyMap, success, loadedTeam, code));
                    }
                }
            }
        }

        this.resultSubject.onNext(this.nearbyList);
    }

    /**
     * A failed load that still returns a team clears its id but keeps the old count; a null team
     * clears nothing, so this callback emits nothing further.
     */
    private void onTeamLoaded(Map<String, String> nearbyMap, boolean success, Team team, int code) {
        if (team != null) {
            if (success) {
                nearbyMap.put("member", team.getMemberCount() + "");
            }

            this.pendingTeamIds.remove(team.getId());
            notifyIfReady();
        }
    }

    private void notifyIfReady() {
        if (isAllTeamsLoaded()) {
            this.resultSubject.onNext(this.nearbyList);
        }
    }

    private boolean isAllTeamsLoaded() {
        return this.pendingTeamIds.isEmpty();
    }
}
