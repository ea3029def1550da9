/*
 * Red packet attachment that reuses RedPacketAttachment as is, created with type code 13.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

public class B2CRedPacketAttachment extends RedPacketAttachment {

    public B2CRedPacketAttachment() {
        super(13);
    }
}
