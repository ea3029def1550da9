package com.jalvivio.messenger.uikit.business.redpacket

/**
 * Where an Alipay registration check starts (AliPayRegister.checker); DailyCheckCallable keys its
 * rows by the ordinal.
 */
enum class RedPacketSource {
    FromSendRedPacket,
    FromOpenRedPacket,
    FromAliPay
}
