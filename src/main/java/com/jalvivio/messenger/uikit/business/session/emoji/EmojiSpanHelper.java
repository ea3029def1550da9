/*
 * Converts text into SpannableStrings where each emoji code matched by EmojiLoader's pattern
 * becomes an EmojiSpan image sized by a scale factor, 0.29 for normal and 0.6 for large text. The
 * result is set on an EditText or TextView. buildSpannable can also turn anchor tags into their
 * inner text with clickable ATagSpans, and highlightMatches can color a keyword at the start of
 * the text. applyEmojiSpans does the emoji step in place on the changed range of an Editable.
 */
package com.jalvivio.messenger.uikit.business.session.emoji;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.business.websearch.imbrowser.ShortLinkSpanner;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 功能描述：
 * 1. 支持表情解析
 * 2. 支持链接解析
 */

public class EmojiSpanHelper {
    private final static ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.BLACK);
    /**
     * Non-greedy, so two anchors in one line match separately. Since "." skips line breaks, an
     * anchor split across lines is not matched.
     */
    private static Pattern anchorPattern = Pattern.compile("<a.*?>.*?</a>");

    public static void setEmojiText(final Context context, final View view, final String line, final int max) {
        setEmojiTextWithScale(context, view, line, max, 0.29f);
    }

    public static void setLargeEmojiText(final Context context, final View view, final String line, final int max) {
        setTextToView(view, toLargeEmojiSpannable(context, line, 0.6f, max));
    }

    /**
     * Views that are neither EditText nor TextView are left unchanged.
     */
    private static void setTextToView(View view, SpannableString spannableString) {
        if (view instanceof EditText) {
            ((EditText) view).setText(spannableString);
        } else if (view instanceof TextView) {
            ((TextView) view).setText(spannableString);
        }
    }

    public static void setEmojiTextWithScale(final Context context, final View view, final String line, final int max, final float scale) {
        setTextToView(view, toEmojiSpannable(context, line, scale, max));
    }

    public static void setEmojiTextAndLinks(final Context context, final TextView view, final String line, final int max, final boolean linkify) {
        // Hands both the emoji-spanned text and the raw line to ShortLinkSpanner, which applies
        // the link spans.
        ShortLinkSpanner.applyLinkSpans(view, toEmojiSpannable(context, line, 0.29f, max), line, linkify);
    }

    /**
     * 高亮text字符串开头与regex字符串匹配的文本
     *
     * @param text       原文本
     * @param regex      关键字
     * @param highlight  高亮颜色
     * @param spannable  需处理的Spannable
     */
    public static void highlightMatches(String text, String regex, int highlight, SpannableString spannable) {
        // The regex argument is compiled as a pattern, so its metacharacters take effect. Only a
        // match that starts at index 0 is colored: for "abcab" with "ab", only 0..2 gets the span.
        // The inclusive end lets text typed right after the match extend the color.
        if (TextUtils.isEmpty(text) || TextUtils.isEmpty(spannable) || TextUtils.isEmpty(regex))
            return;

        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);

        while (matcher.find()) {
            int start = matcher.start();
            if (start != 0) {//只匹配从头开始的字符串
                continue;
            }
            int end = matcher.end();
            spannable.setSpan(new ForegroundColorSpan(highlight), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        }
    }
    /**
     * 解析表情并高亮开头与关键字匹配的文本
     *
     * @param line      文本
     * @param scale   表情缩放
     * @param highlightColor  关键字
     * @param highlight  高亮颜色
     * @param isSearchGroupMember  是否解析表情
     */
    public static void setHighlightedEmojiText(final Context context, final View view, final String line,
                                               final int maxColor, final float scale, final String highlightColor,
                                               final int highlight, final boolean isSearchGroupMember){
        // isSearchGroupMember is passed as buildSpannable's isLinks flag, which decides whether
        // emojis are turned into images. Anchors become plain text here, and the highlight is
        // matched against that converted text.
        SpannableString spannableString = buildSpannable(context,line,scale, maxColor,false,isSearchGroupMember);
        highlightMatches(spannableString.toString(), highlightColor, highlight, spannableString);
        setTextToView(view, spannableString);
    }
    public static SpannableString toEmojiSpannable(final Context context, final String line, final float scale, final int maxColor) {
        String result = line;

        // Null or empty input yields an empty spannable.
        if (TextUtils.isEmpty(result)) {
            result = "";
        }

        SpannableString ss = new SpannableString(result);
        Matcher matcher = EmojiLoader.getPattern().matcher(result);

        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String code = result.substring(start, end);
            final Drawable bitmap = loadEmojiDrawable(context, code, scale);

            // A code with no drawable stays as plain text.
            if (bitmap != null) {
                EmojiSpan span = new EmojiSpan(bitmap, maxColor);
                ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ss;
    }

    public static SpannableString toLargeEmojiSpannable(final Context context, final String line, final float scale, final int maxColor) {
        // Builds with both flags on, so emojis become images and anchors become clickable.
        return buildSpannable(context, line, 0.6f, maxColor, true, true);
    }

    /**
     * 获取链接，和表情
     */
    public static SpannableString buildSpannable(final Context context, String line, final float scale, int maxColor, boolean isBig, boolean isLinks){
        String result = line;
        // For this exact message, ASCII commas are replaced by full-width ones.
        if("成功添加好友,现在可以聊天了".equals(line)){
            result = line.replaceAll(",", "，");
        }

        ArrayList<ATagSpan> spans = new ArrayList<>();
        if (TextUtils.isEmpty(result)) {
            result = "";
        }

        // Adjust string (url & tag)
        Matcher matcher = anchorPattern.matcher(result);
        // Each anchor is replaced by its inner text, and the span's range is recorded in the new
        // string's coordinates. The matcher is rebuilt because the string changed, and replaced
        // text no longer contains "<a". For example, "see <a href="x">doc</a>!" becomes "see doc!"
        // with range 4..7.
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();
            String url = result.substring(start, end);

            ATagSpan span = parseAnchor(context, url);
            result = result.substring(0, start) + span.getTag() + result.substring(end);
            span.setRange(start, start + span.getTag().length());
            spans.add(span);

            matcher = anchorPattern.matcher(result);
        }

        SpannableString ss = new SpannableString(result);
        // emoji
        matcher = EmojiLoader.getPattern().matcher(result);
        // isLinks is tested after each find, so when it is false no emoji span is added.
        while (matcher.find() && isLinks) {
            int start = matcher.start();
            int end = matcher.end();
            String code = result.substring(start, end);
            final Drawable bitmap = loadEmojiDrawable(context, code, scale);

            if (bitmap != null) {
                EmojiSpan span = new EmojiSpan(bitmap, maxColor);
                ss.setSpan(span, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        // Anchor spans are attached only for big text.
        if (isBig) {
            // apply links
            for (ATagSpan span : spans) {
                ss.setSpan(span, span.start, span.end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return ss;
    }

    public static void applyEmojiSpans(final Context context, final Editable editable, int start, int count) {
        // Returns without work when nothing was inserted or the range runs past the end of the
        // text.
        if (count <= 0 || editable.length() < start + count) {
            return;
        }

        CharSequence content = editable.subSequence(start, start + count);
        Matcher matcher = EmojiLoader.getPattern().matcher(content);

        while (matcher.find()) {
            // Matches are found in the subsequence, so the range start is added back to get
            // positions in the editable.
            int matchStart = matcher.start() + start;
            int end = matcher.end() + start;
            CharSequence code = editable.subSequence(matchStart, end);
            final Drawable bitmap = loadEmojiDrawable(context, code.toString(), 0.29f);

            if (bitmap != null) {
                EmojiSpan span = new EmojiSpan(bitmap, 0);
                editable.setSpan(span, matchStart, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
    }

    /**
     * Sets the bounds to the intrinsic size times the scale, truncated: 72 pixels at 0.29 gives
     * 20. It returns null when the loader has no drawable for the code.
     */
    private static Drawable loadEmojiDrawable(final Context context, final String code, final float scale) {
        Drawable bitmap = EmojiLoader.getDrawable(context, code);

        if (bitmap != null) {
            int width = (int) (bitmap.getIntrinsicWidth() * scale);
            int height = (int) (bitmap.getIntrinsicHeight() * scale);
            bitmap.setBounds(0, 0, width, height);
        }

        return bitmap;
    }


    /**
     * *************************** link span ********************************
     */
    private static ATagSpan parseAnchor(Context context, String tag) {
        String url = null;

        if (tag.toLowerCase().contains("href")) {
            int pos1 = tag.indexOf("\"");
            int pos2 = tag.indexOf("\"", pos1 + 1);

            if (pos2 > pos1) {
                url = tag.substring(pos1 + 1, pos2);
            }
        }

        int pos1 = tag.indexOf(">");
        int pos2 = tag.indexOf("<", pos1);
        String text = null;

        if (pos2 > pos1) {
            text = tag.substring(pos1 + 1, pos2);
        }

        return new ATagSpan(context, text, url);
    }

    /**
     * Clickable span for a converted anchor that holds its label, its URL and its range in the
     * built string.
     */
    public static class ATagSpan extends ClickableSpan {

        private String tag;
        private String url;
        private int start;
        private int end;
        private ClickCallback callback;

        ATagSpan(Context context, String value, String url) {
            this.tag = value;
            this.url = url;
        }

        public ClickCallback getClickCallback() {
            return callback;
        }

        public void setClickCallback(ClickCallback clickCallback) {
            this.callback = clickCallback;
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);

            // Draws the link in a fixed blue with an underline.
            ds.setColor(Color.rgb(80, 121, 217));
            ds.setUnderlineText(true);
        }

        public String getTag() {
            return tag;
        }

        public void setRange(int start, int end) {
            this.start = start;
            this.end = end;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View widget) {
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            try {
                if (callback != null) {
                    callback.click();
                }

                if (TextUtils.isEmpty(url)) {
                    return;
                }

                if (TextUtils.isEmpty(Uri.parse(url).getScheme())) {    // default
                    url = "http://" + url;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public String toString() {
            return "ATagSpan{" +
                    "start=" + start +
                    ", end=" + end +
                    ", mUrl='" + url + '\'' +
                    ", tag='" + tag + '\'' +
                    '}';
        }

        /**
         * Set through setClickCallback, and run on each click before the URL is checked.
         */
        public interface ClickCallback {
            void click();
        }
    }
}
