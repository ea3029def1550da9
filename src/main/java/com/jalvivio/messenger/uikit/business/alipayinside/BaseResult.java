/*
 * Base for JSON-mapped results: the SerializedName keys op, code, memo and result fill the four
 * fields, and isSuccess compares code against a success code that each subclass supplies.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.annotations.SerializedName;

public abstract class BaseResult implements KeepClass {
    @SerializedName("op")
    protected String op;

    @SerializedName("code")
    protected String code;

    @SerializedName("memo")
    protected String memo;

    /**
     * Raw nested JSON text, kept unparsed here so subclasses can parse it on demand.
     */
    @SerializedName("result")
    protected String resultJsonString;

    /**
     * equals is called on the subclass constant, not on code, so with a non-null success code a
     * missing code yields false rather than throwing.
     */
    public boolean isSuccess() {
        return getSuccessCode().equals(code);
    }

    protected abstract String getSuccessCode();

    @Override
    public String toString() {
        return "BaseResult{" +
                "op='" + op + '\'' +
                ", code='" + code + '\'' +
                ", memo='" + memo + '\'' +
                ", resultJsonString='" + resultJsonString + '\'' +
                '}';
    }
}
