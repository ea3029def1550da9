/*
 * A chat input-panel action for sending a red packet. Its icon depends on the session type and a
 * preference flag. A click runs an AliPayRegister check. Its callback records the click source,
 * opens SendRedPacketActivity and logs an analytics event. When that screen returns request code 0
 * with RESULT_OK, the serialized IMMessage it carries is sent and the input panel collapses.
 */
package com.jalvivio.messenger.uikit.business.session.action

import android.app.Activity
import android.content.Intent
import android.support.v4.app.FragmentActivity
import android.view.View
import com.jalvivio.messenger.preference.GlobalPreferences
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.business.redpacket.AliPayRegister
import com.jalvivio.messenger.uikit.business.redpacket.RedPacketSource
import com.jalvivio.messenger.uikit.business.redpacket.activity.SendRedPacketActivity
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import smartisan.cloud.im.util.Analytics

class RedAction : BaseAction(R.drawable.dialogue_details_hongbao_icon, R.string.red_packet_text) {
  /**
   * P2P sessions use one preference flag and Team sessions use another. For example, a Team
   * session with the C2G flag off gets the redpacket icon. Any other session type always gets that
   * icon too.
   */
  override fun getIconResId(): Int {
    return if (sessionType == SessionTypeEnum.P2P) {
      if (GlobalPreferences.getRedPacketFirstEnable()) {
        R.drawable.dialogue_details_hongbao_icon
      } else {
        R.drawable.dialogue_details_redpacket_icon
      }
    } else if (sessionType == SessionTypeEnum.Team) {
      if (GlobalPreferences.getC2GRedPacketFirstEnable()) {
        R.drawable.dialogue_details_hongbao_icon
      } else {
        R.drawable.dialogue_details_redpacket_icon
      }
    } else {
      R.drawable.dialogue_details_redpacket_icon
    }
  }

  companion object {
    private val TAG = RedAction::class.java.simpleName
  }

  override fun onClick(v: View?) {
    val aliPayRegister = AliPayRegister()
    // The container's activity must be a FragmentActivity, or this cast throws ClassCastException.
    aliPayRegister.onAttach(container.activity as FragmentActivity)
    // The lambda holds the launch and the logging, so they happen only if and when checker invokes
    // it.
    aliPayRegister.checker(RedPacketSource.FromSendRedPacket) {
      val type = container.sessionType
      val sessionId = container.sessionId
      val intent = container.activity.intent
      // The click source is stored on the hosting activity's intent, replacing any earlier value
      // under the same key.
      intent.putExtra("click_source", ownerPanel.source)
      container.activity.intent = intent

      SendRedPacketActivity.launcher.launch(container.activity, sessionId, type)

      // Session types other than P2P and Team log no event.
      if (type == SessionTypeEnum.P2P) {
        Analytics.getInstance().onEvent("privatechat_rp")
      } else if (type == SessionTypeEnum.Team) {
        Analytics.getInstance().onEvent("groupchat_rp")
      }
    }
  }

  override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (resultCode == Activity.RESULT_OK) {
      // Any other request code, a non-OK result or missing data is ignored.
      if (requestCode == 0) {
        if (data != null) {
          // The nullable cast means a missing extra yields null, and then nothing is sent.
          val message = data.getSerializableExtra("RED_PACKET_MSG_RESULT") as IMMessage?
          if (message != null) {
            container.actionHandler.sendMessage(message)
            // The panel collapses only after the message has been passed to sendMessage.
            collapseInputPanel()
          }
        }
      }
    }
  }
}
