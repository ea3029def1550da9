/*
 * Forwards each send, in list order, to every engine held in the shared list.
 */
package smartisan.slide.view

import smartisan.slide.drag.IVoiceSendEngine
import java.io.File

class VoiceSendEngine(private val list: ArrayList<IVoiceSendEngine>) : IVoiceSendEngine {
    override fun send(text: String, file: File, duration: Long) {
        for (sendEngine in list) {
            sendEngine.send(text, file, duration)
        }
    }
}
