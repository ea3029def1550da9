/*
 * Adapts the NIM SDK TeamService to the TeamManager interface. Each asynchronous method forwards
 * its arguments to a TeamService request (updateTeam2 issues one per field) and attaches an
 * anonymous RequestCallback. That callback turns the SDK's three outcomes into an ApiResult:
 * onSuccess builds a success result, onFailed keeps the SDK's error code, and onException
 * substitutes ApiResult.CODE_EXCEPTION. The synchronous fetch and count methods return the
 * service's value directly, with no ApiResult wrapping. All methods share one TeamService
 * reference obtained lazily through getTeamService, and every callback is optional.
 */
package com.im.api.team.impl;

import android.text.TextUtils;

import com.im.api.ApiResult;
import com.im.api.Callback2;
import com.im.api.response.ResponseBuilder;
import com.im.api.team.TeamCreateParams;
import com.im.api.team.TeamCreateResult;
import com.im.api.team.TeamManager;
import com.im.api.team.TeamType;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamFieldEnum;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.netease.nimlib.sdk.team.model.CreateTeamResult;
import com.netease.nimlib.sdk.team.model.Team;
import com.netease.nimlib.sdk.team.model.TeamMember;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

// Result codes: 200 on success, 1000 when the SDK call threw or the arguments were invalid.
public class TeamManagerImpl implements TeamManager {
    /**
     * Cached service handle. It stays null until the first getTeamService call and is set nowhere
     * else, so always read it through that method.
     */
    private TeamService teamService;

    /**
     * Looks the service up from NIMClient on first use and reuses it afterwards, so constructing a
     * TeamManagerImpl does not touch NIMClient. If the lookup returns null, the next call looks it
     * up again.
     */
    private TeamService getTeamService() {
        if (teamService == null) {
            teamService = NIMClient.getService(TeamService.class);
        }
        return teamService;
    }

    @Override
    public void createTeam2(TeamCreateParams params, Callback2<ApiResult<TeamCreateResult>> callback) {
        // Only TeamType.Advanced maps to the SDK's Advanced type; Normal and a null type (setType
        // never called) both become Normal. A null params throws NullPointerException here, before
        // any request is made.
        TeamTypeEnum typeEnum = params.getType() ==  TeamType.Advanced ? TeamTypeEnum.Advanced : TeamTypeEnum.Normal;
        // The cast requires params from TeamCreateParamsImpl.create(), and any other
        // TeamCreateParams implementation throws ClassCastException. copyFields hands the SDK its
        // own map, so changing params after this call does not alter the request. getPostScript
        // and getMembers substitute an empty string and an empty list for unset values.
        getTeamService().createTeam(((TeamCreateParamsImpl)params).copyFields(), typeEnum, params.getPostScript(), params.getMembers()).setCallback(new RequestCallback<CreateTeamResult>() {
            @Override
            public void onSuccess(CreateTeamResult param) {
                handleResult(param);
            }

            // Wraps the SDK result in a TeamCreateResultImpl. setFailedInviteAccounts copies the
            // SDK's list, turning null into an empty list, so the caller never sees the SDK's own
            // list object.
            private void handleResult(CreateTeamResult param) {
                TeamCreateResultImpl result = new TeamCreateResultImpl(param.getTeam());
                result.setFailedInviteAccounts(param.getFailedInviteAccounts());
                // A null callback cancels nothing: the creation request has already gone out and
                // its result is simply discarded.
                if (callback != null) {
                    callback.call(ResponseBuilder.success().data(result).build());
                }
            }

            @Override
            public void onFailed(int code) {
                // The SDK's failure code is passed through unchanged, which keeps it distinct from
                // CODE_EXCEPTION; this method uses that code only in onException.
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                // Unlike addMembers2, no exception message is attached here, so the caller sees
                // only the code.
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).build());
                }
            }
        });
    }

    @Override
    public void addMembers2(String teamId, List<String> membersAccounts, Callback2<ApiResult<List<String>>> callback) {
        // teamId and membersAccounts go to the SDK as given, with nothing checked or copied here.
        // On success, the SDK's List<String> becomes the result data as is.
        getTeamService().addMembers(teamId, membersAccounts).setCallback(new RequestCallback<List<String>>() {
            @Override
            public void onSuccess(List<String> param) {
                handleResult(param);
            }

            private void handleResult(List<String> param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().data(param).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    // The exception message is copied into the result. A null Throwable gives an
                    // empty message, while a Throwable whose getMessage() is null passes null on.
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public void removeMembers2(String teamId, List<String> members, Callback2<ApiResult<Void>> callback) {
        // A Void parameter can only be null, so handleResult ignores it and the success result is
        // built with no data.
        getTeamService().removeMembers(teamId, members).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                handleResult(param);
            }

            private void handleResult(Void param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).build());
                }
            }
        });
    }

    @Override
    public void updateTeam2(String teamId, TeamCreateParams updateParams, Callback2<ApiResult<Void>> callback) {
        // An empty or null teamId, or params that set no fields, report 1000 once, with no SDK
        // call.
        if (!TextUtils.isEmpty(teamId) && !((TeamCreateParamsImpl)updateParams).snapshotFields().isEmpty()) {
            // Each field is sent as its own update request, so the callback fires once per field.
            for(Map.Entry<TeamFieldEnum, Serializable> entry : ((TeamCreateParamsImpl)updateParams).snapshotFields().entrySet()) {
                // Each updateTeam call gets its own callback object, and all of them share the
                // caller's callback. snapshotFields runs once for the check and again for the
                // loop, and each call builds a fresh copy. Entries come from a HashMap, so
                // requests go out in hash order, not in the order the setters were called. For
                // example, with name and announcement set, two requests go out and the caller may
                // receive one success and one failure, with no combined result.
                getTeamService().updateTeam(teamId, entry.getKey(), entry.getValue()).setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        handleResult(param);
                    }

                    private void handleResult(Void param) {
                        if (callback != null) {
                            callback.call(ResponseBuilder.success().build());
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        if (callback != null) {
                            callback.call(ResponseBuilder.failure().code(code).build());
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        if (callback != null) {
                            callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).build());
                        }
                    }
                });
            }
        } else if (callback != null) {
            // Reached when teamId is null or empty, or when no field setter was called; setType,
            // setMembers and setPostScript alone leave the map empty, so such params land here.
            // Because && short-circuits, an empty teamId reaches this branch before updateParams
            // is cast, even if updateParams is null. With a non-empty teamId, a null updateParams
            // throws NullPointerException instead.
            callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).build());
        }
    }

    @Override
    public void dismissTeam2(String teamId, Callback2<ApiResult<Void>> callback) {
        // Forwards teamId alone; the result carries no data and, as in quitTeam2, a thrown
        // exception reaches the caller without its message.
        getTeamService().dismissTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                handleResult(param);
            }

            private void handleResult(Void param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).build());
                }
            }
        });
    }

    @Override
    public void quitTeam2(String teamId, Callback2<ApiResult<Void>> callback) {
        // Same shape as dismissTeam2: one request for teamId, a success with no data, the SDK code
        // on failure, and CODE_EXCEPTION without a message on exception.
        getTeamService().quitTeam(teamId).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                handleResult(param);
            }

            private void handleResult(Void param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).build());
                }
            }
        });

    }

    @Override
    public void queryTeam2(String teamId, Callback2<ApiResult<Team>> callback) {
        getTeamService().queryTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                handleResult(param);
            }

            private void handleResult(Team param) {
                if (callback != null) {
                    // The Team from the SDK is passed as data without copying, and the success
                    // code is set explicitly on top of success(). An onSuccess with a null Team is
                    // still reported as success, with null data.
                    callback.call(ResponseBuilder.success().data(param).code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).build());
                }
            }
        });
    }

    @Override
    public Team fetchTeam(String teamId) {
        // Synchronous counterpart of queryTeam2. It returns whatever queryTeamBlock returns, with
        // no ApiResult and no exception handling here, so anything the SDK throws reaches the
        // caller.
        return getTeamService().queryTeamBlock(teamId);
    }

    @Override
    public void searchTeam2(String teamId, final Callback2<ApiResult<Team>> callback) {
        // Calls the SDK's searchTeam rather than queryTeam. Results are handled as in queryTeam2,
        // except that exceptions carry their message.
        getTeamService().searchTeam(teamId).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                handleResult(param);
            }

            private void handleResult( Team param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().data(param).code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public List<Team> fetchTeamList() {
        // Returns the SDK's list directly; this method makes no copy, so callers hold the same
        // list object the service returned.
        return getTeamService().queryTeamListBlock();
    }

    @Override
    public void applyJoinTeam2(String teamId, String message, final Callback2<ApiResult<Team>> callback) {
        // message is forwarded as given, null included. On success the caller receives the Team
        // that the SDK reports, as data.
        getTeamService().applyJoinTeam(teamId, message).setCallback(new RequestCallback<Team>() {
            @Override
            public void onSuccess(Team param) {
                handleResult(param);
            }

            private void handleResult(Team param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().data(param).code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public int countTeams(TeamType type) {
        // This mapping is the reverse of createTeam2's: only Normal maps to Normal, so a null type
        // counts Advanced teams. countTeams(null) and a createTeam2 with no type therefore refer
        // to different team types.
        TeamTypeEnum typeEnum = type == TeamType.Normal ? TeamTypeEnum.Normal : TeamTypeEnum.Advanced;
        // The int comes straight from the SDK, with no result code or callback involved.
        return  getTeamService().queryTeamCountByTypeBlock(typeEnum);

    }

    @Override
    public void passApply2(String teamId, String account, final Callback2<ApiResult<Void>> callback) {
        // Forwards teamId and account unchecked; rejectApply2 has the same request shape plus a
        // reason string.
        getTeamService().passApply(teamId, account).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
               handleResult(param);
            }

            private void handleResult(Void param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public void rejectApply2(String teamId, String account, String reason, final Callback2<ApiResult<Void>> callback) {
        // reason is forwarded as given, null included, and success and failure are reported
        // exactly as in passApply2.
        getTeamService().rejectApply(teamId, account, reason).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
               handleResult(param);
            }

            private void handleResult(Void param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public void addManagers2(String teamId, List<String> members, final Callback2<ApiResult<List<TeamMember>>> callback) {
        // The success data is the List<TeamMember> from the SDK, handed over without copying;
        // removeManagers2 reports its result the same way.
        getTeamService().addManagers(teamId, members).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
               handleResult(param);
            }

            private void handleResult(List<TeamMember> param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().data(param).code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public void removeManagers2(String teamId, List<String> members, final Callback2<ApiResult<List<TeamMember>>> callback) {
        // Unlike createTeam2, which sends a copied member list, this passes the caller's own list
        // object to the SDK.
        getTeamService().removeManagers(teamId, members).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
               handleResult(param);
            }

            private void handleResult(List<TeamMember> param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().data(param).code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public void transferTeam2(String teamId, String account, boolean isLeave, final Callback2<ApiResult<List<TeamMember>>> callback) {
        // isLeave, named quit in the interface, is forwarded unchanged as the SDK's third
        // argument. The List<TeamMember> returned on success becomes the result data.
        getTeamService().transferTeam(teamId, account, isLeave).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
               handleResult(param);
            }

            private void handleResult(List<TeamMember> param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().data(param).code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public void queryMemberList2(String teamId, final Callback2<ApiResult<List<TeamMember>>> callback) {
        // Asynchronous member list for teamId; this class has no synchronous variant for the full
        // list, only fetchTeamMember for a single member.
        getTeamService().queryMemberList(teamId).setCallback(new RequestCallback<List<TeamMember>>() {
            @Override
            public void onSuccess(List<TeamMember> param) {
               handleResult(param);
            }

            private void handleResult(List<TeamMember> param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().data(param).code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public void queryTeamMember2(String teamId, String account, final Callback2<ApiResult<TeamMember>> callback) {
        // Asynchronous form of fetchTeamMember; the TeamMember from the SDK is passed as data
        // without copying.
        getTeamService().queryTeamMember(teamId, account).setCallback(new RequestCallback<TeamMember>() {
            @Override
            public void onSuccess(TeamMember param) {
               handleResult(param);
            }

            private void handleResult(TeamMember param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().data(param).code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public TeamMember fetchTeamMember(String teamId, String account) {
        // Returns queryTeamMemberBlock's value directly; as with fetchTeam, errors are not turned
        // into ApiResult codes.
        return getTeamService().queryTeamMemberBlock(teamId, account);
    }

    @Override
    public void updateMemberNick2(String teamId, String account, String nick, final Callback2<ApiResult<Void>> callback) {
        // account and nick go to the SDK as given; the success result carries no data, only
        // CODE_SUCCESS.
        getTeamService().updateMemberNick(teamId, account, nick).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
               handleResult(param);
            }

            private void handleResult(Void param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });

    }

    @Override
    public void updateMyMemberExtension2(String teamId, Map<String, Object> extension, final Callback2<ApiResult<Void>> callback) {
        // The extension map is handed to the SDK as the caller's own object, not copied the way
        // TeamCreateParamsImpl copies members; success carries no data.
        getTeamService().updateMyMemberExtension(teamId, extension).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
               handleResult(param);
            }

            private void handleResult(Void param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public void muteTeam2(String teamId, TeamMessageNotifyTypeEnum notifyTypeEnum, final Callback2<ApiResult<Void>> callback) {
        // notifyTypeEnum is already the SDK's own enum, so unlike createTeam2's TeamType it needs
        // no mapping and goes through unchanged.
        getTeamService().muteTeam(teamId, notifyTypeEnum).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
               handleResult(param);
            }

            private void handleResult(Void param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

    @Override
    public void muteTeamMember2(String teamId, String account, boolean mute, final Callback2<ApiResult<Void>> callback) {
        // mute is forwarded as the SDK's third argument; true and false go through the same
        // request and are reported the same way.
        getTeamService().muteTeamMember(teamId, account, mute).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
               handleResult(param);
            }

            private void handleResult(Void param) {
                if (callback != null) {
                    callback.call(ResponseBuilder.success().code(ApiResult.CODE_SUCCESS).build());
                }
            }

            @Override
            public void onFailed(int code) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(code).build());
                }
            }

            @Override
            public void onException(Throwable exception) {
                if (callback != null) {
                    callback.call(ResponseBuilder.failure().code(ApiResult.CODE_EXCEPTION).message(exception == null ? "" : exception.getMessage()).build());
                }
            }
        });
    }

}
