/*
 * A custom message attachment that carries one integer throw. The throw is stored in JSON under
 * "value" and turned into a localized name for display. The constructor passes type 1 to the base
 * attachment.
 */
package com.draberen.flashim.session.extension;

import com.alibaba.fastjson.JSONObject;
import com.draberen.flashim.AppAccountStore;
import com.jalvivio.messenger.R;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;

/**
 * A rock-paper-scissors throw: 1 rock, 2 scissors, 3 paper.
 */
public class GuessAttachment extends BaseAttachment {

    private int value;

    public GuessAttachment() {
        super(1);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("value", value);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        // fastjson's getIntValue returns 0 when the key is absent, and 0 falls through to the
        // default branch of getContent.
        value = data.getIntValue("value");
    }

    public int getValue() {
        return value;
    }

    /** The name of the throw. */
    @Override
    public String getContent() {
        int res;
        switch (value) {
            case 1:
                res = R.string.guess_rock;
                break;
            case 2:
                res = R.string.guess_scissors;
                break;
            // Any value other than 1 or 2, including 0 and out-of-range numbers, is shown as
            // paper.
            default:
                res = R.string.guess_paper;
                break;
        }
        return AppAccountStore.getContext().getString(res);
    }
}
