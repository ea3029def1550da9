/*
 * Parses, validates and formats phone numbers with libphonenumber. Every helper goes through
 * parsePhoneNumber, which first tries the input with a "+86" prefix and then tries it raw, and
 * accepts only a number the library reports as valid. A failure raises PhoneParseException. The
 * format helpers pass it on, while getCountryCodeOrDefault, isValidPhone, parsePhone and
 * isSamePhone turn it into a default, false, PhoneInfo.EMPTY or false. All helpers share one
 * static PhoneNumberUtil instance.
 */
package smartisan.cloud.im.util;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.LogUtil;
import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.Phonenumber;

import java.util.ArrayList;

public class PhoneNumbers {

    /**
     * The PhoneNumberUtil singleton, shared by every helper.
     */
    private static final PhoneNumberUtil phoneNumberUtil = PhoneNumberUtil.getInstance();

    public static class PhoneParseException extends Exception {
        public PhoneParseException(String mErrorDesc) {
            super(mErrorDesc);
        }
    }

    public static class PhoneInfo {
        /**
         * Returned by parsePhone and toPhoneInfo when there is no parsed number. Both of its
         * fields are null, so isComplete is false.
         */
        private static PhoneInfo EMPTY = new PhoneInfo();
        private String countryCode;
        private String nationalNumber;

        private PhoneInfo() {

        }

        /**
         * True only when both the country code and the national number are non-empty, which holds
         * for every instance built by toPhoneInfo from a parsed number.
         */
        public boolean isComplete() {
            return !TextUtils.isEmpty(countryCode) && !TextUtils.isEmpty(nationalNumber);
        }

        public String getCountryCode() {
            return countryCode;
        }

        public String getNationalNumber() {
            return nationalNumber;
        }

        /**
         * Joins the parts without a separator, e.g. "86" and "13800000000" give "+8613800000000".
         */
        public String getNumberWithCountryCode() {
            return "+" + getCountryCode() + getNationalNumber();
        }
    }

    private static Phonenumber.PhoneNumber parsePhoneNumber(String phoneNumber) throws PhoneParseException {
        // Null or empty input fails at once, before any parsing is tried.
        if (TextUtils.isEmpty(phoneNumber)) {
            throw new PhoneParseException("number is empty");
        }
        Phonenumber.PhoneNumber number;

        // 先按 +86 前缀尝试，再按原始号码尝试
        ArrayList<String> numbers = new ArrayList<>();
        // The prefixed candidate comes first, so a bare national number such as "13800000000" is
        // read as a +86 number. Input that already starts with "+86" is tried only once, as given.
        if (!phoneNumber.startsWith("+86")) {
            numbers.add("+86" + phoneNumber);
        }
        numbers.add(phoneNumber);

        for (String candidate : numbers) {
            try {
                // "CH" is the region hint given to the parser for candidates without a leading
                // "+". A candidate that parses but is not valid is skipped without logging. A
                // parse error is logged, and the loop moves on to the next candidate.
                if (phoneNumberUtil.isValidNumber(number = phoneNumberUtil.parse(candidate, "CH"))) {
                    return number;
                }
            } catch (NumberParseException e) {
                LogUtil.log("phoneNumber", "parseCellphone error:" + e.toString() + "\t\tcellphone:" + phoneNumber);
            }
        }

        // Reached only when no candidate gave a valid number.
        throw new PhoneParseException("parse cell phome[" + phoneNumber + "] error");
    }

    /**
     * 获取手机号码的国家码,例如:+86
     */
    public static String formatCountryCode(String phoneNumber) throws PhoneParseException {
        return "+" + parsePhoneNumber(phoneNumber).getCountryCode();
    }

    /**
     * Never throws: on any parse failure, including empty input, it returns defaultCountryCode as
     * given.
     */
    public static String getCountryCodeOrDefault(String phone, String defaultCountryCode) {
        try {
            return PhoneNumbers.formatCountryCode(phone);
        } catch (PhoneNumbers.PhoneParseException e) {
            return defaultCountryCode;
        }
    }

    /**
     * 获取手机号码(不含国家码)
     */
    public static String getNationalNumber(String phoneNumber) throws PhoneParseException {
        Phonenumber.PhoneNumber number = parsePhoneNumber(phoneNumber);
        // The national significant number has no country code, e.g. "+8613800000000" gives
        // "13800000000".
        return phoneNumberUtil.getNationalSignificantNumber(number);
    }

    /**
     * 判断是否是手机号
     * 此方法只能够判断手机号是否存在,有固定的位数和固定的开头,
     * 但不能比较两个手机号是否是同一个
     *
     * @return true 表示是手机号，false表示不是手机号
     */
    public static boolean isValidPhone(String phoneNumber) {
        try {
            String countryCode = formatCountryCode(phoneNumber);
            String nationalNumber = getNationalNumber(phoneNumber);
            // This adds a rule on top of the library: for +86, the national part must have exactly
            // 11 digits. A shorter +86 number is rejected here even when the library accepts it.
            boolean chinaInvalid = TextUtils.isEmpty(nationalNumber) || nationalNumber.length() != 11;
            if (TextUtils.equals("+86", countryCode) && chinaInvalid) {
                return false;
            }
            // Parses the input again and returns the library's verdict. Any parse failure along
            // the way gives false.
            return phoneNumberUtil.isValidNumber(parsePhoneNumber(phoneNumber));
        } catch (PhoneParseException e) {
            return false;
        }
    }

    /**
     * 获取国际化手机号格式："+国家码 号码"
     */
    public static String formatInternational(String phoneNumber) throws PhoneParseException {

        Phonenumber.PhoneNumber number = parsePhoneNumber(phoneNumber);
        // Puts a single space after the country code, e.g. "+86 13800000000".
        return "+" + number.getCountryCode() + " " + phoneNumberUtil.getNationalSignificantNumber(number);
    }

    /**
     * 获取e164的格式
     */
    public static String formatE164(String phoneNumber) throws PhoneParseException {
        Phonenumber.PhoneNumber number = parsePhoneNumber(phoneNumber);
        // Uses the same parts as formatInternational but with no space, e.g. "+8613800000000".
        return "+" + number.getCountryCode() + phoneNumberUtil.getNationalSignificantNumber(number);
    }

    public static PhoneInfo parsePhone(String phoneNumber) {
        try {
            // Any exception, not only PhoneParseException, gives the shared EMPTY instance, so
            // callers should check isComplete.
            return toPhoneInfo(parsePhoneNumber(phoneNumber));
        } catch (Exception e) {
            return PhoneInfo.EMPTY;
        }
    }

    private static PhoneInfo toPhoneInfo(Phonenumber.PhoneNumber phoneNumber) {
        if (phoneNumber == null) {
            return PhoneInfo.EMPTY;
        }
        PhoneInfo info = new PhoneInfo();
        info.countryCode = String.valueOf(phoneNumber.getCountryCode());
        info.nationalNumber = phoneNumberUtil.getNationalSignificantNumber(phoneNumber);
        return info;
    }

    public static boolean isSamePhone(String phoneNumber1, String phoneNumber2) {
        try {
            // Identical strings, including two nulls, match without parsing. Otherwise both are
            // normalised, so "13800000000" and "+8613800000000" both become "+86 13800000000" and
            // match. If either side fails to parse, the result is false.
            if (TextUtils.equals(phoneNumber1, phoneNumber2)) {
                return true;
            }
            return formatInternational(phoneNumber1).equals(formatInternational(phoneNumber2));
        } catch (PhoneNumbers.PhoneParseException e) {
            return false;
        }
    }
}
