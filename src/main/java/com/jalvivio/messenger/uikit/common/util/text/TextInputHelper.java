/*
 * Checks text against regular expressions, and attaches a watcher to an EditText that cleans each
 * edit as it happens. After every change the watcher strips whitespace from the newly typed span,
 * drops a two-character insert that contains an invalid character, and trims characters before the
 * cursor until the text fits the byte limit. hasInvalidChars and isValidChar supply the character
 * test the watcher uses.
 */
package com.jalvivio.messenger.uikit.common.util.text;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.widget.EditText;

import com.jalvivio.libcommonutil.util.StringUtils;

public class TextInputHelper {
    /**
     * Pattern match.
     *
     * @param text
     *              待校验的字符串
     * @param pattern
     *              正则表达式。 Example: "^0\\d{2,3}-\\d{7,8}$"
     * @return true 校验成功，false 校验不成功
     */
    public static boolean matchesPattern(String text, String pattern) {
        // Null or empty text fails before any regex runs. String.matches needs the whole text to
        // match, not just a part of it.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return text.matches(pattern);
    }

    /**
     * 限制自动输入长度
     *
     * @param limitLength
     *        最大长度
     */
    public static void limitLength(final EditText editText, final int limitLength) {
        limitInput(editText, limitLength, false);
    }


    /**
     * 限制输入，并去除输入中的空格，并且限制长度。
     *
     * @param isAllSpaceToTrim
     *      如果输入内容全部为空格，是否置为空
     */
    public static void limitInput(final EditText editText, final int limitLength, final boolean isAllSpaceToTrim) {
        if (editText == null) {
			return;
		}
        editText.addTextChangedListener(new TextWatcher() {
            // onTextChanged records where the last change started and how many characters it
            // inserted; afterTextChanged then reads these values.
            private int start, count;

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                this.start = start;
                this.count = count;
            }

            @Override
            public void afterTextChanged(Editable s) {
                int end = editText.getSelectionEnd();
                // Skips the edit when the cursor sits before the start of the change, because
                // substring(start, end) would throw.
                if (this.start > end) {
                    return;
                }

                // The watcher is removed so the edits below do not call it again recursively. It
                // is added back at the end.
                editText.removeTextChangedListener(this);
                // 从输入内容中获取新输入的部分
                String trimString = s.toString().substring(this.start, end);

                // Whitespace is stripped only when isAllSpaceToTrim is false. Example: typing "a
                // b" at 0 with the cursor at 3 gives replaceString "ab"; the span 0–3 is deleted
                // (end becomes 0), then "ab" is inserted (end becomes 2).
                if (!isAllSpaceToTrim && trimString.contains(" ")) {
                    String replaceString = trimString.replaceAll("\\s*","");
                    if (TextUtils.isEmpty(replaceString)) {
                        // The inserted span was only whitespace, so all of it is removed and the
                        // cursor moves back to where the span started.
                        s.delete(end - trimString.length(), end);
                        end -= trimString.length();
                        editText.setSelection(end);
                    } else {
                        s.delete(this.start, end);
                        end -= trimString.length();
                        editText.setSelection(end);

                        end += replaceString.length();
                        s.insert(this.start, replaceString);
                        editText.setSelection(end);
                    }
                }
                // 如果是一个无效字符
                if (this.count == 2 && hasInvalidChars(trimString.toString())
                        && StringUtils.getByteLength(s.toString()) > limitLength) {
                    // 如果输入的大于限制长度，则删除这两个字符
                    if (end > 0) {
                        // A two-character insert that contains a character outside the valid
                        // ranges, such as a surrogate pair (0xD800–0xDFFF is excluded), is removed
                        // whole when the text is over the limit, rather than one character at a
                        // time by the loop below.
                        s.delete(end - 2, end);
                        end = end - 2;
                        editText.setSelection(end);
                    }
                }

                // Deletes one character before the cursor on each pass until the byte length, as
                // StringUtils.getByteLength counts it, fits the limit or the cursor reaches 0.
                // Text after the cursor is never trimmed.
                while (StringUtils.getByteLength(s.toString()) > limitLength && end > 0) {
                    s.delete(end - 1, end);
                    end--;
                }
                editText.setSelection(end);

                editText.addTextChangedListener(this);

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
        });

    }

    /**
     * 是否含有无效字符。
     */
    public static boolean hasInvalidChars(String string) {
        // Returns true at the first character that isValidChar rejects. An empty string returns
        // false.
        final int length = string.length();
        for (int offset = 0; offset < length; offset++) {
            final char codepoint = string.charAt(offset);
            if (!isValidChar(codepoint)) {
                return true;
            }
        }
        return false;
    }


    /*
     * 有效字符：0x00 0x09 0x0A 0x0D 0x20-0xD7FF 0xE000-0xFFFD 0x10000-0x10FFFF
     */
    private static boolean isValidChar(char codepoint) {
        // Tests one UTF-16 char at a time. It rejects surrogate halves, control characters other
        // than NUL, tab, LF and CR, and also 0xFFFE and 0xFFFF.
        if (codepoint == 0
                || codepoint == 0x9
                || codepoint == 0xA
                || codepoint == 0xD
                || (codepoint >= 0x20 && codepoint <= 0xD7FF)
                || (codepoint >= 0xE000 && codepoint <= 0xFFFD)
                || (codepoint >= 0x10000 && codepoint <= 0x10FFFF)) {
            return true;
        } else {
            return false;
        }

    }
}
