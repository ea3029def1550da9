/*
 * Receives recall notifications from the NIM SDK and passes the recalled message and the recalling
 * account to AudioMessageHelper; notifications without a message are ignored.
 */
package com.jalvivio.messenger.uikit.revoke;

import com.jalvivio.messenger.uikit.business.session.helper.AudioMessageHelper;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.RevokeMsgNotification;

/*
* 处理收到的撤回消息
* */
public class RevokeMessageObserver implements Observer<RevokeMsgNotification> {
    @Override
    public void onEvent(RevokeMsgNotification result) {
        if(result == null || result.getMessage() == null){
            return ;
        }

        AudioMessageHelper.getInstance().onMessageRevoked(result.getMessage(), result.getRevokeAccount());
    }
}
