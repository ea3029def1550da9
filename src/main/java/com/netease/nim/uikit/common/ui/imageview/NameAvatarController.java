/*
 * Reduces a contact's display string to a short uppercase label for a text avatar, and crops
 * bitmaps into circles. getContactPhotoName tries the input as an email, a phone number, a number
 * with wild or wait characters, a one- or two-digit number, digits after a leading '-' or '#', and
 * finally a name; the first match decides which helper filters it, and getBaseName then cuts the
 * result to at most two characters. numberFilter and stringFilter share one static buffer and lock
 * on the class while using it. The singleton instance only caches avatar font offsets and size
 * read from resources.
 */
package com.netease.nim.uikit.common.ui.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.util.Patterns;

import com.netease.nim.uikit.R;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NameAvatarController {

    private static final String TAG = "NameAvatarController";
    private int mOffsetTop = 0;//姓名显示文字的默认y轴位置
    private int mOffsetLeft = 0;//姓名显示文字的默认x轴位置
    private float mDefaultFontSize;
    private Context mContext;
    private static NameAvatarController mAvatarTextPaintLoader = null;
    private Paint mTextPaint_Chinese;
    private Paint mTextPaint_English;
    private static String FONT_CHINESE_NAME = "FZCCHK.TTF";
    private static String FONT_ENGLIST_NAME = "Gotham-Ultra.otf";
    private Bitmap mRoundBG = null;

    private Bitmap mDefaultCircleContactBitmap = null;
    
    /**
     * Keeps the application context so the singleton never holds an Activity; the dimension values
     * are read in pixels once, here.
     */
    private NameAvatarController(Context ctx) {
        mContext = ctx.getApplicationContext();
        mOffsetTop = mContext.getResources().getDimensionPixelSize(R.dimen.name_avatar_font_offset_top);
        mOffsetLeft = mContext.getResources().getDimensionPixelSize(R.dimen.name_avatar_font_offset_left);
        mDefaultFontSize = mContext.getResources().getDimensionPixelSize(R.dimen.name_avatar_font_size);
    }

    /**
     * Synchronized on the class so concurrent first calls create one instance; the context passed
     * to any later call is ignored.
     */
    public static synchronized NameAvatarController getInstances(Context ctx) {
        if (mAvatarTextPaintLoader == null) {
            mAvatarTextPaintLoader = new NameAvatarController(ctx.getApplicationContext());
        }
        return mAvatarTextPaintLoader;
    }

    /**
     * Matches a quoted or plain display name followed by an address in angle brackets, group 2
     * being the text inside the brackets; for any other string extractAddrSpec returns the input
     * unchanged.
     */
    private static final Pattern NAME_ADDR_EMAIL_PATTERN = Pattern.compile(
            "\\s*(\"[^\"]*\"|[^<>\"]+)\\s*<([^<>]+)>\\s*");

    private static String extractAddrSpec(String address) {
        Matcher match = NAME_ADDR_EMAIL_PATTERN.matcher(address);

        if (match.matches()) {
            return match.group(2);
        }
        return address;
    }

    private static boolean isEmailAddress(String number) {
        if (TextUtils.isEmpty(number)) return false;

        String addrSpec = extractAddrSpec(number);
        // Only the extracted address part must fully match, so both a bare address and the
        // name-plus-brackets form count as email.
        Matcher match = Patterns.EMAIL_ADDRESS.matcher(addrSpec);
        return match.matches();
    }

    private static boolean isPhoneNumber(String number) {
        if (TextUtils.isEmpty(number)) return false;

        // The whole string must match Patterns.PHONE, not merely contain a number.
        Matcher match = Patterns.PHONE.matcher(number);
        return match.matches();
    }

    private static boolean isPhoneNumberWithWildWaitChar(String phoneNo) {
        // Accepts strings in which every character is a PhoneNumberUtils non-separator (digits,
        // '*', '#', '+' and the pause, wait and wild characters), a '-' or a space; null and empty
        // input also return true.
        if (phoneNo != null && phoneNo.length() > 0) {
            char[] chars = phoneNo.toCharArray();
            for (char c : chars) {
                if (!PhoneNumberUtils.isNonSeparator(c) && !('-' == c) && !(' ' == c)) {
                    return false;
                }
            }
        } else {
            return true;
        }

        return true;
    }

    private static boolean onlyOneOrTwoNumber(String number) {
        // True only for one or two ASCII digits such as "7" or "42"; "123" and "4a" are false.
        if (number != null && number.length() <= 2 && number.length() > 0) {
            char[] c = number.toCharArray();
            for (int i = 0; i < c.length; i++) {
                if (!(c[i] >= '0' && c[i] <= '9')) {
                    return false;
                }
            }
            return true;
        }

        return false;
    }

    private static boolean isSpecialChar(char ch) {
        if ('-' == ch || '#' == ch) {
            return true;
        }

        return false;
    }

    /**
     * Returns the digits after a leading run of '-' or '#', stopping at the next such character; a
     * digit before any special character, or any other character, gives null. For example "#12-ab"
     * gives "12", "--5" gives "5", while "12#" and "#a" give null.
     */
    private static String numberStartWithSpecialChar(String srcString) {
        boolean flag = false;
        StringBuilder result = new StringBuilder();

        if(srcString != null && srcString.length() > 0) {
            char[] chars = srcString.toCharArray();
            for (char c : chars) {
                if (Character.isDigit(c)) {
                    if (!flag) {
                        return null;
                    } else {
                        result.append(c);
                    }
                } else if (isSpecialChar(c)) {
                    if (result.length() > 0) {
                        return result.toString();
                    } else {
                        flag = true;
                        continue;
                    }
                } else {
                    return null;
                }
            }
        }

        if (result.length() > 0) {
            return result.toString();
        } else {
            return null;
        }
    }

    /**
     * Shared by numberFilter and stringFilter; both are static synchronized, so they lock the
     * class and cannot overwrite each other's partial result.
     */
    private static StringBuilder sFilterResult = new StringBuilder();
    private static synchronized String numberFilter(String srcString) {
        if (!TextUtils.isEmpty(srcString)) {
            sFilterResult.setLength(0);

            // Keeps the first contiguous run of 0–9 digits: non-digits before it are skipped and
            // the first non-digit after it ends the scan, so "*12#34" gives "12".
            for (int i = 0; i < srcString.length(); i ++) {
                char c = srcString.charAt(i);
                if (PhoneNumberUtils.isISODigit(c)) {
                    sFilterResult.append(c);
                } else if (sFilterResult.length() > 0) {
                    break;
                }
            }

            return sFilterResult.toString();
        }

        return "";
    }

    private static synchronized String stringFilter(String srcString) {
        if (TextUtils.isEmpty(srcString)) {
            return "";
        }

        sFilterResult.setLength(0);

        for (int i = 0; i < srcString.length(); i ++) {
            char c = srcString.charAt(i);

            // Keeps letters, Chinese characters included, and space characters, dropping digits
            // and punctuation: "A.B 3c" gives "AB c".
            if (Character.isLetter(c) || Character.isSpaceChar(c)) {
                sFilterResult.append(c);
            }
        }

        return sFilterResult.toString();
    }

    public static boolean hasChinese(String strName) {
        if (TextUtils.isEmpty(strName)) {
            return false;
        }

        // Looks for any character in the common CJK range U+4E00 to U+9FA5; the pattern is
        // compiled again on every call.
        String regEx = "[\\u4e00-\\u9fa5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(strName);

        return m.find();
    }

    private static boolean isMixName(String username) {
        if (TextUtils.isEmpty(username) || username.length() == 1) {
            return false;
        }

        // Each character is compared with the first one, not with its neighbour, so any character
        // whose Chinese-ness differs from the first makes the name mixed: "AB中" is mixed, "中文" is
        // not.
        boolean bPreChinese = hasChinese(username.substring(0, 1));
        for (int i = 1; i < username.length(); i++) {
            boolean bChinese = hasChinese(username.substring(i, i + 1));
            if (bPreChinese != bChinese) {
                return true;
            }
        }

        return false;
    }

    private static String getBaseName(String processName) {
        if (TextUtils.isEmpty(processName)) {
            return "";
        }

        if (processName.length() == 1) {
            return processName;
        }

        // Chinese names keep the last two characters, others the first two
        if (hasChinese(processName)) {
            // A digit string such as "12345" has no Chinese and becomes "12".
            processName = processName.substring(processName.length() - 2);
        } else {
            processName = processName.substring(0, 2);
        }

        return processName;
    }

    public static boolean isDefaultName(Context context, String number) {
        // An empty string or the app's missing_name text counts as no usable name, which gives an
        // empty avatar label.
        if (TextUtils.isEmpty(number) || context.getString(R.string.missing_name).equals(number)) {
            return true;
        }

        return false;
    }

    public static String getContactPhotoName(Context ctx, String name) {
        String resultName = "";

        if (isDefaultName(ctx, name)) {
            return resultName;
        }

        // The checks run in this order and the first match wins, so an email is never treated as a
        // name; its label comes from the text before the first '@'.
        if (isEmailAddress(name)) {
            String addressName = name.substring(0, name.indexOf("@"));
            resultName = getBaseName(addressName);
        } else if (isPhoneNumber(name)) {
            String processName = name.replace(" ", "");
            processName = processName.replace("-", "");
            // The leading '+' is dropped after spaces and dashes are removed: "+12 345" becomes
            // "12345" and then "12".
            if (processName.startsWith("+") && processName.length() > 1) {
                processName = processName.substring(1);
            }
            resultName = getBaseName(processName);
        } else if (isPhoneNumberWithWildWaitChar(name)) {
            String processName = name.replace(" ", "");
            processName = processName.replace("-", "");

            // Wild and wait characters are not stripped here; numberFilter keeps only the first
            // digit run, so "12*34" gives "12".
            processName = numberFilter(processName);
            resultName = getBaseName(processName);
        } else if (onlyOneOrTwoNumber(name)) {
            return name;
        } else {
            String digits = numberStartWithSpecialChar(name);
            if (digits != null) {
                resultName = getBaseName(digits);
            } else {
                // Only letters and spaces survive; if nothing remains, as for "!!", the label is
                // empty.
                String processName = stringFilter(name);
                if (TextUtils.isEmpty(processName)) {
                    return resultName;
                }

                if (hasChinese(processName)) {
                    // Spaces are removed before cutting, so a spaced Chinese name still yields its
                    // last two characters.
                    processName = processName.replace(" ", "");
                    resultName = getBaseName(processName);
                } else {
                    // Non-Chinese names are split on single spaces and empty pieces from repeated
                    // spaces are dropped; one word gives its first two letters, two or more give
                    // the initials of the first two words, so "red blue green" ends as "RB".
                    String[] citys = processName.split(" ");
                    ArrayList<String> arrayList = new ArrayList<String>();
                    arrayList.clear();
                    for (String city : citys) {
                        if (!TextUtils.isEmpty(city)) {
                            arrayList.add(city);
                        }
                    }

                    int nameCount = arrayList.size();
                    if (nameCount == 0) {
                    } else if (nameCount == 1) {
                        resultName = getBaseName(arrayList.get(0));
                    } else {
                        // for english name, just use the first character of the first name and last name.
                        resultName = arrayList.get(0).substring(0, 1) + arrayList.get(1).substring(0, 1);
                    }
                }
            }
        }
        // Upper-casing comes last, then a label mixing Chinese and other characters is cut to its
        // final character: "Li明" passes stringFilter unchanged, keeps its last two characters
        // "i明", becomes "I明" and ends as "明".
        resultName = resultName.toUpperCase();
        if (isMixName(resultName)) {
            resultName = resultName.substring(resultName.length() - 1, resultName.length());
        }

        return resultName;
    }

    public static Bitmap getCircleBitmap(Bitmap bitmap, boolean recycle) {
        // The output is a square whose side is the shorter edge: a 200×100 bitmap gives a 100×100
        // result.
        int width = bitmap.getWidth();
        if (bitmap.getWidth() > bitmap.getHeight()) {
            width = bitmap.getHeight();
        }

        Bitmap output = Bitmap.createBitmap(width,
                width, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        final Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
        final float roundPx = width / 2.0F;

        paint.setAntiAlias(true);
        paint.setColor(color);
        // An opaque circle filling the square is drawn first; SRC_IN then keeps bitmap pixels only
        // inside that circle, leaving the corners transparent.
        canvas.drawCircle(roundPx, roundPx, roundPx, paint);

        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // Source and destination rectangles are both the full bitmap size, so a non-square bitmap
        // is drawn unscaled from the top-left corner and the part beyond the square is cut off
        // rather than centred.
        canvas.drawBitmap(bitmap, rect, rect, paint);

        if (recycle) {
            // The input bitmap is recycled after drawing when requested, so the caller must not
            // use it afterwards.
            bitmap.recycle();
        }

        return output;
    }
}
