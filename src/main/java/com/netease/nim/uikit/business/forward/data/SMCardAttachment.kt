/*
 * Card data with nullable id, name, type and avatar URL, usable as a ForwardMsgModel.
 */
package com.netease.nim.uikit.business.forward.data

data class SMCardAttachment(

    var cardId: String?,

    var cardName:String?,

    var cardType:String?,

    var cardAvatarUrl:String?

):ForwardMsgModel()
