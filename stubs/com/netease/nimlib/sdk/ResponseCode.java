// Stand-in for the IM SDK's ResponseCode: result codes of the local IM service.
package com.netease.nimlib.sdk;

public interface ResponseCode {
    int RES_SUCCESS = 200;
    int RES_EPASSWORD = 302;
    int RES_FORBIDDEN = 403;
    int RES_ENONEXIST = 404;
    int RES_OVERDUE = 408;
    int RES_TEAM_ENOTEXIST = 803;
    int RES_EXCEPTION = 1000;
}
