/*
 * Converts between a body's JSON envelope string and a MessageBody object. parse reads the "type"
 * number, creates the matching subclass and lets it load the "data" object. buildEnvelope produces
 * that same envelope and is called by MessageBody.toJsonString.
 */
package com.jalvivio.messenger.uikit.business.todo.body;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

public class MessageBodyParser {

    public static MessageBody parse(String bodyString) {
        // Null or empty input returns null without any parsing.
        if (TextUtils.isEmpty(bodyString)) {
            return null;
        }

        MessageBody messageBody = null;

        try {
            JSONObject envelope = JSON.parseObject(bodyString);
            // A missing "type" key gives a null Integer, and unboxing it throws; the catch below
            // handles that, so null is returned.
            int msgType = envelope.getInteger("type");
            // A missing "data" object gives null, which loadJson skips, so the result is an empty
            // body of the chosen type.
            JSONObject data = envelope.getJSONObject("data");
            // Codes 17 to 26 each pick one body class; any other code falls back to a TextBody.
            switch (msgType) {
                case 17:
                    messageBody = new TextBody();
                    break;
                case 18:
                    messageBody = new AudioBody();
                    break;
                case 19:
                    messageBody = new FileBody();
                    break;
                case 20:
                    messageBody = new ImageBody();
                    break;
                case 21:
                    messageBody = new VideoBody();
                    break;
                case 22:
                    messageBody = new QuoteBody();
                    break;
                case 23:
                    messageBody = new LocationBody();
                    break;
                case 24:
                    messageBody = new CardBody();
                    break;
                case 25:
                    messageBody = new WebBody();
                    break;
                case 26:
                    messageBody = new ShareLinkBody();
                    break;
                default:
                    messageBody = new TextBody();
                    break;
            }
            messageBody.loadJson(data);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return messageBody;
    }

    public static String buildEnvelope(int type, JSONObject body) {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("type", type);
        // A null body produces an envelope with only the type, for example {"type":25}.
        if (body != null) {
            jsonObject.put("data", body);
        }
        return jsonObject.toJSONString();
    }

}
