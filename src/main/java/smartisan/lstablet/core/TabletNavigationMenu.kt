/*
 * Builds a fixed two-section navigation tree once, on first access to the object: a session
 * section with two text entries and a contact section with three. Callers read the shared section
 * list, call resetItems to unbind every entry, and map an entry to a fixed string tag. The same
 * item instances are handed out on every call, so any change a caller makes to them or to the list
 * persists.
 */
package smartisan.lstablet.core

import smartisan.lstablet.R
import smartisan.tablet.navigationlist.NavigationItem
import smartisan.tablet.navigationlist.SectionItem
import smartisan.tablet.navigationlist.TextItem

object TabletNavigationMenu {

    private val headSession: SectionItem = SectionItem(R.string.tablet_head_session)
    private val headContact: SectionItem = SectionItem(R.string.tablet_head_contact)

    /**
     * Each entry is one shared instance, and getTagFor and resetItems work against these exact
     * fields.
     */
    private val recentSessionChild: TextItem = TextItem(0, R.string.tablet_child_recent_session, R.drawable.screen_threebar_left_list_icon_message)
    private val laterSessionChild: TextItem = TextItem(1, R.string.tablet_child_later_session, R.drawable.screen_threebar_left_list_icon_laterprocessing)
    private val allContactChild: TextItem = TextItem(2, R.string.tablet_child_all_contact, R.drawable.screen_threebar_left_list_icon_allcontacts)
    private val starContactChild: TextItem = TextItem(3, R.string.tablet_child_star_contact, R.drawable.screen_threebar_left_list_icon_star)
    private val newContactChild: TextItem = TextItem(4, R.string.tablet_child_new_contact, R.drawable.screen_threebar_left_list_icon_newfriend)

    private val navigationList: ArrayList<SectionItem> = ArrayList()

    val TABLET_CHILD_RECENT_SESSION: TextItem get() = recentSessionChild

    init {
        val sessionChildList = ArrayList<NavigationItem>()
        sessionChildList.add(recentSessionChild)
        sessionChildList.add(laterSessionChild)

        val contactChildList = ArrayList<NavigationItem>()
        contactChildList.add(allContactChild)
        contactChildList.add(starContactChild)
        contactChildList.add(newContactChild)

        // Children are attached before the sections are added to the list, so the list is complete
        // before any caller can read it.
        headSession.setChildren(sessionChildList)
        headContact.setChildren(contactChildList)

        navigationList.add(headSession)
        navigationList.add(headContact)
    }

    /**
     * Returns the live mutable list, not a copy, so a caller who edits it changes it for every
     * other caller.
     */
    fun getNavigationList(): ArrayList<SectionItem> {
        return navigationList
    }

    /**
     * Covers all five entries built in init; a new entry needs its own unbind call here.
     */
    fun resetItems() {
        recentSessionChild.unbind()
        laterSessionChild.unbind()
        allContactChild.unbind()
        starContactChild.unbind()
        newContactChild.unbind()
    }

    // Unknown items fall back to the recent-session tag.
    fun getTagFor(id: TextItem): String {
        // Checks run top to bottom and the first match wins, so passing laterSessionChild yields
        // TAG_SECOND_LATER_SESSION.
        return when {
            id == recentSessionChild -> "TAG_SECOND_RECENT_SESSION"
            id == laterSessionChild -> "TAG_SECOND_LATER_SESSION"
            id == allContactChild -> "TAG_SECOND_ALL_CONTACT"
            id == starContactChild -> "TAG_SECOND_STAR_CONTACT"
            id == newContactChild -> "TAG_SECOND_NEW_CONTACT"
            else -> "TAG_SECOND_RECENT_SESSION"
        }
    }
}
