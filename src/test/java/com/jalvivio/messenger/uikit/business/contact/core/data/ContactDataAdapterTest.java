/*
 * Checks that ContactDataAdapter gets its rows from the query callback, drops the rows its filter
 * accepts, groups the rest under letter labels through a ContactLoadHandler in letters mode, and
 * reports each load through onLoadFinished and the update callback. The query lambda matches
 * lower-cased display names against the keyword and returns every friend when the keyword is null;
 * a later query with no match leaves the adapter with no rows at all.
 */
package com.jalvivio.messenger.uikit.business.contact.core.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.jalvivio.messenger.uikit.R;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.item.LabelItem;
import com.jalvivio.messenger.uikit.business.contact.search.holder.NicknameHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactDataAdapterTest {

    /**
     * Item type 4 is the friend type the shared helper in ContactLoadHandlerTest builds.
     */
    private static ContactItem2 friend(String account, String name) {
        return ContactLoadHandlerTest.contact(account, name, 4);
    }

    @Test
    public void loadsTheRowsOfTheQueryUnderInitialsLessTheFilteredOnes() {
        List<ContactItem> friends = Arrays.asList(friend("zs", "张三"), friend("ls", "李四"), friend("bob", "Bob"),
                friend("blocked", "Blocked"));
        List<String> finished = new ArrayList<>();
        // A one-slot array lets the update lambda count calls, since a lambda can't reassign a
        // local.
        int[] updates = {0};
        ContactLoadHandler letters = new ContactLoadHandler();
        letters.setMode(ContactLoadHandler.MODE_LETTERS);
        ContactDataAdapter adapter = new ContactDataAdapter(RuntimeEnvironment.getApplication(), letters, keyword -> {
            List<ContactItem> found = new ArrayList<>();
            for (ContactItem item : friends) {
                // Only the name is lower-cased, not the keyword, so queries here are given in
                // lower case: "bo" matches Bob, "nobody" matches none.
                if (keyword.keyword == null || item.getDisplayName().toLowerCase().contains(keyword.keyword)) {
                    found.add(item);
                }
            }
            return found;
        }) {
            @Override
            protected void onLoadFinished(boolean empty, String query, boolean fromLocal) {
                finished.add(empty + ":" + query);
            }
        };
        adapter.addViewHolder(-1, NicknameHolder.class);
        // The filter returns true for the row to drop, so "blocked" is loaded but never shown.
        adapter.setFilter(item -> "blocked".equals(item.getContactId()));
        adapter.setUpdateCallback(() -> updates[0]++);

        adapter.load(true);

        // B: Bob; L: 李四 (li si); Z: 张三 (zhang san)
        List<String> rows = new ArrayList<>();
        for (ContactItem item : adapter.getItems()) {
            rows.add(item instanceof LabelItem ? "#" + ((LabelItem) item).getText() : item.getContactId());
        }
        assertEquals(Arrays.asList("#B", "bob", "#L", "ls", "#Z", "zs"), rows);
        // Rows run #B 0, bob 1, #L 2, ls 3, #Z 4, so the "Z" label sits at 4.
        assertEquals(Integer.valueOf(4), adapter.getIndexes().get("Z"));
        // The first load finishes once, not empty, with a null query.
        assertEquals(Arrays.asList("false:null"), finished);
        assertEquals(1, updates[0]);

        // A label row shows its letter through the registered holder and can't be clicked; a
        // friend row has no holder here, so it is hidden.
        View label = adapter.getView(2, null, new FrameLayout(RuntimeEnvironment.getApplication()));
        assertEquals("L", ((TextView) label.findViewById(R.id.tv_nickname)).getText().toString());
        assertFalse(adapter.isEnabled(2));
        // Position 3 is the friend "ls", whose type has no registered holder.
        assertEquals(View.GONE, adapter.getView(3, null, new FrameLayout(RuntimeEnvironment.getApplication())).getVisibility());

        adapter.query("bo");
        // "bo" leaves the "#B" label and bob, two rows, with bob at position 1.
        assertEquals(2, adapter.getCount());
        assertEquals("bob", ((ContactItem) adapter.getItem(1)).getContactId());

        adapter.query("nobody");
        // With no match no label is added either, and the load reports empty with its query.
        assertEquals(0, adapter.getCount());
        assertTrue(finished.contains("true:nobody"));
    }
}
