package smartisan.slide

import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel

/** The extension panels of the slide screen's cards: a team's card and a one-to-one card. */
object SlideHelper {

    @JvmStatic
    fun createTeamOptions(): ExtensionPanel = createPanel()

    @JvmStatic
    fun createP2pCustomization(): ExtensionPanel = createPanel()

    private fun createPanel(): ExtensionPanel {
        val panel = ExtensionPanel()
        panel.enabled = true
        panel.listeners = ArrayList()
        panel.secondaryListeners = ArrayList()
        return panel
    }
}
