/*
 * Older token reply shape, parsed by Gson from the code and msg keys, with code 0 meaning success.
 * Unlike UcBaseResponse, it carries no data payload.
 */
package com.jalvivio.feed.uc.model.response;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.annotations.SerializedName;

@Deprecated
public class UcTokenResponse implements KeepClass {
    @SerializedName("code")
    int code;

    @SerializedName("msg")
    String msg;

    public boolean isSuccess() {
        return (0 == code);
    }

    @Override
    public String toString() {
        return "UcTokenResponse{" +
                "code=" + code +
                ", msg='" + msg + '\'' +
                '}';
    }
}
