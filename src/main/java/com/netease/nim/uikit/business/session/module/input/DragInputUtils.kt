/*
 * Classifies the items of an Android drop by mime type and passes them to a callback.
 * addCommonProcess installs a drag listener that, on a drop, hands the event to parseClipData.
 * parseClipData pairs each ClipData item with the mime type at the same index, maps it to a TYPE
 * constant and sorts by that value. The callback runs only when parsing returns a list.
 */
package com.netease.nim.uikit.business.session.module.input

import android.content.ClipData
import android.content.ClipDescription
import android.view.DragEvent
import android.view.View

import smartisan.cloud.im.log.ImLogger

object DragInputUtils {
    /**
     * The values also serve as sort keys, so parsed items come out text first and unknown last.
     */
    const val TYPE_TEXT = 0L
    const val TYPE_IMAGE = 1L
    const val TYPE_AUDIO = 2L
    const val TYPE_VIDEO = 3L
    const val TYPE_FILE = 4L
    const val TYPE_UNKNOWN = 5L

    data class InputData(val type: Long, val data: ClipData.Item)

    private fun hasMimeTypes(mimeType: String, vararg mimeTypes: String): Boolean {
        return mimeTypes.any { ClipDescription.compareMimeTypes(mimeType, it) }
    }

    fun parseClipData(clipEvent: DragEvent): List<InputData>? {
        clipEvent.let { event ->
            val clipData = event.clipData ?: return null
            val clipDesc = event.clipDescription ?: return null

            // Items and mime types must pair up one to one
            if (clipData.itemCount != clipDesc.mimeTypeCount || clipData.itemCount <= 0) {
                ImLogger.log("DragInputUtils", "clipData.itemCount = ${clipData.itemCount} clipDesc.mimeTypeCount = ${clipDesc.mimeTypeCount}")
                return null
            }

            // sortedBy is stable, so items of the same type keep their drag order.
            return (0 until clipDesc.mimeTypeCount)
                .map {
                    val itemData = clipData.getItemAt(it)
                    val mimeType = clipDesc.getMimeType(it)
                    InputData(
                        when {
                            hasMimeTypes(mimeType, "text/*") -> TYPE_TEXT
                            hasMimeTypes(mimeType, "image/*") -> TYPE_IMAGE
                            hasMimeTypes(mimeType, "audio/*") -> TYPE_AUDIO
                            hasMimeTypes(mimeType, "video/*") -> TYPE_VIDEO
                            hasMimeTypes(mimeType, "application/*") -> TYPE_FILE
                            else -> TYPE_UNKNOWN
                        },
                        itemData
                    )
                }.sortedBy { it.type }
        }
    }

    fun addCommonProcess(view: View, process: (List<InputData>) -> Unit) {
        // Returning true for every event keeps the view receiving the drag through to ACTION_DROP.
        view.setOnDragListener { targetView, event ->
            ImLogger.log("DragInputUtils", "${targetView.javaClass.simpleName} clipDescription = ${event.clipDescription} clipData = ${event.clipData}")
            if (event.action == DragEvent.ACTION_DROP) {
                parseClipData(event)?.let(process)
            }
            true
        }
    }
}
