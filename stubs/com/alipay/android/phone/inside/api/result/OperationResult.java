// Stand-in for Alipay Inside's result of one request: operation, code and memo, as JSON too.
package com.alipay.android.phone.inside.api.result;

import org.json.JSONException;
import org.json.JSONObject;

public class OperationResult<R> {
    private final String op;
    private final String code;
    private final String memo;

    public OperationResult(String op, String code, String memo) {
        this.op = op;
        this.code = code;
        this.memo = memo;
    }

    public String getCodeValue() {
        return code;
    }

    public String toJsonString() {
        try {
            return new JSONObject().put("op", op).put("code", code).put("memo", memo).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public String toString() {
        return toJsonString();
    }
}
