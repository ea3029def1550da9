/*
 * Holds the result of switching the payment channel, reports success through its own status code,
 * and exposes the channel's full name from the JSON payload, which Gson parses into Result the
 * first time getChannelName needs it and caches afterwards.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.Gson;

public class PaycodeSwitchChannelResult extends BaseResult {

    private static final String CODE_SUCCESS = "switch_channel_9000";
    private Result resultObject;

    /**
     * Returns null when the payload is empty or has no channelFullName key.
     */
    public String getChannelName() {
        if (resultObject == null) {
            parseResult();
        }

        return resultObject != null ? resultObject.channelFullName : null;
    }

    private void parseResult() {
        if (!TextUtils.isEmpty(resultJsonString)) {
            resultObject = new Gson().fromJson(resultJsonString, Result.class);
        }
    }

    @Override
    protected String getSuccessCode() {
        return CODE_SUCCESS;
    }

    private static class Result implements KeepClass {
        String channelFullName;

        String channelTips;
        String logoUrl;
    }
}
