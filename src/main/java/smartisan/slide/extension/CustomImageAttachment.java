/*
 * An image attachment built from a JSON message object. On serialization it reparses the parent's
 * JSON and passes it to AttachmentParser.wrapJson with 11.
 */
package smartisan.slide.extension;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.messenger.uikit.business.session.extension.AttachmentParser;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;

public class CustomImageAttachment extends ImageAttachment {

    public CustomImageAttachment(JSONObject msgObject) {
        super(msgObject.toString());
    }

    @Override
    public String toJson(boolean isOld) {

        // wrapJson takes a JSONObject, so the parent's string output is parsed back into an object
        // first.
        JSONObject msg = JSONObject.parseObject(super.toJson(isOld));
        return AttachmentParser.wrapJson(11, msg);
    }
}
