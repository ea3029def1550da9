/*
 * Static helpers for voice UI code: a random six-character string of letters and digits, the
 * height a view wants under a given width rule, per-character classification into CharType with a
 * pass over text that tracks changes in that type, and the epoch time at the start of the current
 * year. A HandlerThread is started once when the class loads, and its Handler is kept in a static
 * field. The methods are independent of each other and need no call order.
 */
package com.jalvivio.messenger.uikit.speech;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.view.View;

import java.util.Calendar;
import java.util.Random;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class SpeechUtils {

    /**
     * Result of getCharType; NONE covers any string that none of the three checks accepts.
     */
    public enum CharType {
        NONE,
        ENGLISH,
        CHINESE,
        NUMBER
    }

    private static final HandlerThread updateThread = new HandlerThread("sara-update-database");
    private static final Handler updateHandler;

    private static boolean initialized = false;

    static {
        updateThread.start();
        updateHandler = new Handler(updateThread.getLooper());
    }

    /**
     * Builds six characters, each a letter or a digit with equal chance. For a letter the base is
     * 65 ('A') or 97 ('a'), plus an offset of 0 to 25, so base 97 with offset 2 gives 'c'. A new
     * Random is made on every call.
     */
    public static String getRandomCharacter() {
        String ret = "";
        Random rand = new Random();
        boolean isChar = false;
        for (int i = 0; i < 6; i++) {
            isChar = (rand.nextInt(2) % 2 == 0);
            if (isChar) {
                //字母
                int choice = rand.nextInt(2) % 2 == 0 ? 65 : 97;
                ret += (char)(choice + rand.nextInt(26));
            } else {
                //数字
                ret += String.valueOf(rand.nextInt(10));
            }
        }
        return ret;
    }

    /**
     * Measures with the width capped at the view's layout-params width and the height unbounded,
     * then returns the height the view asks for. The view must already have layout params, or
     * reading width throws NullPointerException.
     */
    public static int measureWrapHeight(View view) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(
                view.getLayoutParams().width, View.MeasureSpec.AT_MOST);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    /**
     * Same as measureWrapHeight, but the width is forced to exactly exactWidth pixels instead of
     * being capped.
     */
    public static int measureExactHeight(View view, int exactWidth) {
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(exactWidth, View.MeasureSpec.EXACTLY);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        view.measure(widthMeasureSpec, heightMeasureSpec);
        return view.getMeasuredHeight();
    }

    public static boolean isEnglish(String str) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }
    /**
     * 判断是否为数字
     */
    public static boolean isNumber(String str) {
        // matches() needs the whole input to fit the pattern, so a string such as "12a" fails even
        // though it starts with digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    public static boolean isChinese(String str) {
        Pattern pattern = Pattern.compile("");
        Matcher matcher = pattern.matcher(str);
        return matcher.matches();
    }

    /**
     * 获取字符类型
     */
    public static CharType getCharType(String str) {
        // Checks run in this order and the first one that accepts wins, so a string that more than
        // one check accepts gets the earliest type.
        if (isEnglish(str)) {
            return CharType.ENGLISH;
        } else if (isNumber(str)) {
            return CharType.NUMBER;
        } else if (isChinese(str)) {
            return CharType.CHINESE;
        }
        return CharType.NONE;
    }

    /**
     * 在字符类型切换处拼接内容
     */
    public static String insertSpacesBetweenLanguages (String content) {

        // TextUtils.isEmpty is also true for null, so null input returns an empty string instead
        // of throwing.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        CharType charType = CharType.NONE;
        CharType preCharType = CharType.NONE;
        StringBuffer sb = new StringBuffer();
        // Each char is classified on its own, so a surrogate pair is split into two halves that
        // are classified separately.
        for (int i = 0;i < content.length();++i) {
            String cString = String.valueOf(content.charAt(i));
            charType = getCharType(cString);
            if (charType != preCharType) {
                // A change counts only between two typed characters; moving into or out of NONE
                // leaves the character as it is.
                if (preCharType != CharType.NONE && charType != CharType.NONE) {
                    cString = "" + cString;
                }
            }
            sb.append(cString);
            // Updated after every character, NONE included, so a NONE character resets the
            // comparison for the next one.
            preCharType = charType;
        }
        return sb.toString();
    }

    public static long getFirstDayOfYear() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        // The year is read as seen in GMT+8. clear() zeroes every field, milliseconds included, so
        // set() yields exactly 00:00:00 on 1 January (Calendar month 0) of that year in
        // firstOfYear's default time zone.
        int year = calendar.get(Calendar.YEAR);
        Calendar firstOfYear = Calendar.getInstance();
        firstOfYear.clear();
        firstOfYear.set(year,0,1,0,0,0);
        return firstOfYear.getTimeInMillis();
    }

}
