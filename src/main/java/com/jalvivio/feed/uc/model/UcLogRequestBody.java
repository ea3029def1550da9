/*
 * Wraps a UcLogInfo list so Gson posts it as {"logs":[...]}. The list is stored as given, not
 * copied.
 */
package com.jalvivio.feed.uc.model;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UcLogRequestBody implements KeepClass {
    @SerializedName("logs")
    ArrayList<UcLogInfo> logs;

    public UcLogRequestBody(ArrayList<UcLogInfo> logs) {
        this.logs = logs;
    }
}
