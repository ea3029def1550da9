/*
 * Holds a fixed intent that targets one action in one package.
 */
package smartisan.router.connection

import android.content.Intent

object RemoteIntents {

    val EMOJI_INTENT = Intent("com.smartisanos.ime.action.EMOJI_VIEW_MANAGER").apply {
        setPackage("com.smartisanos.ime")
    }

}
