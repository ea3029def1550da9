/*
 * Interprets the result of scanning a code through the Alipay Inside SDK. preHandle checks the
 * BaseResult status code and shows a toast for the four known failure codes. After success, the
 * JSON payload, parsed lazily by Gson and cached, supplies route support, the route scheme, the
 * scan status and the recommended channels. handleScanStatus turns the scan status into a toast,
 * and shows none for ALIPAY_DEAL, which isAlipayDealStatus lets callers test directly. The nested
 * classes mirror the shape of the JSON so that Gson can fill them by field name.
 */
package com.jalvivio.messenger.uikit.business.alipayinside;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.logger.Logger;
import com.jalvivio.messenger.uikit.R;
import com.google.gson.Gson;
import com.draberen.libstyle.toast.ToastUtils;

public class PaycodeScanResult extends BaseResult {

    private static final String CODE_SUCCESS = "scan_v2_9000";
    private static final String CODE_9001 = "scan_v2_9001";
    private static final String CODE_9002 = "scan_v2_9002";
    private static final String CODE_9003 = "scan_v2_9003";
    private static final String CODE_9004 = "scan_v2_9004";

    /**
     * Null until the first getter parses the payload, and still null afterwards when the payload
     * is empty.
     */
    private Result mResult;


    private static class Channel implements KeepClass {
        private String channelName;
    }

    private static class Route implements KeepClass {
        private String alipayRouteScheme;
    }

    private static class Result implements KeepClass {
        private boolean success;
        private String resultCode;
        private boolean routeSupport;
        private String routeHasRisk;
        private String scanStatus;
        private Route supportParams;
        private Channel[] recommendChannels;
    }

    private void parseResult() {
        if (!TextUtils.isEmpty(resultJsonString)) {
            mResult = new Gson().fromJson(resultJsonString, Result.class);
        }
    }

    public boolean routeSupport() {
        if (mResult == null) {
            parseResult();
        }

        // Returns false when there is no payload to parse.
        return mResult != null ? mResult.routeSupport : false;
    }

    public String getRouteAction() {
        if (mResult == null) {
            parseResult();
        }

        // Returns an empty string when there is no payload; otherwise it reads the scheme from the
        // nested supportParams object.
        return mResult != null ?  mResult.supportParams.alipayRouteScheme: "";
    }

    public String getScanStatus() {
        if (mResult == null)
            parseResult();

        return mResult != null ? mResult.scanStatus : null;
    }

    public Channel[] getRecommendChannels() {
        if (mResult == null)
            parseResult();

        return mResult != null ? mResult.recommendChannels : null;
    }

    @Override
    protected String getSuccessCode() {
        return CODE_SUCCESS;
    }



    /**
     * Returns true on success. On failure it shows a long toast for the four known codes and
     * returns false; -1 marks that no known code matched, so an unknown failure returns false
     * silently.
     */
    public boolean preHandle(final Context context) {
        if (isSuccess()) {
            return true;
        } else {
            int message = -1;

            switch (code) {
                case CODE_9001:
                    message = R.string.scan_fail_9001;
                    break;

                case CODE_9002:
                    message = R.string.scan_fail_9002;
                    break;

                case CODE_9003:
                    message = R.string.scan_fail_9003;
                    break;

                case CODE_9004:
                    message = R.string.scan_fail_9004;
                    break;

                default:
                    break;
            }

            if (message != -1) {
                ToastUtils.showToastRes(context, message, Toast.LENGTH_LONG).show();
            }

            return false;
        }
    }

    /**
     * Calling equals on the constant means a null status simply yields false.
     */
    public boolean isAlipayDealStatus() {
        String status = getScanStatus();
        return "ALIPAY_DEAL"
                .equals(status);
    }

    /**
     * Maps each known scan status to a toast string. ALIPAY_DEAL and unknown statuses leave
     * toastContent null, so nothing is shown for them.
     */
    public void handleScanStatus(final Context context) {
        String scanStatus = getScanStatus();
        String toastContent = null;

        Logger.logError("scan status:" + scanStatus);

        switch (scanStatus) {
            case "RISK":
                toastContent = context.getString(R.string.scan_status_risk);
                break;

            case "NOT_SUPPORT":
                toastContent = context.getString(R.string.scan_status_not_support);
                break;

            case "ALIPAY_DEAL":
                break;

            case "ALIPAY_NOT_INSTALL":
                toastContent = context.getString(R.string.scan_status_alipay_not_install);
                break;

            case "ALIPAY_SIGN_ERROR":
                toastContent = context.getString(R.string.scan_status_alipay_sign_error);
                break;

            case "ALIPAY_VERSION_UNMATCH":
                toastContent = context.getString(R.string.scan_status_alipay_version_unmatch);
                break;

            // Joins channel names with "、". Example: channels "A" and "B" build "A、B、", which
            // trimming turns into "A、B" before it is inserted into the format string.
            case "RECOMMEND":
                Channel[] channels = getRecommendChannels();
                if (channels != null) {
                    StringBuilder sb = new StringBuilder();
                    for (Channel channel : channels) {
                        sb.append(channel.channelName)
                                .append("、");
                    }
                    // drop the trailing separator
                    String channelNames = sb.substring(0, sb.length() - 1);
                    toastContent = String.format(context.getString(R.string.scan_status_recommend), channelNames);
                }
                break;

            default:
                Logger.logError("unknown scan status:" + scanStatus);
                break;
        }

        // This check covers the null left by ALIPAY_DEAL, by unknown statuses and by RECOMMEND
        // without channels.
        if (!TextUtils.isEmpty(toastContent)) {
            ToastUtils.showToastText(context, toastContent, Toast.LENGTH_LONG).show();
        }
    }
}
