/*
 * Holds team settings in two forms: type, members and postscript in their own fields, and every
 * other setting in a map keyed by the SDK's TeamFieldEnum. createTeam2 and updateTeam2 send that
 * map to TeamService. The enum-valued setters translate this API's constants into SDK enums
 * through their integer values. Calling a setter again replaces the earlier value.
 */
package com.im.api.team.impl;

import com.im.api.team.TeamCreateParams;
import com.im.api.team.TeamType;
import com.im.api.team.constant.BeInviteMode;
import com.im.api.team.constant.InviteMode;
import com.im.api.team.constant.VerifyType2;
import com.netease.nimlib.sdk.team.constant.TeamBeInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamInviteModeEnum;
import com.netease.nimlib.sdk.team.constant.VerifyTypeEnum;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TeamCreateParamsImpl implements TeamCreateParams{
    private TeamType type;
    private String postScript;
    private List<String> members;
    /**
     * Only the eight field setters write here. A null value is stored as an entry, so
     * setName(null) still makes the map non-empty and updateTeam2 sends it.
     */
    private Map<TeamFieldEnum, Serializable> fields = new HashMap<>();

    /**
     * This is the only way to get an instance, since the constructor is private; TeamManagerImpl
     * casts params back to this class, so they must come from here.
     */
    public static TeamCreateParams create() {
       return new TeamCreateParamsImpl();
    }

    private TeamCreateParamsImpl() {
    }

    @Override
    public TeamCreateParams setType(TeamType type) {
        this.type = type;
        return this;
    }

    @Override
    public TeamCreateParams setMembers(List<String> members) {
        // Stores a copy, so later changes to the caller's list do not affect this object; null
        // becomes an empty list.
        this.members = members == null ? new ArrayList<String>() : new ArrayList<>(members);
        return this;
    }

    @Override
    public TeamCreateParams setName(String name) {
        fields.put(TeamFieldEnum.Name, name);
        return this;
    }

    @Override
    public TeamCreateParams setIcon(String icon) {
        fields.put(TeamFieldEnum.ICON, icon);
        return this;
    }

    @Override
    public TeamCreateParams setIntroduce(String introduce) {
        fields.put(TeamFieldEnum.Introduce, introduce);
        return this;
    }

    @Override
    public TeamCreateParams setAnnouncement(String announcement) {
        fields.put(TeamFieldEnum.Announcement, announcement);
        return this;
    }

    @Override
    public TeamCreateParams setExtension(String extension) {
        fields.put(TeamFieldEnum.Extension, extension);
        return this;
    }

    @Override
    public TeamCreateParams setVerifyType(VerifyType2 verifyType) {
        // verifyType must not be null, because calling getValue() on null throws
        // NullPointerException; the same holds for setInviteMode and setBeInviteMode.
        fields.put(TeamFieldEnum.VerifyType, VerifyTypeEnum.typeOfValue(verifyType.getValue()));
        return this;
    }

    @Override
    public TeamCreateParams setInviteMode(InviteMode inviteMode) {
        fields.put(TeamFieldEnum.InviteMode, TeamInviteModeEnum.typeOfValue(inviteMode.getValue()));
        return this;
    }

    @Override
    public TeamCreateParams setBeInviteMode(BeInviteMode beInviteMode) {
        fields.put(TeamFieldEnum.BeInviteMode, TeamBeInviteModeEnum.typeOfValue(beInviteMode.getValue()));
        return this;
    }

    @Override
    public TeamCreateParams setPostScript(String postscript) {
        postScript = postscript;
        return this;
    }

    @Override
    public TeamType getType() {
        return type;
    }

    @Override
    public String getPostScript() {
        // An unset or null postscript reads as an empty string, so createTeam2 never passes null
        // for it.
        return postScript == null ? "" : postScript;
    }

    @Override
    public List<String> getMembers() {
        return members == null ? new ArrayList<String>() : new ArrayList<>(members);
    }

    /**
     * copyFields and snapshotFields each return a new shallow HashMap of the current entries;
     * createTeam2 uses the first and updateTeam2 the second.
     */
    public Map<TeamFieldEnum, Serializable> copyFields() {
        return new HashMap<>(fields);
    }

    public Map<TeamFieldEnum, Serializable> snapshotFields() {
        return new HashMap<>(fields);
    }

}
