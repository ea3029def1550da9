/*
 * An attachment that carries a single byte flag and is created with base code 4. packData and
 * parseData write and read that flag under the key "flag". getContent turns it into display text:
 * 0 gives the start-record string, and any other value gives the end-record string.
 */
package smartisan.slide.extension;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messenger.uikit.app.AppContextHolder;
import com.jalvivio.messenger.uikit.business.session.extension.BaseAttachment;

import smartisan.slide.R;

public class RTSAttachment extends BaseAttachment {

    /**
     * With the no-argument constructor the flag stays 0 until parseData fills it, so such an
     * attachment reads as the start text.
     */
    private byte flag;

    public RTSAttachment() {
        super(4);
    }

    public RTSAttachment(byte flag) {
        this();
        this.flag = flag;
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put("flag", flag);
        return data;
    }

    @Override
    protected void parseData(JSONObject data) {
        flag = data.getByte("flag");
    }

    public byte getFlag() {
        return flag;
    }

    @Override
    public String getContent() {
        return AppContextHolder.getContext().getString(getFlag() == 0 ? R.string.start_session_record : R.string.session_end_record);
    }
}
