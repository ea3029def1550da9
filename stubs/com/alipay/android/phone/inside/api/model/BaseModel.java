// Stand-in for Alipay Inside's request base: the app's identity and the code fields every request
// may carry; R is the result-code type of the request.
package com.alipay.android.phone.inside.api.model;

public abstract class BaseModel<R> {
    private String appKey;
    private String appName;
    private boolean thirdPartyApp;

    /** The operation name that prefixes the result codes, e.g. "precheck" for "precheck_9000". */
    public abstract String getOperation();

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setThirdPartyApp(boolean thirdPartyApp) {
        this.thirdPartyApp = thirdPartyApp;
    }
}
