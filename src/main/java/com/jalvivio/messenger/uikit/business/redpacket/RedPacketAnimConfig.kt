/*
 * Holds the top and bottom cover Y offsets, converted from dp to pixels once when the file loads.
 */
package com.jalvivio.messenger.uikit.business.redpacket

import com.jalvivio.libcommonutil.util.ScreenUtil

val TopCoverTranslationY = ScreenUtil.dpToPx(185F).toFloat()
val BottomCoverTranslationY = ScreenUtil.dpToPx(210F).toFloat()
