/*
 * Builds the per-message push parameters for MessageExtractor: a session type, a session id and an
 * apsField JSON object, while extractText contributes no text.
 */
package com.draberen.flashim.push;

import com.jalvivio.messenger.uikit.listener.MessageExtractor;
import com.jalvivio.messenger.uikit.business.team.helper.TeamNameHelper;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class PushPayloadBuilder implements MessageExtractor {
    @Override
    public Map<String, Object> extractParams(IMMessage message) {
        return buildPayload(message);
    }

    private Map<String, Object> buildPayload(IMMessage message){

        // A null message yields a null map rather than an empty one.
        if(message == null){

            return null;
        }
        Map<String ,Object > payLoadMap = new HashMap<>();

        payLoadMap.put("sessionType", message.getSessionType().getValue());
        // Team messages use the session id and P2P messages use the sender's account; other
        // session types get no sessionID key.
        if(message.getSessionType() == SessionTypeEnum.Team){

            payLoadMap.put("sessionID", message.getSessionId());
        }else if(message.getSessionType() == SessionTypeEnum.P2P){

            payLoadMap.put("sessionID", message.getFromAccount());
        }

        Map<String ,Object> apsMap = new HashMap<>();
        apsMap.put("mutable-content", 1);
        apsMap.put("content-available", 1);
        // Only team messages add groupname, looked up by TeamNameHelper from the session id. The
        // two flags above are set to 1 for every message.
        if(message.getSessionType() == SessionTypeEnum.Team){

            apsMap.put("groupname", TeamNameHelper.getTeamName(message.getSessionId()));
        }
        payLoadMap.put("apsField", new JSONObject(apsMap));

        return payLoadMap;
    }

    @Override
    public String extractText(IMMessage message) {
        return null;
    }
}
