// Stand-in for the Alipay SDK's payment: Alipay is not rebuilt, so an order stays unpaid
// (resultStatus "unpaid") unless a test has marked that very order paid (resultStatus "9000").
package com.alipay.sdk.app;

import android.app.Activity;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.util.H5PayResultModel;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class PayTask {
    private static final Set<String> PAID_BY_TEST = new HashSet<>();

    public PayTask(Activity activity) {
    }

    /** For tests only: the order with this order info is paid from now on. */
    public static synchronized void markPaidForTest(String orderInfo) {
        PAID_BY_TEST.add(orderInfo);
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = PAID_BY_TEST.contains(orderInfo);
        }
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "unpaid");
        result.put("memo", paid ? "paid" : "Alipay is not available");
        result.put("result", "");
        return result;
    }

    /**
     * Takes a cashier page's url (the caller hands on only those) instead of the web view: the order
     * is unpaid unless a test marked that url paid, and the callback hears so on the main thread with
     * the page's return_url to go back to.
     */
    public boolean payInterceptorWithUrl(String url, boolean showLoading, H5PayCallback callback) {
        Map<String, String> result = payV2(url, showLoading);
        String returnUrl = Uri.parse(url).getQueryParameter("return_url");
        final H5PayResultModel model = new H5PayResultModel(result.get("resultStatus"), returnUrl);
        new Handler(Looper.getMainLooper()).post(() -> callback.onPayResult(model));
        return true;
    }
}
