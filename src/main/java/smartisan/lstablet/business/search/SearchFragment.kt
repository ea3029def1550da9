/*
 * Shows search results for contacts and related items in a list inside a fragment. The search type
 * comes in as an int argument set by newInstance and is read lazily. That type picks the load
 * handler and is also passed with every query. A sparse table maps item types to view holder
 * classes: its keys seed the BaseItemAdapter, and each pair is registered on the
 * ContactDataAdapter. Callers must wait until onActivityCreated has built the adapter before
 * calling search. Item clicks go to the callback set through setOnItemClickListener.
 */
package smartisan.lstablet.business.search

import android.os.Bundle
import android.util.SparseArray
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem
import com.jalvivio.messenger.uikit.business.contact.core.item.FooterItem
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactDataAdapter
import com.jalvivio.messenger.uikit.business.contact.core.data.ContactLoadHandler
import com.jalvivio.messenger.uikit.business.contact.core.data.RemoveMemberSorter
import com.jalvivio.messenger.uikit.business.contact.core.provider.BaseItemAdapter
import com.jalvivio.messenger.uikit.business.contact.core.provider.ContactFilterHelper
import com.jalvivio.messenger.uikit.business.contact.core.query.SearchKeyword
import com.jalvivio.messenger.uikit.business.contact.search.holder.AbsContactViewHolder
import com.jalvivio.messenger.uikit.business.contact.search.holder.ContactSearchHolder
import com.jalvivio.messenger.uikit.business.contact.search.holder.FooterViewHolder
import com.jalvivio.messenger.uikit.business.contact.search.holder.MsgSearchHolder
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder
import com.jalvivio.messenger.uikit.business.contact.search.holder.PhoneSearchHolder
import com.jalvivio.messenger.uikit.business.contact.search.holder.SearchContactViewHolder
import com.jalvivio.messenger.uikit.business.contact.search.holder.TeamSearchHolder
import com.jalvivio.messenger.uikit.business.search.ContactSearchSorter
import com.jalvivio.messenger.uikit.business.search.SearchType
import com.jalvivio.messenger.uikit.common.fragment.TFragment
import kotlinx.android.synthetic.main.search_fragment.*
import smartisan.lstablet.R

/**
 * Description: 搜索页面。
 */
class SearchFragment : TFragment() {

    /**
     * Assigned only in initSearchList, so reading it earlier, such as calling search before
     * onActivityCreated, throws UninitializedPropertyAccessException.
     */
    private lateinit var searchAdapter: ContactDataAdapter

    /**
     * Stays null until setOnItemClickListener is called, and the safe call makes clicks before
     * then do nothing.
     */
    private var listener: ((View, ContactItem) -> Unit)? = null

    /**
     * 搜索的类型。
     */
    val searchType: SearchType by lazy {
        // The NORMALSEARCH value is used only when arguments is null; if a bundle exists but lacks
        // the key, getInt returns 0 instead.
        SearchType.fromValue(arguments?.getInt("EXTRA_SEARCH_TYPE") ?: SearchType.NORMALSEARCH.value)
    }

    // item type -> view holder class used by the search list
    private val searchHolder by lazy {
        // Each key is an item type; team members and friends share ContactSearchHolder.
        SparseArray<Class<out AbsContactViewHolder<out ContactItem>>>().apply {
            put(BaseItemAdapter.TYPE_FRIEND, ContactSearchHolder::class.java)
            put(BaseItemAdapter.TYPE_TEAM, TeamSearchHolder::class.java)
            put(BaseItemAdapter.TYPE_MESSAGE, MsgSearchHolder::class.java)
            put(BaseItemAdapter.TYPE_PHONE_CONTACT, PhoneSearchHolder::class.java)
            put(BaseItemAdapter.TYPE_REGISTERED_PHONE_CONTACT, SearchContactViewHolder::class.java)
            put(ContactFilterHelper.TYPE_MEMBER, ContactSearchHolder::class.java)
            put(FooterItem.TYPE, FooterViewHolder::class.java)
            // Key -1 is registered like the others, so it is also copied into providerType and
            // passed to addHolder.
            put(-1, NicknameHolder::class.java)
        }
    }

    /**
     * Copies every key of searchHolder into an IntArray in SparseArray's ascending key order, so
     * -1 comes first; if no two type constants are equal, the array has eight entries.
     */
    private val providerType by lazy {
        val keys = searchHolder.size()
        val result = IntArray(keys)
        for (i in 0 until keys) {
            result[i] = searchHolder.keyAt(i)
        }
        result
    }

    companion object {
        fun newInstance(searchType: Int): SearchFragment {
            val bundle = Bundle()
            bundle.putInt("EXTRA_SEARCH_TYPE", searchType)
            val fragment = SearchFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.search_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        initSearchList()
    }

    /**
     * 搜索。
     */
    fun search(text: String) {
        searchAdapter.search(text, searchType)
    }

    /**
     * item 点击事件。
     */
    fun setOnItemClickListener(listener: (View, ContactItem) -> Unit) {
        this.listener = listener
    }

    private fun initSearchList() {
        // The spread operator hands the key array to the provider as separate vararg values, one
        // per registered item type.
        val provider = BaseItemAdapter(*providerType)
        // The anonymous subclass makes each query wrap the text in a SearchKeyword that carries
        // the requested type along with two fixed boolean flags.
        searchAdapter = object : ContactDataAdapter(activity, buildSearchStrategy(searchType), provider) {
            override fun search(text: String?, type: SearchType?) {
                query(SearchKeyword(text, false, true, type))
            }
        }

        // Walks the same table that produced providerType, so every type the provider was given
        // also gets a holder class under that key.
        for (i in 0 until searchHolder.size()) {
            searchAdapter.addHolder(searchHolder.keyAt(i), searchHolder.valueAt(i))
        }

        // While the adapter has no items, the list shows search_empty in its place.
        search_list.emptyView = search_empty
        search_list.adapter = searchAdapter
        // The item at the clicked position is cast to ContactItem, and any other item type there
        // would throw ClassCastException.
        search_list.onItemClickListener = AdapterView.OnItemClickListener { _, v, position, _ ->
            listener?.invoke(v, searchAdapter.getItem(position) as ContactItem)
        }
    }

    private fun buildSearchStrategy(type: SearchType): ContactLoadHandler {
        // Types without a dedicated sorter use the default ContactLoadHandler.
        return when (type) {
            // Session and contact searches share one sorter.
            SearchType.SESSIONSEARCH, SearchType.CONTACTSEARCH -> ContactSearchSorter()
            SearchType.REMOVETEAMMEMBERSEARCH -> RemoveMemberSorter()
            else -> ContactLoadHandler()
        }
    }

    /**
     * Only delegates to the superclass and adds no cleanup of its own.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
