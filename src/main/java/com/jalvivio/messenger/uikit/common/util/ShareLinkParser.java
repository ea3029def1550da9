/*
 * Reads a share-link request from an Intent's extras and checks it against the package that sent
 * it. The constructor keeps the extras and looks up the sender's signature MD5 once.
 * isValidShareLink and matchesAppConfig then use those stored values, and the getters read single
 * extras by fixed keys. isShareLinkAction tests an action string against this app's SHARE_LINK
 * action, which is built from the app's package name.
 */
package com.jalvivio.messenger.uikit.common.util;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.util.PackageUtil;
import com.jalvivio.messenger.uikit.business.preference.ShareLinkAppConfig;
import com.jalvivio.messenger.uikit.business.session.extension.ShareLinkAttachment;

public class ShareLinkParser {

    private Bundle extras;
    private String sourcePackage;
    private String signatureMd5;

    public ShareLinkParser(Intent intent, String sourcePackage) {
        if(intent != null) {
            this.extras = intent.getExtras();
        }

        this.sourcePackage = sourcePackage;
        if(this.sourcePackage != null) {
            this.signatureMd5 = PackageUtil.getSignatureMd5ByPackage(this.sourcePackage);
        }
    }

    /**
     * The link is valid only when extras exist, app_id and share_app_package are non-empty, a
     * signature was found for the sender, and the declared package equals the sender package given
     * to the constructor.
     */
    public boolean isValidShareLink() {
        if(extras == null) {
            return false;
        }

        String appId = getAppId();
        String appPkg = getAppPkg();
        if(TextUtils.isEmpty(appId) || TextUtils.isEmpty(appPkg)) {
            return false;
        }

        if(TextUtils.isEmpty(signatureMd5)) {
            return false;
        }

        return appPkg.equals(sourcePackage);
    }

    /**
     * Both the package name and the signature must equal the config's. A null config gives false.
     * The config's getPkgName and getSign must return non-null values, since equals is called on
     * them.
     */
    public boolean matchesAppConfig(ShareLinkAppConfig.Config config) {
        if(config != null) {
            return config.getPkgName().equals(sourcePackage) && config.getSign().equals(getSignatureMd5());
        }
        return false;
    }

    public String getSignatureMd5() {
        return signatureMd5;
    }

    public String getTitle() {
        return getStringExtra("link_title");
    }

    public String getDesc() {
        return getStringExtra("link_desc");
    }

    public String getUrl() {
        return getStringExtra("url");
    }

    public String getCoverUrl() {
        return getStringExtra("cover_url");
    }

    public int getType() {
        return getIntExtra("link_type", ShareLinkAttachment.LinkType.News.getValue());
    }

    public String getAppId() {
        return getStringExtra("app_id");
    }

    public String getAppPkg() {
        return getStringExtra("share_app_package");
    }

    public int getSdkVersion() {
        return getIntExtra("sdk_version", -1);
    }

    /**
     * With no extras this returns an empty string. When extras exist but the key is missing,
     * Bundle returns null, so callers may receive either "" or null for an absent value.
     */
    private String getStringExtra(String key) {
        if(extras == null) return "";
        return extras.getString(key);
    }

    /**
     * deftValue is used only when the intent had no extras. If extras exist but the key is
     * missing, Bundle.getInt returns its own default of 0, so getSdkVersion returns -1 only when
     * there are no extras at all.
     */
    private int getIntExtra(String key, int deftValue) {
        return extras == null ? deftValue : extras.getInt(key);
    }

    public static boolean isShareLinkAction(String action, Context context) {
        return TextUtils.equals(action, context.getPackageName() + ".action.SHARE_LINK");
    }
}
