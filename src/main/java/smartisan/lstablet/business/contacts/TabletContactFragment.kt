/*
 * Adapts the shared contacts screen for tablets. It inflates a tablet layout and builds the tablet
 * input panel around the bottom message area of that layout.
 */
package smartisan.lstablet.business.contacts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jalvivio.messenger.uikit.business.contact.ContactsFragment
import com.jalvivio.messenger.uikit.business.session.module.input.IInputPanel
import smartisan.lstablet.R
import smartisan.lstablet.input.TabletInputPanel

class TabletContactFragment : ContactsFragment() {

    companion object {
        fun newInstance(): TabletContactFragment {
            return TabletContactFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?  {
        return inflater.inflate(R.layout.tablet_contact_fragment, container, false)
    }

    override fun newInputPanel(): IInputPanel {
        // This needs the fragment's view to exist, so it only works between onCreateView and
        // onDestroyView. The tablet layout must also contain messageActivityBottomLayout. If
        // either is missing, the !! or the panel constructor fails.
        val messageLayout = view!!.findViewById<View>(R.id.messageActivityBottomLayout)
        return TabletInputPanel(messageLayout)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
