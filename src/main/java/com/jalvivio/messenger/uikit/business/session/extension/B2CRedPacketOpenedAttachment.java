/*
 * Opened red packet attachment reusing RedPacketOpenedAttachment, created with type code 14.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

public class B2CRedPacketOpenedAttachment extends RedPacketOpenedAttachment {

    public B2CRedPacketOpenedAttachment() {
        super(14);
    }
}
