/*
 * Wraps the outcome of a payment-code query. The status code from BaseResult decides whether
 * polling should stop, whether the payment code should be refreshed, and whether the user must
 * authorize again. The JSON payload supplies the pay code, guide action, amount and shop name;
 * Gson parses it into the nested Result the first time a getter needs it, and the parsed object is
 * cached. The object is Parcelable, writing the base fields, the raw JSON and the parsed Result in
 * an order that CREATOR reads back identically.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.Gson;

public class PaycodeQueryResult extends BaseResult implements Parcelable {

    private static final String CODE_SUCCESS = "query_code_9000";
    private static final String CODE_9001 = "query_code_9001";
    private static final String CODE_9002 = "query_code_9002";
    private static final String CODE_9003 = "query_code_9003";
    private static final String CODE_9004 = "query_code_9004";
    private static final String CODE_9005 = "query_code_9005";
    private static final String CODE_9006 = "query_code_9006";
    private static final String CODE_9007 = "query_code_9007";

    /**
     * Stays null until a getter parses the payload; with an empty payload it stays null and each
     * getter tries parsing again.
     */
    private Result resultObject;

    /**
     * Lets a caller demand a refresh for codes that would not trigger one; it is not written to
     * the parcel, so an unparceled copy starts with false.
     */
    private boolean mForceRefresh;


    /**
     * Each getter parses on first use and returns null when there is no payload.
     */
    public String getPayCode() {
        if (resultObject == null) {
            parseResult();
        }

        return resultObject != null ? resultObject.payCode : null;
    }

    public String getGuideAction() {
        if (resultObject == null) {
            parseResult();
        }

        return resultObject != null ? resultObject.guideAction : null;
    }

    public String getRealAmount() {
        if (resultObject == null) {
            parseResult();
        }

        return resultObject != null ? resultObject.realAmount : null;
    }

    public String getShopName() {
        if (resultObject == null) {
            parseResult();
        }

        // Unlike the other getters, this falls back to an empty string, so the shop name can be
        // displayed directly.
        return resultObject != null ? resultObject.shopName : "";
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them; any change to one side must
     * be mirrored on the other.
     */
    public static Parcelable.Creator CREATOR = new Parcelable.Creator() {
        @Override
        public PaycodeQueryResult createFromParcel(Parcel source) {
            PaycodeQueryResult result = new PaycodeQueryResult();
            result.op = source.readString();
            result.code = source.readString();
            result.memo = source.readString();
            result.resultJsonString = source.readString();
            // The nested result is null here when it had not been parsed before writing; the
            // getters then parse it again from resultJsonString.
            result.resultObject = source.readParcelable(Result.class.getClassLoader());
            return result;
        }

        @Override
        public PaycodeQueryResult[] newArray(int size) {
            return new PaycodeQueryResult[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(op);
        dest.writeString(code);
        dest.writeString(memo);
        dest.writeString(resultJsonString);
        dest.writeParcelable(resultObject, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    protected String getSuccessCode() {
        return CODE_SUCCESS;
    }


    /**
     * Polling stops for success and for 9002, 9005 and 9007; 9001, 9003, 9004, 9006 and any
     * unknown code keep it going.
     */
    public boolean shouldStopQuery() {
        switch (code) {
            case CODE_9001:
            case CODE_9003:
            case CODE_9004:
            case CODE_9006:
                return false;

            case CODE_SUCCESS:
            case CODE_9002:
            case CODE_9005:
            case CODE_9007:
                return true;

            default:
                return false;
        }
    }

    public void setmForceRefresh(boolean mForceRefresh) {
        this.mForceRefresh = mForceRefresh;
    }

    /**
     * Codes 9002 and 9007 always ask for a new payment code; every other code defers to
     * mForceRefresh. Example: code query_code_9001 with mForceRefresh true returns true, with
     * false returns false.
     */
    public boolean shouldRefreshPaycode() {
        switch (code) {
            case CODE_9002:
            case CODE_9007:
                return true;

            case CODE_SUCCESS:
            case CODE_9001:
            case CODE_9003:
            case CODE_9004:
            case CODE_9005:
            case CODE_9006:
            default:
                return mForceRefresh;
        }
    }

    /**
     * Only 9005 asks for re-authorization, and shouldStopQuery also returns true for it, so
     * polling ends at the same time.
     */
    public boolean shouldReAuth() {
        return CODE_9005.equals(code);
    }

    /**
     * Gson fills Result fields by matching JSON keys to field names.
     */
    private void parseResult() {
        if (!TextUtils.isEmpty(resultJsonString)) {
            resultObject = new Gson().fromJson(resultJsonString, Result.class);
        }
    }

    private static class Result implements Parcelable, KeepClass {

        String paySuccessDate;
        String guideDetail;
        String guideAction;
        String totalDiscAmount;
        String originAmount;
        String realAmount;
        String shopName;
        String osFeeText;
        String rateText;
        String payCode;

        /**
         * Reads the ten fields in the same order writeToParcel writes them.
         */
        public static Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Result createFromParcel(Parcel source) {
                Result result = new Result();
                result.paySuccessDate = source.readString();
                result.guideDetail = source.readString();
                result.guideAction = source.readString();
                result.totalDiscAmount = source.readString();
                result.originAmount = source.readString();
                result.realAmount = source.readString();
                result.shopName = source.readString();
                result.osFeeText = source.readString();
                result.rateText = source.readString();
                result.payCode = source.readString();
                return result;
            }

            @Override
            public Result[] newArray(int size) {
                return new Result[size];
            }
        };

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(paySuccessDate);
            dest.writeString(guideDetail);
            dest.writeString(guideAction);
            dest.writeString(totalDiscAmount);
            dest.writeString(originAmount);
            dest.writeString(realAmount);
            dest.writeString(shopName);
            dest.writeString(osFeeText);
            dest.writeString(rateText);
            dest.writeString(payCode);
        }
    }
}
