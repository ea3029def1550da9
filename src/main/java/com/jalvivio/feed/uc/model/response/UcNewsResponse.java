/*
 * Turns a news reply into a flat article list. The reply carries lists of items and banners, where
 * each entry names a map and an id, plus maps of articles keyed by id. getNewsList resolves each
 * entry through getNewsItem, keeps articles whose validateItemType passes, and tags them with the
 * requested channel id.
 */
package com.jalvivio.feed.uc.model.response;

import com.jalvivio.feed.uc.model.UcArticle;
import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;

public class UcNewsResponse extends UcBaseResponse<UcNewsResponse.NewsData> {
    private static final String KEY_ARTICLE = "articles";

    static class NewsData implements KeepClass {
        @SerializedName("items")
        ArrayList<Item> items;
        @SerializedName("banners")
        ArrayList<Item> banners;
        @SerializedName("articles")
        HashMap<String, UcArticle> articles;
        @SerializedName("specials")
        HashMap<String, UcArticle> specials;

        @Override
        public String toString() {
            return "NewsData{" +
                    "items=" + items +
                    ", banners=" + banners +
                    ", articles=" + articles +
                    ", specials=" + specials +
                    '}';
        }
    }

    static class Item implements KeepClass {
        @SerializedName("id")
        String id;
        @SerializedName("map")
        String map;

        @Override
        public String toString() {
            return "Item{" +
                    "id='" + id + '\'' +
                    ", map='" + map + '\'' +
                    '}';
        }
    }

    // 通过对item中的map进行fliter逐一匹配，对已知的项取非空值，其余项过滤掉
    public ArrayList<UcArticle> getNewsList(long channelId) {
        ArrayList<Item> items = data.items;
        ArrayList<Item> banners = data.banners;

        // Banners are added before items. With two valid banners and three valid items, the result
        // holds the banners at positions 0 and 1, followed by the three items.
        ArrayList<UcArticle> result = new ArrayList<>();
        if (banners != null) {
            for (Item item : banners) {
                UcArticle tmpItem = getNewsItem(item);
                if (tmpItem != null && tmpItem.validateItemType()) {
                    tmpItem.setChannelId(channelId);
                    result.add(tmpItem);
                }
            }
        }

        if (items != null) {
            for (Item item : items) {
                UcArticle tmpItem = getNewsItem(item);
                if (tmpItem != null && tmpItem.validateItemType()) {
                    tmpItem.setChannelId(channelId);
                    result.add(tmpItem);
                }
            }
        }
        return result;
    }

    private UcArticle getNewsItem(Item item) {
        if (item != null) {
            // Only entries whose map equals "articles" are resolved, by id in the articles map.
            // Any other map value gives null, so the caller drops that entry.
            switch (item.map) {
                case KEY_ARTICLE: {
                    return data.articles.get(item.id);
                }
            }
        }
        return null;
    }
}
