// Stand-in for China Mobile one-tap login's result callback.
package com.cmic.sso.sdk.auth;

import org.json.JSONObject;

public interface TokenListener {
    /** The result, as JSON with a "resultCode". */
    void onGetTokenComplete(JSONObject result);
}
