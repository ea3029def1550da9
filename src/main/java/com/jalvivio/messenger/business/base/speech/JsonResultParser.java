/*
 * Turns JSON result strings from the recognizer into plain text. parseResult joins the first
 * candidate of each entry in an array, and parseTranslateResult reads one field of a nested object
 * after checking a status code. Both methods catch every exception, print its stack trace and
 * return the text built so far, so malformed input gives an empty or partial string instead of an
 * error.
 */
package com.jalvivio.messenger.business.base.speech;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

public class JsonResultParser {

    public static String parseResult(String json) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);

            JSONArray resultArray = joResult.getJSONArray("");
            for (int i = 0; i < resultArray.length(); i++) {
                // 每一项默认使用第一个结果
                JSONArray items = resultArray.getJSONObject(i).getJSONArray("");
                JSONObject obj = items.getJSONObject(0);
                ret.append(obj.getString(""));

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }

    public static String parseTranslateResult(String json, String key) {
        StringBuffer ret = new StringBuffer();
        try {
            JSONTokener tokener = new JSONTokener(json);
            JSONObject joResult = new JSONObject(tokener);
            String errorCode = joResult.optString("");
            // Any status other than "0" returns the message text in place of a result, and a
            // missing field reads as empty, which also differs from "0".
            if (!errorCode.equals("0")) {
                return joResult.optString("errmsg");
            }

            JSONObject transResult = joResult.optJSONObject("trans_result");
            ret.append(transResult.optString(key));

        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret.toString();
    }
}
