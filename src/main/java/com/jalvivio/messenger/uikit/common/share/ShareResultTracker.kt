package com.jalvivio.messenger.uikit.common.share

import com.tencent.mm.opensdk.modelbase.BaseResp

/**
 * Hands the answer of a share app (WeChat's WXEntryActivity) to the screen whose ShareHelper
 * started the share, since the answer arrives in another activity.
 */
class ShareResultTracker {
    companion object {
        private var listener: ShareListener? = null

        @JvmStatic
        fun register(shareListener: ShareListener) {
            listener = shareListener
        }

        @JvmStatic
        fun unregister(shareListener: ShareListener) {
            if (listener === shareListener) {
                listener = null
            }
        }

        @JvmStatic
        fun reportResult(errCode: Int) {
            listener?.onShareResult(errCode == BaseResp.ErrCode.ERR_OK)
        }
    }
}
