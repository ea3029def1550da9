// Stand-in for China Mobile one-tap login's result callback, under the name the code uses (b_2).
package com.cmic.sso.sdk.b;

import org.json.JSONObject;

public interface b_2 {
    /** The result, as JSON with a "resultCode". */
    void a(JSONObject result);
}
