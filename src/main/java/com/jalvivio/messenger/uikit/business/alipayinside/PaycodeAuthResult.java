/*
 * Auth reply whose success code is auth_9000. On the first getter call, the result JSON is parsed
 * with Gson into a nested Result. Result holds a string of key=value pairs joined by "&", which is
 * split into a map on the first lookup; auth_code, user_id and success are read from that map. A
 * getter returns null when the JSON is empty, the pair string is empty or the key is absent.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

import java.util.HashMap;
import java.util.Map;

public class PaycodeAuthResult extends BaseResult {
    private static final String CODE_SUCCESS = "auth_9000";

    private Result resultObject;

    /**
     * Parses once; if the JSON string is empty, resultObject stays null, so each call retries and
     * returns null.
     */
    public String getAuthCode() {
        if (resultObject == null) {
            parseResult();
        }

        return resultObject != null ? resultObject.getAuthCode() : null;
    }

    public String getAlipayUserId() {
        if (resultObject == null) {
            parseResult();
        }

        return resultObject != null ? resultObject.getUserId() : null;
    }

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
        @SerializedName("result")
        private String result;

        @SerializedName("resultCode")
        private int resultCode;

        @SerializedName("errorCode")
        private String errorCode;

        @SerializedName("memo")
        private String memo;

        /**
         * Filled lazily from result on the first key lookup.
         */
        private Map<String, String> resultMap;

        private void parseResult() {
            if (TextUtils.isEmpty(result)) {
                return;
            }

            // For "success=true&auth_code=abc" the map becomes {success=true, auth_code=abc}. A
            // piece that does not split into exactly two parts, such as "a", "a=" or "a=b=c", is
            // dropped.
            String[] pairs = result.split("&");

            if (pairs != null) {
                resultMap = new HashMap<>();
                for (String pair : pairs) {
                    String[] temp = pair.split("=");
                    if (temp != null && temp.length == 2) {
                        // A repeated key keeps its last value.
                        resultMap.put(temp[0], temp[1]);
                    }
                }
            }
        }

        public String getAuthCode() {
            return getValueFromResult("auth_code");
        }

        public String getUserId() {
            return getValueFromResult("user_id");
        }

        /**
         * Only the exact lowercase string "true" counts as success.
         */
        public boolean isSuccess() {
            return "true".equals(getValueFromResult("success"));
        }

        public String getErrorCode() {
            return errorCode;
        }

        private String getValueFromResult(String key) {
            if (resultMap == null) {
                parseResult();
            }

            return resultMap != null ? resultMap.get(key) : null;
        }

        @Override
        public String toString() {
            return "Result{" +
                    "result='" + result + '\'' +
                    ", resultCode='" + resultCode + '\'' +
                    ", errorCode='" + errorCode + '\'' +
                    ", memo='" + memo + '\'' +
                    ", resultMap=" + resultMap +
                    '}';
        }
    }
}
