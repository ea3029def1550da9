/*
 * Feed item that carries a nested list of UcArticle entries plus its own bottom mark and entry
 * description, all filled by Gson. It inherits KeepClass from UcBaseNews as well as declaring it.
 */
package com.jalvivio.feed.uc.model;

import com.jalvivio.libcommonutil.KeepClass;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class UcSpecial extends UcBaseNews implements KeepClass {

    @SerializedName("bottom_left_mark")
    private UcArticle.BottomLeftMark bottom_left_mark;
    @SerializedName("enter_desc")
    private String enter_desc;
    @SerializedName("articles")
    private ArrayList<UcArticle> articles;

    public ArrayList<UcArticle> getArticles() {
        return articles;
    }

    public String getEnterDesc() {
        return enter_desc;
    }

    public UcArticle.BottomLeftMark getBottomLeftMark() {
        return bottom_left_mark;
    }
}
