/*
 * Holds a video's width and height, either of which may be null.
 */
package com.netease.nim.uikit.business.forward.data

data class NIMVideoSizeObject(
    var width:Int?,
    var height:Int?,
)
