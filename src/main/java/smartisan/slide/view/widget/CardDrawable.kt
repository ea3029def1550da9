/*
 * Paints a placeholder message card from resource drawables and dimensions: a background color,
 * top and bottom strips, an avatar and the input-bar icons. draw runs the helpers in a fixed order
 * so that later pieces cover earlier ones. Each helper saves the canvas, translates to its spot,
 * sets bounds from the origin and then restores, so no offset leaks into the next helper.
 */
package smartisan.slide.view.widget

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import smartisan.slide.R

class CardDrawable(res: Resources) : Drawable() {
    private val placeColor = res.getColor(R.color.main_bg_color)
    private val titleInputHeight = res.getDimensionPixelOffset(R.dimen.ls_message_title_input_total_height)
    private val titleAvatarSize = res.getDimensionPixelSize(R.dimen.ls_message_title_avatar_size)
    private val titleAvatarMarginTop = res.getDimensionPixelSize(R.dimen.ls_message_title_avatar_margin_top)
    private val titleAvatarMarginLeft = res.getDimensionPixelSize(R.dimen.ls_message_title_avatar_margin_left)
    private val inputBtnWidth = res.getDimensionPixelSize(R.dimen.ls_message_input_btn_width)
    private val inputBtnHeight = res.getDimensionPixelSize(R.dimen.ls_message_input_btn_height)
    private val inputBtnSpacing = res.getDimensionPixelSize(R.dimen.ls_message_input_btn_spacing)
    private val inputVoiceWidth = res.getDimensionPixelSize(R.dimen.ls_message_input_voice_width)
    private val inputVoiceHeight = res.getDimensionPixelSize(R.dimen.ls_message_input_voice_height)
    private val inputVoiceMarginBottom = res.getDimensionPixelSize(R.dimen.ls_message_input_voice_margin_bottom)
    /**
     * Read from bounds on every access, so a new size from setBounds takes effect on the next
     * draw.
     */
    private val width get() = bounds.width()
    private val height get() = bounds.height()
    private val titleDrawable: Drawable = res.getDrawable(R.drawable.slide_top_backgroud)
    private val bottomDrawable: Drawable = res.getDrawable(R.drawable.bottom_backgroud)
    private val avatarDrawable: Drawable = res.getDrawable(R.drawable.view_sms_default_avatar)
    private val emojiDrawable: Drawable = res.getDrawable(R.drawable.emoji)
    private val voiceDrawable: Drawable = res.getDrawable(R.drawable.view_sms_sent_mac)
    private val keyboardDrawable: Drawable = res.getDrawable(R.drawable.keyboard)
    private val addDrawable: Drawable = res.getDrawable(R.drawable.add)

    private fun drawPlaceBg(canvas: Canvas) {
        canvas.drawColor(placeColor)
    }

    private fun drawTitle(canvas: Canvas) {
        canvas.save()
        titleDrawable.apply {
            setBounds(0, 0, width, titleInputHeight)
            draw(canvas)
        }
        canvas.restore()
    }

    private fun drawInput(canvas: Canvas) {
        canvas.save()
        // Moves the origin so that the strip, which reuses titleInputHeight, ends at the bottom
        // edge. With height 1000 and titleInputHeight 150, it spans y 850 to 1000.
        canvas.translate(0f, (height - titleInputHeight).toFloat())
        bottomDrawable.apply {
            setBounds(0, 0, width, titleInputHeight)
            draw(canvas)
        }
        canvas.restore()
    }

    private fun drawAvatar(canvas: Canvas) {
        canvas.save()
        canvas.translate(titleAvatarMarginLeft.toFloat(), titleAvatarMarginTop.toFloat())
        avatarDrawable.apply {
            setBounds(0, 0, titleAvatarSize, titleAvatarSize)
            draw(canvas)
        }
        canvas.restore()
    }

    private fun drawEmoji(canvas: Canvas) {
        val w = emojiDrawable.intrinsicWidth
        val h = emojiDrawable.intrinsicHeight
        canvas.save()
        // Centers the icon at its intrinsic size inside the leftmost button slot. That slot starts
        // inputBtnSpacing from the left and fills the bottom inputBtnHeight. With spacing 20, slot
        // 100x120, a 60x60 icon and height 1000, the icon lands at x 40, y 910.
        canvas.translate(inputBtnSpacing + (inputBtnWidth - w) * 0.5f,
                height - inputBtnHeight + (inputBtnHeight - h) * 0.5f)
        emojiDrawable.apply {
            setBounds(0, 0, w, h)
            draw(canvas)
        }
        canvas.restore()
    }

    private fun drawVoice(canvas: Canvas) {
        canvas.save()
        // Centers the voice drawable horizontally and lifts its bottom edge inputVoiceMarginBottom
        // above the card's bottom. Unlike the side icons, it is stretched to the voice dimensions.
        canvas.translate((width - inputVoiceWidth) * 0.5f,
                (height - inputVoiceHeight - inputVoiceMarginBottom).toFloat())
        voiceDrawable.apply {
            setBounds(0, 0, inputVoiceWidth, inputVoiceHeight)
            draw(canvas)
        }
        canvas.restore()
    }

    private fun drawKeyboard(canvas: Canvas) {
        val w = keyboardDrawable.intrinsicWidth
        val h = keyboardDrawable.intrinsicHeight
        canvas.save()
        // The keyboard slot is second from the right, and its left edge is width minus two
        // spacings and two slot widths. With width 720, spacing 20 and slot width 100, it starts
        // at 480. The add slot then starts at 600 and ends 20 short of the right edge.
        canvas.translate(width - inputBtnSpacing * 2 - inputBtnWidth * 2 + (inputBtnWidth - w) * 0.5f,
                height - inputBtnHeight + (inputBtnHeight - h) * 0.5f)
        keyboardDrawable.apply {
            setBounds(0, 0, w, h)
            draw(canvas)
        }
        canvas.restore()
    }

    private fun drawAdd(canvas: Canvas) {
        val w = addDrawable.intrinsicWidth
        val h = addDrawable.intrinsicHeight
        canvas.save()
        canvas.translate(width - inputBtnSpacing - inputBtnWidth + (inputBtnWidth - w) * 0.5f,
                height - inputBtnHeight + (inputBtnHeight - h) * 0.5f)
        addDrawable.apply {
            setBounds(0, 0, w, h)
            draw(canvas)
        }
        canvas.restore()
    }


    override fun draw(canvas: Canvas) {
        canvas.save()
        canvas.clipRect(bounds)

        // The background goes first and the strips before the icons, because each later call
        // paints over the earlier ones.
        drawPlaceBg(canvas)

        drawTitle(canvas)
        drawInput(canvas)

        drawAvatar(canvas)
        drawEmoji(canvas)
        drawVoice(canvas)
        drawKeyboard(canvas)
        drawAdd(canvas)

        canvas.restore()
    }

    override fun setAlpha(alpha: Int) {

    }

    override fun setColorFilter(colorFilter: ColorFilter?) {

    }

    override fun getOpacity(): Int {
        // Reports TRANSLUCENT, so the drawable is not treated as covering every pixel in its
        // bounds.
        return PixelFormat.TRANSLUCENT
    }
}
