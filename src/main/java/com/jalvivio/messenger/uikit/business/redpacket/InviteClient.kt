package com.jalvivio.messenger.uikit.business.redpacket

import com.jalvivio.invite.InviteUrlsResponse
import com.jalvivio.invite.InviteeList
import smartisan.cloud.im.account.GrpcClientManager

/**
 * Blocking invite calls for the phone-contacts screen; callers run it off the main thread.
 */
object InviteClient {
    fun requestInviteUrls(invitees: InviteeList): InviteUrlsResponse =
            GrpcClientManager.getInstance().doB2CRedPacketStub().createInviteUrlBatch(invitees)
}
