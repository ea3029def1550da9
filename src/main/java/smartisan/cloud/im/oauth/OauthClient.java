/*
 * Starts the calling app's OAuth login through an external accounts activity. The constructor
 * reads the app id from the manifest meta-data. startOauth then launches the hard-coded activity
 * with that id, the caller's state string, a response type chosen by the caller's package, and a
 * signature built from the package name and its signing certificate. isOauthSupported should be
 * checked first, because the activity and the content provider it queries live in another package.
 * getRandomString is a standalone helper for random uppercase-and-digit strings.
 */
package smartisan.cloud.im.oauth;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.security.SecureRandom;
import java.util.List;

/**
 * 可动客户端使用第三方oauth的相关方法封装
 *
 */
public class OauthClient {
    /**
     * Callers whose package is in this list get response_type 1 from startOauth; every other
     * package gets 0.
     */
    private static final ArrayList<String> allowedPackages = new ArrayList<String>(Arrays.asList(
            "com.draberen.reader", //阅读
            "com.draberen.smarthome", //好享家
            "com.draberen.smartisanstore", //商城
            "com.smartisanos.appstore", //应用商店
            "com.smartisanos.gamestore", //游戏商店
            "com.draberen.bbs", //TNT论坛
            "com.jalvivio.messenger" //FLASH
    ));

    private String appId;

    public OauthClient(Context context) {
        loadAppId(context);
    }

    /**
     * @return 0正常 -1参数异常
     */
    public int startOauth(Activity activity, String callback, int requestCode, String scope) {
        Intent intent = new Intent();
        intent.setAction("android.intent.action.MAIN");
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.setComponent(new ComponentName("com.smartisanos.cloudsync", "com.smartisanos.accounts.AccountsActivity"));
        intent.putExtra("smartisan_origin_app_tag", "to_oauth");
        // The check runs after the intent is built but before anything is sent, so a missing app
        // id returns -1 without launching anything.
        if (TextUtils.isEmpty(appId)) {
            return -1;
        }
        intent.putExtra("appid", appId);
        intent.putExtra("state", callback);
        intent.putExtra("response_type", allowedPackages.contains(activity.getPackageName()) ? 1 : 0);
        if (!TextUtils.isEmpty(scope)) {
            intent.putExtra("scope", scope);
        }
        // The sign value is the uppercase SHA-256 hex of the package name followed by the
        // lowercase MD5 hex of the app's first signing certificate.
        intent.putExtra("sign", DigestUtil.sha256Hex(activity.getPackageName() + getSignatureHash(activity)));
        // The outcome arrives later in the activity's onActivityResult under requestCode; a return
        // of 0 only means the activity was started.
        activity.startActivityForResult(intent, requestCode);
        return 0;
    }

    /**
     * Scans every installed package for the provider's package and queries the provider only when
     * that package is found, so a missing app yields false without a content call.
     */
    public static boolean isOauthSupported(Context context) {
        // Provider是CloudSync提供的，需先确认已安装CloudSync
        boolean oauthSupported = false;
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(0);
        for (PackageInfo packageInfo : list) {
            if (packageInfo.packageName.equals("com.smartisanos.cloudsync")) {
                oauthSupported = querySupportOauth(context);
                break;
            }
        }
        return oauthSupported;
    }

    private static boolean querySupportOauth(Context context) {
        Uri uri = Uri.parse("content://com.smartisanos.cloudsync.accountcenter");
        boolean oauthSupported = false;
        try {
            // Any exception from the call is caught and reported as unsupported; a missing result
            // key defaults to 0, which also means unsupported.
            Bundle bundle = context.getContentResolver().call(uri, "request_support_oauth", null, null);
            if (bundle != null) {
                oauthSupported = bundle.getInt("result", 0) == 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return oauthSupported;
    }

    private void loadAppId(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            ApplicationInfo info = pm.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // String.valueOf accepts a numeric meta-data value as well as text. An absent key
            // leaves appId null, and so does any exception, including a null meta-data bundle.
            appId = info.metaData.get("SMARTISAN_APPID") == null ? null : String.valueOf(info.metaData.get("SMARTISAN_APPID"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String getRandomString() {
        String str = "";
        SecureRandom random = new SecureRandom();
        // nextInt(12) yields 0 to 11, so the length is 16 to 27 characters. Each character is an
        // uppercase letter A to Z or a digit, chosen by a coin flip.
        int length = 16 + random.nextInt(12);
        for (int i = 0; i < length; i++) {
            boolean isLetter = random.nextBoolean();
            if (isLetter) {
                str += (char) (65 + random.nextInt(26));//取得大写字母
            } else {
                str += String.valueOf(random.nextInt(10));//取得数字
            }
        }
        return str;
    }

    private static byte[] getSignatureBytes(Context context) {
        PackageManager pm = context.getPackageManager();
        List<PackageInfo> list = pm.getInstalledPackages(PackageManager.GET_SIGNATURES);
        for (PackageInfo packageInfo : list) {
            if (packageInfo.packageName.equals(context.getPackageName())) {
                // Only the first signature of this app's own package is used; null comes back when
                // the package is not in the list.
                return packageInfo.signatures[0].toByteArray();
            }
        }
        return null;
    }

    private static String getSignatureHash(Context context) {
        byte[] signature = getSignatureBytes(context);
        if (signature == null)
            return null;
        return DigestUtil.md5Hex(signature);
    }

}
