/*
 * Holds a guide card with a title, description, action label and action target, read from and
 * written to the JSON payload under four fixed keys.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import com.alibaba.fastjson.JSONObject;

public class B2CGuideAttachment extends BaseAttachment {

    private static final String TITLE = "title";
    private static final String DESC = "desc";
    private static final String ACTION_TITLE = "actionTitle";
    private static final String ACTION_URL = "actionUrl";

    private String title;
    private String desc;
    private String actionTitle;
    private String actionUrl;

    public B2CGuideAttachment() {
        super(23);
    }

    @Override
    protected void parseData(JSONObject data) {
        title = data.getString(TITLE);
        desc = data.getString(DESC);
        actionTitle = data.getString(ACTION_TITLE);
        actionUrl = data.getString(ACTION_URL);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(TITLE, title);
        data.put(DESC, desc);
        data.put(ACTION_TITLE, actionTitle);
        data.put(ACTION_URL, actionUrl);
        return data;
    }
}
