/*
 * Renders text into a TextView with web links shown as shortened runs that can be underlined and
 * clickable. applyLinkSpans gets link positions from LinkSpecParser.parse over urlText. It then
 * rebuilds the text piece by piece in a SpanUtils builder, alternating plain gaps with link pieces
 * made by appendLinkSpan. appendLinkSpan shortens long links through abbreviateLongLink and
 * attaches a LinkClickSpan. Tapping that span dials tel: links or opens any other link in the
 * browser, unless an ImBrowserWebShortLinkTextView has flagged a long press.
 */
package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.Browser;
import android.support.annotation.NonNull;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.business.websearch.BrowserLauncher;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class ShortLinkSpanner {

    /**
     * The offsets are parsed from urlText but cut out of spannable, so both must hold the same
     * text, and the links are taken in ascending, non-overlapping order. An exception such as an
     * offset past the end stops the loop, and whatever was built so far is still set on tv.
     */
    public static final void applyLinkSpans(TextView tv, SpannableString spannable, String urlText, boolean clickable) {
        int length = spannable.length();
        SpanUtils spanUtils = new SpanUtils();
        ArrayList<LinkSpec> links = LinkSpecParser.parse(urlText);
        try {
            if (links != null && links.size() > 0) {
                //最后一项
                int sizeLinks = links.size();
                int sizeSubFix = sizeLinks - 1;
                // beginIndex marks where the next plain gap starts, which is the end of the last
                // link appended.
                int beginIndex = 0;
                for (int i = 0; i < sizeLinks; i++) {
                    if (i == 0) {
                        LinkSpec linkSpec = links.get(0);
                        if (linkSpec != null) {
                            //处理前面位置start的不被高亮显示的部分
                            if (linkSpec.start != 0) {
                                spanUtils.append(spannable.subSequence(0, linkSpec.start));
                            }
                            appendLinkSpan(spanUtils, spannable, linkSpec, clickable);
                            beginIndex = linkSpec.end;
                            //处理后面位置end的不被高亮显示的部分
                            //如果只有一个，又不在尾部，则先结束
                            if (sizeLinks == 1 && linkSpec.end != length) {
                                spanUtils.append(spannable.subSequence(linkSpec.end, length));
                            }
                        }
                    } else {
                        // With two or more links, the last one closes the text: the gap before it,
                        // then the link, then any tail after its end.
                        if (i == sizeSubFix) {
                            LinkSpec linkSpec = links.get(sizeSubFix);
                            if (linkSpec != null) {
                                spanUtils.append(spannable.subSequence(beginIndex, linkSpec.start));
                                appendLinkSpan(spanUtils, spannable, linkSpec, clickable);
                                //处理后面位置end的不被高亮显示的部分
                                if (linkSpec.end != length) {
                                    spanUtils.append(spannable.subSequence(linkSpec.end, length));
                                }
                                beginIndex = length;
                            }
                        } else {
                            LinkSpec linkSpec = links.get(i);
                            if (linkSpec != null) {
                                spanUtils.append(spannable.subSequence(beginIndex, linkSpec.start));
                                appendLinkSpan(spanUtils, spannable, linkSpec, clickable);
                                beginIndex = linkSpec.end;
                            }
                        }
                    }
                }
            } else {
                //如果一个都匹配不到，则原样显示
                spanUtils.append(spannable);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // This also runs after a caught exception, so the view gets the partial text rather than
        // keeping its old text.
        tv.setText(spanUtils.create());
    }

    private static void appendLinkSpan(SpanUtils spanUtils, SpannableString spannable, LinkSpec linkSpec, boolean clickable) {
        //要处理超长链接的问题
        CharSequence charSequence = abbreviateLongLink(spannable.subSequence(linkSpec.start, linkSpec.end));
        if (clickable) {
            // Only the clickable case gets the underline and the LinkClickSpan. The span keeps the
            // full linkSpec.url, so a shortened label still opens the whole address.
            spanUtils.append(charSequence).setUnderline()
                    .setClickSpan(new LinkClickSpan(linkSpec.url));
        } else {
            spanUtils.append(charSequence);
        }
    }

    /**
     * 长链接做省略号处理
     */
    private static CharSequence abbreviateLongLink(CharSequence paramString) {
        // 短链接不处理
        if (TextUtils.isEmpty(paramString) || paramString.length() <= 43) {
            return paramString;
        }
        // Beyond 43 characters a link keeps its first 30 and last 10 characters around two
        // ellipsis characters, 42 in all. For example, a 60-character link becomes characters
        // 0–29, then "……", then characters 50–59. The result is a plain String, so any spans in
        // the slice are dropped.
        int size = paramString.length();
        StringBuffer localStringBuffer = new StringBuffer();
        localStringBuffer.append(paramString.subSequence(0, 30)).append("\u2026\u2026").append(paramString.subSequence(size - 10, size));
        return localStringBuffer.toString();
    }

    private static class LinkClickSpan extends ClickableSpan {
        private String url;

        public LinkClickSpan(String url) {
            this.url = url;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(@NonNull View widget) {
            // Tracking runs before the null check, so every tap is reported even when nothing is
            // opened.
            SensorsDataAutoTrackHelper.trackViewOnClick(widget);
            if (widget == null) {
                return;
            }
            if (TextUtils.isEmpty(url)) return;
            if (widget instanceof ImBrowserWebShortLinkTextView) {
                ImBrowserWebShortLinkTextView shortLinkTextView = (ImBrowserWebShortLinkTextView) widget;
                // A long press on this view sets longClicked, and the click that follows is
                // swallowed once. Resetting the flag here lets the next tap open the link
                // normally.
                if (shortLinkTextView.longClicked) {
                    //长按短链接时不走点击动作
                    shortLinkTextView.longClicked = false;
                    return;
                }
            }
            if (url.startsWith("tel:")) {//call phone
                Uri uri = Uri.parse(url);
                Context context = widget.getContext();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                intent.putExtra(Browser.EXTRA_APPLICATION_ID,
                        context.getPackageName());
                // If no app handles the tel: URI, the failure is only logged and the tap does
                // nothing.
                try {
                    context.startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Log.w("URLSpan",
                            "Actvity was not found for intent, " + intent.toString());
                }
                return;
            }
            // Every URL that does not start with tel:, whatever its scheme, goes to
            // BrowserLauncher.openUrlDefault.
            BrowserLauncher.openUrlDefault(widget.getContext(), url);
        }
    }
}
