/*
 * Shows one session as a card, with its title, its latest messages as text lines and a send
 * button. onActivityCreated finds the views, creates and attaches the CardPresenter, then loads
 * history. History results, sent messages and the ICardView overrides all feed one message list,
 * which drops repeated uuids and which refresh renders into the adapter. The view comes from
 * SlideActivity's obtainCardView when the host is one and returns a view; otherwise it is
 * inflated.
 */
package smartisan.slide.view

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper
import com.jalvivio.messenger.uikit.common.fragment.TFragment
import com.jalvivio.messenger.uikit.session.plugin.ExtensionPanel
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.RequestCallbackWrapper
import com.netease.nimlib.sdk.msg.MessageBuilder
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.IMMessage
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import com.netease.nimlib.sdk.team.model.TeamMember
import smartisan.slide.R
import smartisan.slide.SlideActivity
import smartisan.slide.model.SlideCard
import smartisan.slide.msg.CardPresenter
import smartisan.slide.msg.ICardPresenter

/**
 * A session's card on the slide screen: its name, its latest messages and a line to write in. A
 * recent session's card (cardType 1) is that session; a team member's card (cardType 2) is the
 * one-to-one session with the member.
 */
open class CardFragment : TFragment(), ICardView {

    companion object {
        /**
         * The number of messages loadHistory asks for, all older than the moment the card opens.
         */
        private const val HISTORY_SIZE = 20

        /**
         * Both values travel in the arguments as Serializable; sessionCard reads the card back
         * from them.
         */
        fun newInstance(sessionCard: SlideCard, customization: ExtensionPanel): CardFragment {
            val fragment = CardFragment()
            fragment.arguments = Bundle().apply {
                putSerializable("session", sessionCard)
                putSerializable("customization", customization)
            }
            return fragment
        }
    }

    /** The input line, which a team that only its owners may write in hides. */
    class InputPanel(private val view: View) {
        fun setInputPanelVisibility(visibility: Int) {
            view.visibility = visibility
        }
    }

    private lateinit var presenter: ICardPresenter
    private lateinit var inputPanel: InputPanel
    private lateinit var adapter: ArrayAdapter<String>
    private val messages = mutableListOf<IMMessage>()

    /**
     * Read from the arguments on each access, so the fragment must be made through newInstance.
     */
    val sessionCard: SlideCard
        get() = arguments!!.getSerializable("session") as SlideCard

    /**
     * A recent session gives its contact id; any other card must hold a TeamMember, whose account
     * names the one-to-one session, or the cast throws.
     */
    val sessionId: String
        get() = (sessionCard.cardItem as? RecentContact)?.contactId ?: (sessionCard.cardItem as TeamMember).account

    /**
     * Any card that is not a RecentContact is taken as a one-to-one session.
     */
    val sessionType: SessionTypeEnum
        get() = (sessionCard.cardItem as? RecentContact)?.sessionType ?: SessionTypeEnum.P2P

    fun getInputPanel(): InputPanel = inputPanel

    /** Whether this account may write in the session. */
    protected open fun checkSendPermission(): Boolean = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A supplied view may still have a parent, so it is detached first; a fragment's view must
        // have no parent when it is added.
        val view = (activity as? SlideActivity)?.obtainCardView() ?: inflater.inflate(R.layout.card_fragment, container, false)
        (view.parent as? ViewGroup)?.removeView(view)
        return view
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        findView<TextView>(R.id.card_title).text = UserInfoHelper.getDisplayName(sessionId, sessionType)
        adapter = ArrayAdapter(activity!!, android.R.layout.simple_list_item_1)
        findView<ListView>(R.id.card_message_list).adapter = adapter
        inputPanel = InputPanel(findView(R.id.card_input_layout))
        val input = findView<EditText>(R.id.card_input)
        // Text is trimmed before it is checked, so "  hi " sends "hi" and a blank line sends
        // nothing. The field clears only when a send is made.
        findView<View>(R.id.card_send).setOnClickListener {
            val text = input.text.toString().trim()
            if (text.isNotEmpty() && checkSendPermission()) {
                presenter.sendMessage(text, null)
                input.setText("")
            }
        }
        // onResume, onPause and onDestroyView use this lateinit presenter, so they depend on this
        // step having run.
        presenter = CardPresenter(sessionId, sessionType)
        presenter.attachView(this)
        loadHistory()
    }

    private fun loadHistory() {
        // An empty message stamped with the current time serves as the anchor, so QUERY_OLD
        // returns up to HISTORY_SIZE messages from before now.
        val anchor = MessageBuilder.createEmptyMessage(sessionId, sessionType, System.currentTimeMillis())
        NIMClient.getService(MsgService::class.java)
            .queryMessageListEx(anchor, QueryDirectionEnum.QUERY_OLD, HISTORY_SIZE, true)
            .setCallback(object : RequestCallbackWrapper<List<IMMessage>>() {
                override fun onResult(code: Int, result: List<IMMessage>?, exception: Throwable?) {
                    // A null result leaves the list unchanged; the code and the exception are not
                    // checked.
                    result?.let { showMessages(it) }
                }
            })
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun showMessages(messages: List<IMMessage>) {
        // Only messages whose uuid is not yet in the list are kept, and they are appended in the
        // order given, not sorted. If the list holds A and B, passing B and C adds only C.
        this.messages.addAll(messages.filter { m -> this.messages.none { it.uuid == m.uuid } })
        refresh()
    }

    override fun updateUnreadCount(count: Int) {
        val title = findView<TextView>(R.id.card_title)
        val name = UserInfoHelper.getDisplayName(sessionId, sessionType)
        // A count of 3 gives "name (3)"; 0 or less shows the name alone.
        title.text = if (count > 0) "$name ($count)" else name
    }

    override fun onMessageSent(message: IMMessage) {
        showMessages(listOf(message))
    }

    override fun refresh() {
        // Messages that arrive before the adapter exists stay in messages and appear at the next
        // refresh.
        if (!::adapter.isInitialized) {
            return
        }
        adapter.clear()
        // The whole list is rebuilt each time. Each line is the sender's display name, a colon and
        // the text, and a null content shows as empty.
        adapter.addAll(messages.map { UserInfoHelper.getDisplayName(it.fromAccount) + ": " + (it.content ?: "") })
    }
}
