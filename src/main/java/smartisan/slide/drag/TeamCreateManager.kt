package smartisan.slide.drag

import android.app.Activity

/**
 * Creating a team by dragging cards together on the slide screen: the state (0 idle, 2 two cards
 * joined, 3 held over the drop point), where they are and whose cards they are. The callback hears
 * each change of state and each move.
 */
class TeamCreateManager private constructor() {

    interface TeamCreateCallback {
        fun onStateChanged(oldState: Int, newState: Int)

        fun onPositionChanged(oldState: Int, x: Float, y: Float)
    }

    companion object {
        private val INSTANCE = TeamCreateManager()

        @JvmStatic
        fun getInstance(): TeamCreateManager = INSTANCE
    }

    var teamCreateCallback: TeamCreateCallback? = null

    var state = 0
        private set

    val activatedLocation = FloatArray(2)

    val activatedAccount = mutableListOf<String>()

    private var activity: Activity? = null

    fun attach(activity: Activity?) {
        this.activity = activity
    }

    fun detach(activity: Activity?) {
        if (this.activity === activity) {
            this.activity = null
            teamCreateCallback = null
            state = 0
            activatedAccount.clear()
        }
    }
}
