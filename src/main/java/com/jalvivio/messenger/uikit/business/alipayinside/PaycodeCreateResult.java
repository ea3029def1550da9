/*
 * Reads a pay code generation result lazily: each getter decodes resultJsonString with Gson into a
 * private Result on first use, and returns null when there is no JSON to read. needAuth and
 * getSuccessCode compare against two fixed gen_code values.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

public class PaycodeCreateResult extends BaseResult {
    private static final String CODE_SUCCESS = "gen_code_9000";

    private static final String CODE_NEED_AUTH = "gen_code_9002";

    private Result resultObject;

    public String getPayCode() {
        if (resultObject == null) {
            parseResult();
        }
        return resultObject != null ? resultObject.payCode : null;
    }

    public String getChannelTips() {
        if (resultObject == null) {
            parseResult();
        }
        return resultObject != null ? resultObject.channelTips : null;
    }

    public String getLogoUrl() {
        if (resultObject == null) {
            parseResult();
        }
        return resultObject != null ? resultObject.logoUrl : null;
    }

    public String getChannelName() {
        if (resultObject == null) {
            parseResult();
        }
        return resultObject != null ? resultObject.channelFullName : null;
    }

    public boolean needAuth() {
        return CODE_NEED_AUTH.equals(code);
    }

    /**
     * resultObject stays null when the JSON is empty, so later getters try to parse again and keep
     * returning null.
     */
    private void parseResult() {
        if (!TextUtils.isEmpty(resultJsonString)) {
            Gson gson = new Gson();
            resultObject = gson.fromJson(resultJsonString, Result.class);
        }
    }
    @Override
    protected String getSuccessCode() {
        return CODE_SUCCESS;
    }

    private static class Result implements KeepClass {
        // 支付码
        @SerializedName("payCode")
        String payCode;
        // 支付渠道信息
        @SerializedName("channelTips")
        String channelTips;
        // 图标
        @SerializedName("logoUrl")
        String logoUrl;
        // 渠道名称
        @SerializedName("channelFullName")
        String channelFullName;
    }
}
