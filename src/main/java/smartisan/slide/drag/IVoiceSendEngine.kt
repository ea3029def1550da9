/*
 * Contract for sending a piece of text together with a file and a duration.
 */
package smartisan.slide.drag

import java.io.File

interface IVoiceSendEngine {

    fun send(text: String, file: File, duration: Long)
}
