/*
 * Common envelope for feed server replies parsed by Gson. The status, message and data fields are
 * filled from the JSON keys of the same names, and each subclass fixes the generic data type so
 * its accessors can read a typed payload. Callers check isSuccess or isTokenExpired before reading
 * data.
 */
package com.jalvivio.feed.uc.model.response;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.annotations.SerializedName;

public class UcBaseResponse<T> implements KeepClass {
    public static final int CODE_SUCCESS            = 0;
    public static final int CODE_TOKEN_EXPIRED      = -1;
    public static final int CODE_PARAMS_ERR         = -2;
    public static final int CODE_CALL_FREQUENTLY    = -3; //过于频繁

    @SerializedName("status")
    int status;

    @SerializedName("message")
    String message;

    @SerializedName("data")
    T data;

    public int getStatus() {
        return status;
    }

    public boolean isSuccess() {
        // A reply without a status key leaves the int field at 0, so it counts as success.
        return (CODE_SUCCESS == status);
    }

    public boolean isTokenExpired() {
        return (CODE_TOKEN_EXPIRED == status);
    }

    @Override
    public String toString() {
        return "UcBaseResponse{" +
                "status=" + status +
                ", message='" + message + '\'' +
                ", data='" + data + '\'' +
                '}';
    }
}
