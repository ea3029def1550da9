/*
 * Fetches web pages and a JSON endpoint over the network to pull media details: a media-info
 * request URL built from values in a page's scripts, an article title, and an author avatar URL.
 * Each method blocks on network I/O, so it must run off Android's main thread, and each turns any
 * exception into an empty string.
 */
package com.jalvivio.messenger.uikit.business.websearch;

import android.text.TextUtils;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class WebSearchScraper {

    public static String getMediaInfoUrl(String url) {
        try{
            Elements aScripts = Jsoup.connect(url).get().getElementsByTag("script");
            String media_id = "";
            String pgc_id = "";
            String utm_source = "";
            for (Element aScript : aScripts) {
                String data = aScript.data();
                // Only the first script holding all three assignments is parsed. Splitting on
                // single quotes puts each quoted value right after its key: "media_id = '12';
                // pgc_id = '34'" gives ["media_id = ", "12", "; pgc_id = ", "34", ...], so ++i
                // reads the value and skips past it.
                if(data.contains("media_id =") && data.contains("pgc_id =") && data.contains("utm_source =")) {
                    String [] strs = data.split("'");
                    int len = strs.length;
                    for (int i = 0; i < len; i++) {
                        if (strs[i].contains("media_id =")) {
                            media_id = strs[++i];
                        } else if (strs[i].contains("pgc_id =")) {
                            pgc_id = strs[++i];
                        } else if (strs[i].contains("utm_source =")) {
                            utm_source = strs[++i];
                        }
                        if (!TextUtils.isEmpty(media_id) && !TextUtils.isEmpty(pgc_id) && !TextUtils.isEmpty(utm_source)) {
                            break;
                        }
                    }
                    break;
                }
            }
            // If no script matched, the URL is still built, with empty parameter values.
            String mediaInfoUrl="http://open.toutiao.com/media/info/v1/?media_id="+media_id+"&pgc_id="+pgc_id+"&utm_source="+utm_source+"&csrfmiddlewaretoken=undefined";
            return mediaInfoUrl;
        }catch (Exception e){
            return "";
        }

    }

    public static String getTitle(String url) {
        try{
            Document document = Jsoup.connect(url).get();
            Elements titleClass = document.getElementsByClass("title cliplines pd16");
            // With no matching element, get(0) throws and the catch returns an empty string.
            Element title = titleClass.get(0);
            return title.html();
        }catch (Exception e){
            return "";
        }
    }

    public static String getAvatarUrl(String url) {
        try{
            OkHttpClient okHttpClient=new OkHttpClient();
            Request.Builder builder = new Request.Builder().url(url).get();
            Request request = builder.build();
            Response response = okHttpClient.newCall(request).execute();
            String result = response.body().string();
            JSONObject mediaUser = new JSONObject(result).getJSONObject("media_user");
            String avatarUrl = mediaUser.getString("avatar_url");
            return "http:"+avatarUrl;
        }catch (Exception e){
            return "";
        }

    }

}
