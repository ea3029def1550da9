package com.jalvivio.messenger.uikit.business.redpacket

import com.jalvivio.messenger.uikit.R

/** The picture AliPayRegisterDialog shows behind its buttons. */
enum class AliPayRegisterType(val resId: Int) {
    FromAliPay(R.drawable.alipay_register_bg)
}
