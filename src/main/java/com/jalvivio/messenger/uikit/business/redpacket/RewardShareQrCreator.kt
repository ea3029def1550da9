package com.jalvivio.messenger.uikit.business.redpacket

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import android.widget.Toast
import com.jalvivio.libcommonutil.log.base.LogBase
import com.jalvivio.messenger.uikit.R
import com.jalvivio.messenger.uikit.common.share.ShareOption
import com.jalvivio.messenger.uikit.common.ui.widget.avatar.AvatarLoader
import com.jalvivio.messenger.uikit.common.util.QrCodeUtil
import com.jalvivio.messenger.uikit.common.util.media.ImageSaver
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel
import com.draberen.libstyle.toast.ToastUtils
import java.io.File

/**
 * Builds a reward share picture by drawing an optional avatar, the amount with its unit and a QR
 * code onto a background asset, then passes it to shareOption in the form the source channel
 * needs.
 */
class RewardShareQrCreator(
        val context: Context,
        private var shareOption: ShareOption?,
        private var rewardAmount: String,
        private var qrContent: String,
        private var source: String,
        private var shareBgRes: String,
        private var showAvatar: Boolean
) {
    companion object {
        private val TAG = RewardShareQrCreator::class.java.simpleName
        /**
         * These values are matched by exact string equality in share(); a source equal to none of
         * them gets the failure toast.
         */
        val WECHAT_PIC = "WECHAT_PIC"
        val WEIBO_PIC = "WEIBO_PIC"
        val QQ_PIC = "QQ_PIC"
        val WECHAT_MOMENTS = "WECHAT_MOMENTS"
    }

    /**
     * With showAvatar set, sharing starts only after the avatar bitmap is ready, so for a remote
     * URL share() runs later in the Glide callback instead of before startShare returns.
     */
    fun startShare() {
        if (showAvatar) {
            val avatarUrl = AvatarLoader.getInstance().avatarUrl
            // A null or empty URL falls back to the placeholder resource, decoded straight away,
            // so sharing continues without a network load.
            if (avatarUrl.isNullOrEmpty()) {
                share(BitmapFactory.decodeResource(context.resources, AvatarLoader.getInstance().p2PPlaceholderResource))
            } else {
                Glide.with(context).asBitmap().load(avatarUrl)
                    .apply(RequestOptions.circleCropTransform())
                    .into(object : SimpleTarget<Bitmap>(162, 162) {
                        override fun onResourceReady(resource: Bitmap,
                                                     transition: Transition<in Bitmap>?) {
                            share(resource)
                        }
                    })
            }
        } else {
            share(null)
        }
    }

    /**
     * The bitmap is null when no avatar is wanted, and createBitmap then skips the icon step; with
     * shareOption null the safe calls do nothing.
     */
    private fun share(bitmap: Bitmap?) {
        when {
            // QQ and both WeChat sources get a saved JPEG file, while Weibo gets the in-memory
            // bitmap and skips disk.
            source == QQ_PIC -> shareOption?.onShareFile(createImage(rewardAmount, qrContent, bitmap))
            source == WEIBO_PIC -> shareOption?.onShareBitmap(createBitmap(rewardAmount, qrContent, bitmap))
            // WECHAT_PIC and WECHAT_MOMENTS differ only in the integer passed with the file, 0 or
            // 1.
            source == WECHAT_PIC -> shareOption?.onShareFile(createImage(rewardAmount, qrContent, bitmap),
                    0)
            source == WECHAT_MOMENTS -> shareOption?.onShareFile(createImage(rewardAmount, qrContent, bitmap),
                    1)
            else -> {
                ToastUtils.showToastRes(context, R.string.share_failed, Toast.LENGTH_SHORT).show()
                LogBase.logInfo(TAG, "share type unknown!!")
            }
        }
    }

    private fun createImage(amount: String, content: String, icon: Bitmap?): File? {
        val result = createBitmap(amount, content, icon)
        // The file name is always "share_image.jpg", whatever the channel or amount.
        val imagePath = ImageSaver.saveImage(context, result, "share_image.jpg", false)
        // A null or empty saved path becomes a null File, which is still handed to onShareFile.
        if (imagePath.isNullOrEmpty()) {
            return null
        }
        return File(imagePath)
    }

    private fun createBitmap(amount: String, content: String, icon: Bitmap?): Bitmap {
        // 背景底图
        val resBitmap = context.resources.assets.open(shareBgRes).use { BitmapFactory.decodeStream(it) }
        // A mutable ARGB_8888 copy is needed because a Canvas can draw only into a mutable bitmap.
        val result = resBitmap.copy(Bitmap.Config.ARGB_8888, true)
        val canvas = Canvas(result)
        //头像icon
        if (icon != null) {
            val point = 162
            // Each factor only enlarges a side below 162 px; for an icon 81 wide and 162 high,
            // heightScale is 2 and widthScale 1, so setScale(2, 1) widens it to 162x162, while
            // larger icons stay unchanged.
            val widthScale = if (icon.height < point) point / icon.height.toFloat() else 1f
            val heightScale = if (icon.width < point) point / icon.width.toFloat() else 1f

            val iconBitmap = if (widthScale != 1f || heightScale != 1f) {
                val matrix = Matrix()
                matrix.setScale(heightScale, widthScale)
                Bitmap.createBitmap(icon, 0, 0, icon.width, icon.height, matrix, true)
            } else icon
            canvas.drawBitmap(iconBitmap, 354f, 58f, null)
        }

        //金额文字
        val paint = Paint()
        paint.textSize = 90f
        paint.isFakeBoldText = true
        paint.isAntiAlias = true
        paint.color = Color.parseColor("#c82930")
        val amountBounds = Rect()
        paint.getTextBounds(amount, 0, amount.length, amountBounds)
        // This centres the amount on the background; for a 750 px background and 200 px text, left
        // is 275.
        val left = (resBitmap.width - amountBounds.width()) / 2f
        canvas.drawText(amount, left, 450f, paint)

        // 元文字
        paint.textSize = 45f
        val unitText = context.getString(R.string.yuan_text)
        val unitBounds = Rect()
        paint.getTextBounds(unitText, 0, unitText.length, unitBounds)
        val space = 20
        // The unit follows the amount's right edge after a 20 px gap, with its baseline 5 px above
        // the amount's.
        canvas.drawText(unitText, left + amountBounds.width() + space, 450 - 5f, paint)

        //二维码
        val qrCodeBitmap = QrCodeUtil.encodeQrBitmap(content, 366, 366, "utf-8", ErrorCorrectionLevel.H, 0, Color.BLACK, Color.WHITE)
        // The !! throws if the QR encoder returns null.
        canvas.drawBitmap(qrCodeBitmap!!, 256f, 773f, null)
        return result
    }
}
