/*
 * Static helpers that convert dp to pixels, check phone numbers and return the app version name.
 */
package com.draberen.flashim.util;

import android.content.Context;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.util.VersionUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ValidatorUtils {
    /**
     * dp转化为px
     */
    public static int dpToPx(Context ctx, double dpValue) {
        double scale = ctx.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5);

    }

    /**
     * 验证是否为手机号
     */
    public static boolean isMobileNumber(String mobiles) {
        // A trailing space is rejected before any trimming, while leading spaces pass because the
        // matcher trims.
        if (TextUtils.isEmpty(mobiles) || mobiles.endsWith(" ")) {
            return false;
        }
        if (mobiles.startsWith("+86")) {
            // replace removes every "+86", so "+8613812345678" becomes "13812345678". That matches
            // a 1, then a digit from 1 to 9, then nine more digits.
            mobiles = mobiles.replace("+86", "");
        }
        Pattern p = Pattern.compile("^(1[1-9])\\d{9}$");
        Matcher m = p.matcher(mobiles.trim());
        return m.matches();
    }

    /**
     * 验证手机号是否合法
     */
    public static boolean isPhoneNumber(String phoneNum, String areaCode) {
        if (TextUtils.isEmpty(phoneNum) || phoneNum.endsWith(" ")) {
            return false;
        }
        if (TextUtils.isEmpty(areaCode)) {
            return false;
        }

        // For +86, the number must have one of the listed three-digit prefixes followed by 8
        // digits. Any other area code accepts 5 to 11 digits.
        if (areaCode.equals("+86")) {
            Pattern p = Pattern.compile("^((13[0-9])|(14[5,7,9])|(15[^4])|(166)|(18[0-9])|(17[0,1,3,5,6,7,8,9])|(19[0-9]))\\d{8}$");
            Matcher m = p.matcher(phoneNum.trim());
            return m.matches();
        } else {
            Pattern p = Pattern.compile("^\\d{5,11}$");
            Matcher m = p.matcher(phoneNum.trim());
            return m.matches();
        }
    }

    /**
     * 获取渠道名称
     */
    public static String getChannelName(Context ctx) {
        return VersionUtils.getAppVersionName(ctx);
    }
}
