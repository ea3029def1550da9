/*
 * Checks that ContactLoadHandler.arrange groups items by the id belongsGroup returns, orders
 * groups by category order, sorts each group by pinyin, puts a label row before each titled group
 * and records each label's position. It also checks that ContactMatchUtils matches a keyword
 * against a Chinese name by pinyin initials or by full spelling and reports where the match
 * starts.
 */
package com.jalvivio.messenger.uikit.business.contact.core.data;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem;
import com.jalvivio.messenger.uikit.business.contact.core.item.ContactItem2;
import com.jalvivio.messenger.uikit.business.contact.core.item.LabelItem;
import com.jalvivio.messenger.uikit.business.contact.core.model.ContactInfo;
import com.jalvivio.messenger.uikit.business.contact.core.query.ContactMatchUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactLoadHandlerTest {

    /**
     * The contact type reported is 2 for item type 5, the team type in Sections, and 1 for every
     * other type; the remaining fields are fixed, so only id, name and item type vary between
     * items.
     */
    static ContactItem2 contact(String id, String name, int type) {
        return new ContactItem2(new ContactInfo() {
            @Override
            public String getContactId() {
                return id;
            }

            @Override
            public int getContactType() {
                return type == 5 ? 2 : 1;
            }

            @Override
            public String getDisplayName() {
                return name;
            }

            @Override
            public String getPhoneNumber() {
                return null;
            }

            @Override
            public long getAddTime() {
                return 0;
            }

            @Override
            public boolean isSendInviteSMS() {
                return false;
            }

            @Override
            public void setIsSendInviteSMS(boolean send) {
            }

            @Override
            public int getFriendLeveral() {
                return 0;
            }
        }, type);
    }

    /** Friends under a titled section, teams under another; the default section has no title. */
    private static class Sections extends ContactLoadHandler {
        /**
         * Order 0 with an empty title puts the untitled default section first; the item
         * belongsGroup maps to null, "x", lands there with no label.
         */
        Sections() {
            addCategory("?", 0, "");
            addCategory("TEAM", 2, "Teams");
            // Friends take order 1, between the default section and teams at 2.
            add("FRIEND", 1, "Friends");
        }

        @Override
        public String belongsGroup(ContactItem item) {
            // Type 4 maps to friends, 5 to teams, and any other type, such as 7, to null.
            return item.getItemType() == 4 ? "FRIEND" : item.getItemType() == 5 ? "TEAM" : null;
        }
    }

    @Test
    public void groupsSortsByPinyinAndLabelsTitledSections() {
        List<ContactItem> found = new ArrayList<>(Arrays.asList(
                contact("t1", "周末小组", 5),
                contact("u3", "王五", 4),
                contact("u1", "张三", 4),
                contact("x", "someone else", 7),
                contact("u2", "Li Si", 4)));
        ContactLoadHandler handler = new Sections();

        List<ContactItem> arranged = handler.arrange(found);

        List<String> rows = new ArrayList<>();
        for (ContactItem item : arranged) {
            rows.add(item instanceof LabelItem ? "#" + ((LabelItem) item).getText() : item.getContactId());
        }
        // pinyin: li si < wang wu < zhang san
        assertEquals(Arrays.asList("x", "#Friends", "u2", "u3", "u1", "#Teams", "t1"), rows);
        // Indexes give each group's label position: the Friends label at 1 and the Teams label at
        // 5, after x and the three friends.
        assertEquals(Integer.valueOf(1), handler.getIndexes().get("FRIEND"));
        assertEquals(Integer.valueOf(5), handler.getIndexes().get("TEAM"));
        // Items carry the id of their group, so u2 at index 2 reports FRIEND.
        assertEquals("FRIEND", arranged.get(2).getGroupId());
    }

    @Test
    public void keywordsMatchChineseNamesByPinyin() {
        assertEquals("zhangsan", ContactMatchUtils.toPinyin("张三"));
        // Initials "zs" match 张三 from its first character, index 0.
        assertEquals(0, ContactMatchUtils.indexOfKeyword("张三", "zs"));
        // "zhangs" matches from 张, the second character of 老张三, so the index is 1.
        assertEquals(1, ContactMatchUtils.indexOfKeyword("老张三", "zhangs"));
        // "ls" fits neither the initials nor the spelling of 张三, giving -1.
        assertEquals(-1, ContactMatchUtils.indexOfKeyword("张三", "ls"));
    }
}
