/*
 * Wraps one Tencent SDK instance to start an authorization with the get_simple_userinfo scope and
 * to reinstate a saved session. The login result reaches the caller only through the IUiListener
 * given to requestUserInfo. restoreSession feeds a stored token, expiry and open id back into the
 * same instance, so that isSessionValid can then report them.
 */
package com.jalvivio.libcommonutil.login;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;

public class TencentLogin {

  private Tencent tencent;
  private static boolean pendingUserInfo;
  private Context context;

  public TencentLogin(Context pContext) {
    context = pContext;
    tencent = Tencent.createInstance("", pContext);
  }

  /**
   * An already valid session is logged out before logging in again, so every call starts a new
   * authorization instead of reusing the current token.
   */
  public void requestUserInfo(Activity pActivity, IUiListener authListener) {
    if (!tencent.isSessionValid()) {
      tencent.login(pActivity, "get_simple_userinfo", authListener);
      pendingUserInfo = false;
    } else {
      if (pendingUserInfo) {
        tencent.logout(context);
        tencent.login(pActivity, "get_simple_userinfo", authListener);
        pendingUserInfo = false;
      } else {
        tencent.logout(context);
        tencent.login(pActivity, "get_simple_userinfo", authListener);
      }
    }
  }

  /**
   * restore the session
   */
  public void restoreSession(
      String accessToken, String expiresIn, String openId) {
    // All three values must be non-empty; if any is missing, the instance keeps whatever session
    // it already had.
    if (!TextUtils.isEmpty(accessToken)
        && !TextUtils.isEmpty(expiresIn)
        && !TextUtils.isEmpty(openId)) {
      tencent.setAccessToken(accessToken, expiresIn);
      tencent.setOpenId(openId);
    }
  }

  public boolean isSessionValid() {
    return tencent != null && tencent.isSessionValid();
  }
}
