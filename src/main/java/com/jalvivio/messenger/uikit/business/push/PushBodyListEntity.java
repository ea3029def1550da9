/*
 * Wraps a list of articles and gives a JSON form of it through toString.
 */
package com.jalvivio.messenger.uikit.business.push;

import com.jalvivio.chat.model.Article;
import com.jalvivio.libcommonutil.KeepClass;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.google.gson.Gson;

import java.util.List;

public class PushBodyListEntity implements KeepClass {
    private static final String TAG = "PushBodyListEntity";

    private List<Article> pushBodyList;

    public PushBodyListEntity(List<Article> pushBodyList) {
        this.pushBodyList = pushBodyList;
    }

    @Override
    public String toString() {
        Gson gson = new Gson();
        FlashimLog.debug(TAG, gson.toJson(pushBodyList));
        // Logs only the list's JSON, then returns the JSON of this object, where the list appears
        // under the field name pushBodyList.
        return gson.toJson(this);
    }
}
