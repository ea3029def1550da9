/*
 * Shows a full-screen, transparent, undimmed dialog whose background image follows the chosen
 * AliPayRegisterType. Its two buttons each run an optional callback and then dismiss the dialog,
 * while the close button only dismisses. Setting type redraws the background at any time; before
 * onCreate the view lookup finds nothing, and initView applies the type once the layout is set.
 */
package com.jalvivio.messenger.uikit.business.redpacket

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import com.jalvivio.messenger.uikit.R

class AliPayRegisterDialog(context: Context) : Dialog(context) {

    /**
     * Run when alipayLoginBtn is clicked, before dismiss; if it is null, the click only closes the
     * dialog.
     */
    var registerCallback: (() -> Unit)? = null
    var passCallback: (() -> Unit)? = null

    var type: AliPayRegisterType = AliPayRegisterType.FromAliPay
        set(value) {
            field = value
            fillViewByType()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(R.layout.alipay_register_layout)
        this.window?.setBackgroundDrawable(context.resources.getDrawable(android.R.color.transparent))
        // The window fills the screen, its content centered.
        this.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        this.window?.setGravity(Gravity.CENTER)
        this.window?.attributes?.dimAmount = 0F
        initView()
    }

    private fun initView() {
        // Applies a type set before onCreate, since the setter then had no view to update.
        fillViewByType()

        findViewById<TextView>(R.id.alipayLoginBtn)!!.setOnClickListener {
            registerCallback?.invoke()
            dismiss()
        }

        findViewById<TextView>(R.id.continueBtn)!!.setOnClickListener {
            passCallback?.invoke()
            dismiss()
        }

        findViewById<ImageView>(R.id.closeBtn)!!.setOnClickListener {
            dismiss()
        }
    }

    // The background view may not exist yet when the type is set before onCreate.
    private fun fillViewByType() {
        val bgView = findViewById<ImageView>(R.id.bgView)
        bgView?.setBackgroundResource(type.resId)
    }

}
