/*
 * Static, blocking network helpers that find a share icon for a web page. getTargetResource
 * downloads the page, pulls three id values out of an inline script, and builds a metadata request
 * URL from them. getIcon fetches that URL and reads an avatar link from the JSON reply. Callers
 * chain them as getIcon(getTargetResource(url)), so both must run off the main thread. Neither
 * throws: any failure yields an empty string.
 */
package com.netease.nim.uikit.business.websearch;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Element;

public class WebHelper {
    private static final String MEDIA_ID = "media_id =";
    private static final String PGC_ID = "pgc_id =";
    private static final String UTM_SOURCE = "utm_source =";

    /**
     * Finds the first script whose text holds all three markers and splits it on single quotes, so
     * each quoted value follows its marker. For media_id = '12'; pgc_id = '34'; utm_source = 'ab';
     * the pieces are "media_id = ", "12", "; pgc_id = ", "34", "; utm_source = ", "ab", ";". If no
     * script matches, the URL is still built, with empty values.
     */
    public static String getTargetResource(String url) {
        String result = "";
        try {
            org.jsoup.nodes.Document document = Jsoup.connect(url).get();
            String mediaId = "";
            String pgcId = "";
            String utmSource = "";
            for (Element element : document.getElementsByTag("script")) {
                String data = element.data();
                if (data.contains(MEDIA_ID) && data.contains(PGC_ID) && data.contains(UTM_SOURCE)) {
                    String[] split = data.split("'");
                    for (int i = 0, len = split.length; i < len; i++) {
                        // A marker sitting in the last piece makes split[i + 1] throw; the catch
                        // below then returns an empty result.
                        if (split[i].contains(MEDIA_ID)) {
                            //i表示MEDIA_ID这个字符串的index，所以i+1就表示mediaId的index
                            mediaId = split[i + 1];
                            //这里要把i的值加1，跳过下一次循环
                            i++;
                        } else if (split[i].contains(PGC_ID)) {
                            pgcId = split[i + 1];
                            i++;
                        } else if (split[i].contains(UTM_SOURCE)) {
                            utmSource = split[i + 1];
                            i++;
                        }
                        if (!TextUtils.isEmpty(mediaId) && !TextUtils.isEmpty(pgcId) && !TextUtils.isEmpty(utmSource)) {
                            break;
                        }
                    }
                    // Only the first script holding all three markers is read, even if a value
                    // stayed empty.
                    break;
                }
            }
            result = "http://open.toutiao.com/media/info/v1/?media_id=" + mediaId + "&pgc_id=" + pgcId + "&utm_source=" + utmSource + "&" + "csrfmiddlewaretoken=undefined";

        } catch (Exception e) {
        }
        return result;
    }

    /**
     * Blocking GET parsed as JSON. A bad status body, a missing media_user or avatar_url key, or a
     * network error leaves the empty string.
     */
    public static String getIcon(String url) {
        String result = "";
        try {
            OkHttpClient client = new OkHttpClient();
            Request request = new Request.Builder().url(url).get().build();
            String body = client.newCall(request).execute().body().string();
            JSONObject jsonObject = new JSONObject(body);
            // The avatar link is stored without a scheme, so "http:" is prefixed.
            result = "http:" + jsonObject.getJSONObject("media_user").getString("avatar_url");
        } catch (Exception e) {
        }
        return result;
    }
}
