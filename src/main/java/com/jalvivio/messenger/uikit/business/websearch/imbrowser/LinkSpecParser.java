package com.jalvivio.messenger.uikit.business.websearch.imbrowser;

import android.text.TextUtils;
import android.util.Patterns;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;

/**
 * Finds the web addresses in a text, in text order, as Linkify's web-url matching does: each with
 * the url it opens (an address without a scheme opens as http) and where its text stands.
 */
public final class LinkSpecParser {
    private LinkSpecParser() {
    }

    public static ArrayList<LinkSpec> parse(String text) {
        ArrayList<LinkSpec> links = new ArrayList<>();
        if (TextUtils.isEmpty(text)) {
            return links;
        }
        Matcher matcher = Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            if (matcher.start() > 0 && text.charAt(matcher.start() - 1) == '@') {
                continue;
            }
            LinkSpec spec = new LinkSpec();
            String url = matcher.group(0);
            String lower = url.toLowerCase(Locale.ROOT);
            spec.url = lower.startsWith("http://") || lower.startsWith("https://") || lower.startsWith("rtsp://")
                    ? url : "http://" + url;
            spec.start = matcher.start();
            spec.end = matcher.end();
            links.add(spec);
        }
        return links;
    }
}
