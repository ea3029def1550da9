/*
 * Launches SlideActivity in a new task, asks the system through reflection for a window without a
 * caption bar, and sizes the launch to the whole desktop. start turns optional extras into an
 * intent, and the open launchSlide lets subclasses change how the launch is made.
 */
package smartisan.slide

import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import com.jalvivio.libcommonutil.util.ReflectUtil
import com.jalvivio.libcommonutil.util.ScreenUtil
import smartisan.router.service.TabletStarter

/** The app's TabletStarter: opens the slide screen over the whole desktop. */
open class SlideService : TabletStarter {
    override fun start(context: Context, extras: Bundle?) {
        // With null extras, null is passed and launchSlide builds an empty intent.
        launchSlide(context, extras?.let { Intent().putExtras(it) })
    }

    open fun launchSlide(context: Context, intent: Intent?) {
        val launchIntent = intent ?: Intent()
        launchIntent.setClass(context, SlideActivity::class.java)
        // NEW_TASK is required when the context is not an activity; together with MULTIPLE_TASK,
        // each launch starts a separate task.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_MULTIPLE_TASK)
        // Ask the system to open the window without a caption bar
        ReflectUtil.invokeStaticMethodByName("smartisanos.api.IntentSmt"
                , "putSmtExtra"
                , arrayOf(Intent::class.java, String::class.java, String::class.java)
                , arrayOf(launchIntent, "window-type", "window_without_caption_view"))
        context.startActivity(launchIntent, makeBundle())
    }

    private fun makeBundle(): Bundle {
        // The bounds are read from ScreenUtil on each launch.
        val options = ActivityOptions.makeBasic()
        // Launch across the whole desktop
        options.launchBounds = Rect(0, 0, ScreenUtil.getDesktopWidth(), ScreenUtil.getDesktopHeight())
        return options.toBundle()
    }
}
