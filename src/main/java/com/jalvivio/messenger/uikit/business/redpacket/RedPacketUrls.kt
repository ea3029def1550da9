/*
 * Builds the red-packet page URLs from the root domain, read once from AppConfig, and decides
 * whether a URL belongs to those pages.
 */
@file:JvmName("RedPacketUrls")

package com.jalvivio.messenger.uikit.business.redpacket

import android.net.Uri
import com.jalvivio.libcommonutil.util.AppConfig
import kotlin.text.contains

private val rootDomain = AppConfig.getRootDomain()

fun getRootDomain() = rootDomain

val taskUrl = "https://point.$rootDomain/"

val inviteUrl = "https://point.$rootDomain/invite" // 邀请红包

val acceptInvite = "https://point.$rootDomain/i/s/:code" // 领取邀请

val acceptWXInvite = "https://point.$rootDomain/i/w/:code" // 领取邀请（微信）

val inviteList = "https://point.$rootDomain/invitationList" // 邀请记录

val b2cRedPacketRecord = "https://point.$rootDomain/pocketMoney" // 红包记录

val activityRule = "https://point.$rootDomain/rule" // 活动规则

val bulletUrl = "https://point.${rootDomain}"

val treeUrl = "https://point.${rootDomain}/tree"

val drawRecords = "https://point.${rootDomain}/coin/withdrawRecords" //提现记录

private val urlWhitelist = listOf(
        inviteUrl,
        acceptInvite,
        acceptWXInvite,
        inviteList,
        b2cRedPacketRecord,
        activityRule,
        taskUrl
)

fun isB2CUrl(url: String?): Boolean {
    if (url == null) {
        return false
    }
    if (urlWhitelist.contains(url)) {
        return true
    }
    val uri = Uri.parse(url)
    return uri.scheme.equals("https", ignoreCase = true) &&
            uri.userInfo == null &&
            uri.host.equals("point.$rootDomain", ignoreCase = true)
}
