/*
 * Matches a typed query against a text one query character at a time. A text character can be hit
 * directly, by its uppercase letter folded to lowercase, by its keypad digit, by the first letter
 * of its pinyin, or by spelling out the rest of that pinyin over the following query characters.
 * matches and the highlight methods try each start offset, calling reset and then matchChar for
 * each query character until one fails. Highlighting colors every stretch that getPosition moved
 * over. One matcher per thread is reused, so its flags and cursor belong to the last obtain and
 * reset on that thread.
 */
package com.jalvivio.messenger.uikit.business.contact.core.query;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

public final class PinyinMatcher {

    /**
     * Lazily creates one matcher per thread; a match loop must end before the same thread calls
     * obtain again, since that call reuses the instance.
     */
    private static final ThreadLocal<PinyinMatcher> POOL = new ThreadLocal<PinyinMatcher>() {
        @Override
        protected PinyinMatcher initialValue() {
            return create();
        }

        protected PinyinMatcher create() {
            return new PinyinMatcher();
        }
    };

    // Phone keypad digit for each letter 'a'..'z'
    private static final char[] KEYPAD_MAP = {'2', '2', '2', '3', '3', '3', '4', '4', '4', '5', '5', '5',
            '6', '6', '6', '7', '7', '7', '7', '8', '8', '8', '9', '9', '9', '9'};

    private boolean useKeypad;
    private boolean fuzzyPinyin;

    private String text;
    private int position;
    /**
     * False once a query character was taken only by pendingPinyin; from then on only that pinyin
     * can take the next characters, until it ends.
     */
    private boolean active;
    /**
     * Pinyin of the last text character hit by its initial; later query characters may spell out
     * its remaining letters, read from pendingIndex. backtrackPos is the position just after that
     * character.
     */
    private String pendingPinyin;
    private int pendingIndex;
    private int backtrackPos;

    public static final PinyinMatcher obtain(boolean keypad, boolean fuzzy) {
        PinyinMatcher matcher = POOL.get();
        matcher.useKeypad = keypad;
        matcher.fuzzyPinyin = fuzzy;
        return matcher;
    }

    /**
     * Must run before matchChar, and text must be non-null because matchChar reads its length.
     */
    public final void reset(String text, int position) {
        this.text = text;
        this.position = position;
        this.active = true;
        this.pendingPinyin = null;
        this.backtrackPos = -1;
        this.pendingIndex = -1;
    }

    public final int getPosition() {
        return this.position;
    }

    /**
     * Returns false only when neither the pending pinyin nor the character at position accepts
     * code. Example: getPinyin gives "zhang" for the first text character and the query is
     * "zhang". 'z' hits the initial, position becomes 1 and "zhang" is pending with backtrackPos
     * 1. 'h', 'a' and 'n' match only the pending letters, not the next text character, so active
     * turns false. 'g' completes the syllable, position returns to 1 and active is true, so the
     * next query character is tried on the second text character.
     */
    public final boolean matchChar(char code) {
        boolean pendingMatched;
        boolean pendingEnd;

        // Continue matching the remaining letters of the pinyin of the previous character, if any
        if (this.pendingPinyin != null) {
            if (this.pendingPinyin.charAt(this.pendingIndex++) == code) {
                pendingMatched = true;
            } else {
                pendingMatched = false;
            }
            pendingEnd = this.pendingIndex == this.pendingPinyin.length();
            if (!pendingMatched || pendingEnd) {
                this.pendingPinyin = null;
            }
        } else {
            pendingMatched = false;
            pendingEnd = false;
        }

        boolean matched;
        String matchPinyin;

        if (this.active && this.position < this.text.length()) {
            char textChar = this.text.charAt(this.position);
            if (this.useKeypad) {
                if ('a' <= textChar && textChar <= 'z') {
                    matched = KEYPAD_MAP[textChar - 'a'] == code;
                } else if ('A' <= textChar && textChar <= 'Z') {
                    matched = KEYPAD_MAP[textChar - 'A'] == code;
                } else {
                    matched = (textChar == code);
                }
            } else {
                // Only uppercase text is folded; matchKeyword passes the keyword that
                // SearchKeyword already lowercased.
                if ('A' <= textChar && textChar <= 'Z') {
                    matched = (textChar + 'a' - 'A') == code;
                } else {
                    matched = (textChar == code);
                }
            }
            if (!matched) {
                if (this.useKeypad) {
                    matchPinyin = ContactMatchUtils.getPinyinDigits(textChar);
                } else {
                    matchPinyin = ContactMatchUtils.getPinyin(textChar);
                }
                if (matchPinyin != null) {
                    if (matchPinyin.charAt(0) != code) {
                        // Accept the same syllable or its fuzzy initial/final variant
                        String fuzzyCodes = ContactMatchUtils.getPinyin(code);
                        // fuzzyCodes is the pinyin of the typed character, so typing a character
                        // with the same syllable matches. With fuzzyPinyin, a typed syllable
                        // "zang" becomes "zhang" through toFuzzyInitial and matches a text pinyin
                        // "zhang". If getPinyin returns null, both helpers give an empty string,
                        // which a non-empty text pinyin never equals.
                        if (!matchPinyin.equals(fuzzyCodes) && (!this.fuzzyPinyin || (!matchPinyin.equals(toFuzzyInitial(fuzzyCodes)) && !matchPinyin.equals(toFuzzyFinal(fuzzyCodes))))) {
                            matchPinyin = null;
                        } else {
                            matched = true;
                        }
                    } else {
                        matched = true;
                    }
                }
            } else {
                matchPinyin = null;
            }
        } else {
            matchPinyin = null;
            matched = false;
        }

        if (!pendingMatched && !matched) {
            return false;
        }

        // A new multi-letter pinyin becomes pending only when the old one did not also accept this
        // character, so a syllable being spelled is not replaced. A one-letter pinyin leaves
        // nothing pending.
        if (matched) {
            this.position++;
            if (!pendingMatched) {
                this.pendingPinyin = null;
                if (matchPinyin != null && matchPinyin.length() > 1) {
                    this.pendingPinyin = matchPinyin;
                    this.pendingIndex = 1;
                    this.backtrackPos = this.position;
                }
            }
        } else if (pendingEnd) {
            this.position = this.backtrackPos;
            matched = true;
        }

        this.active = matched;
        return true;
    }

    /**
     * Swaps the initial with its fuzzy partner (zh/z, ch/c, sh/s, l/n, k/g, f/h), testing the
     * two-letter initials first so "zhang" becomes "zang" and not "zhhang", while "san" becomes
     * "shan". Other initials come back unchanged, and null gives an empty string.
     */
    private static String toFuzzyInitial(String pinyin) {
        if (pinyin == null) {
            return "";
        }
        if (pinyin.indexOf("zh") == 0) {
            return pinyin.replaceFirst("zh", "z");
        } else if (pinyin.indexOf("ch") == 0) {
            return pinyin.replaceFirst("ch", "c");
        } else if (pinyin.indexOf("sh") == 0) {
            return pinyin.replaceFirst("sh", "s");
        } else if (pinyin.indexOf("z") == 0) {
            return pinyin.replaceFirst("z", "zh");
        } else if (pinyin.indexOf("c") == 0) {
            return pinyin.replaceFirst("c", "ch");
        } else if (pinyin.indexOf("s") == 0) {
            return pinyin.replaceFirst("s", "sh");
        } else if (pinyin.indexOf("l") == 0) {
            return pinyin.replaceFirst("l", "n");
        } else if (pinyin.indexOf("n") == 0) {
            return pinyin.replaceFirst("n", "l");
        } else if (pinyin.indexOf("k") == 0) {
            return pinyin.replaceFirst("k", "g");
        } else if (pinyin.indexOf("g") == 0) {
            return pinyin.replaceFirst("g", "k");
        } else if (pinyin.indexOf("f") == 0){
            return pinyin.replaceFirst("f", "h");
        } else if (pinyin.indexOf("h") == 0){
            return pinyin.replaceFirst("h", "f");
        }
        return pinyin;
    }

    /**
     * Swaps the first final found between its -ng and plain forms, checking the -ng forms first,
     * so "zhang" becomes "zhan" and "san" becomes "sang".
     */
    private static String toFuzzyFinal(String pinyin) {
        if (pinyin == null) {
            return "";
        }
        if (pinyin.contains("ang")) {
            return pinyin.replaceFirst("ang", "an");
        } else if (pinyin.contains("eng")) {
            return pinyin.replaceFirst("eng", "en");
        } else if (pinyin.contains("ing")) {
            return pinyin.replaceFirst("ing", "in");
        } else if (pinyin.contains("an")) {
            return pinyin.replaceFirst("an", "ang");
        } else if (pinyin.contains("en")) {
            return pinyin.replaceFirst("en", "eng");
        } else if (pinyin.contains("in")) {
            return pinyin.replaceFirst("in", "ing");
        } else if (pinyin.contains("ian")) {
            return pinyin.replaceFirst("ian", "iang");
        }
        return pinyin;
    }

    /**
     * The query is the pinyin argument. Offsets of input are tried from 0, and the first full
     * match returns true; an empty input or query gives false.
     */
    public static final boolean matches(boolean keypad, boolean fuzzy, String input, String pinyin) {
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(pinyin)) {
            return false;
        }

        PinyinMatcher matcher = obtain(keypad, fuzzy);
        boolean matchResult = false;

        for (int s = 0; s < input.length(); s++) {
            matcher.reset(input, s);

            boolean isAllMatch = true;
            for (int i = 0; i < pinyin.length(); i++) {
                if (!matcher.matchChar(pinyin.charAt(i))) {
                    isAllMatch = false;
                    break;
                }
            }

            if (isAllMatch) {
                matchResult = true;
                break;
            }
        }

        return matchResult;
    }

    public static boolean highlight(boolean keypad, boolean fuzzy, String input, String pinyin, SpannableStringBuilder ssb, int color) {
        return highlightWithClear(keypad, fuzzy, input, pinyin, ssb, color, true);
    }

    /**
     * A query character taken only through the pending pinyin does not move the position, so it
     * adds no span. With clearUnmatch, each failed offset calls clearSpans, which drops every span
     * on ssb, including any set before this call.
     */
    public static boolean highlightWithClear(boolean keypad, boolean fuzzy, String input, String pinyin, SpannableStringBuilder ssb, int color, boolean clearUnmatch) {
        if (TextUtils.isEmpty(input) || TextUtils.isEmpty(pinyin) || ssb == null) {
            return false;
        }

        PinyinMatcher matcher = obtain(keypad, fuzzy);
        boolean matched = false;

        for (int s = 0; s < input.length(); s++) {
            matcher.reset(input, s);

            boolean isAllMatch = true;
            for (int i = 0; i < pinyin.length(); i++) {
                int start = matcher.getPosition();
                boolean match = matcher.matchChar(pinyin.charAt(i));
                int key = matcher.getPosition();
                if (match) {
                    if (start < key) {
                        ssb.setSpan(new ForegroundColorSpan(color), start, key, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                } else {
                    if (clearUnmatch) {
                        ssb.clearSpans();
                    }
                    isAllMatch = false;
                    break;
                }
            }
            if (isAllMatch) {
                matched = true;
                break;
            }
        }

        return matched;
    }

    /**
     * Tries every term without stopping and never clears, so the spans of all matching terms, and
     * of offsets that failed part way, stay on ssb; returns true if any term matched.
     */
    public static boolean highlightAny(boolean keypad, boolean fuzzy, String input, String[] pinyins, SpannableStringBuilder ssb, int color) {
        if (TextUtils.isEmpty(input) || pinyins == null || pinyins.length == 0 || ssb == null) {
            return false;
        }

        boolean matched = false;

        for (String pinyin : pinyins) {
            if (highlightWithClear(keypad, fuzzy, input, pinyin, ssb, color, false)) {
                matched = true;
            }
        }

        return matched;
    }

    public static final boolean matchKeyword(SearchKeyword keyword, String input) {
        return matches(false, keyword.allowFuzzy, input, keyword.keyword);
    }

    /**
     * firstLetterOnly is passed as the keypad flag, and fuzzy matching is always on.
     */
    public static final boolean matchPinyin(boolean firstLetterOnly, String input, String pinyin) {
        return matches(firstLetterOnly, true, input, pinyin);
    }
}
