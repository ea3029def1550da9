/*
 * Exercises the per-account contact database. Before each test, AppContextHolder and
 * ContactConfig.currentAccount are pointed at repo-alice and the database is reset. Each test then
 * writes users through ContactRepository or UserDao and reads them back. Every Room call goes
 * through offMain, which runs it on a fresh single-thread executor and blocks on the future. The
 * tests cover merging a reinsert with stored fields, friend filtering, null results, marking SMS
 * invites by phone, and the split between contact and recommended queries.
 */
package com.jalvivio.messenger.contact.databases.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.messenger.contact.databases.ContactDatabaseHelper;
import com.jalvivio.messenger.contact.databases.user.UserAvatarEntity;
import com.jalvivio.messenger.contact.databases.user.UserEntity;
import com.jalvivio.messenger.contact.net.ContactConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

/** The account's contact database (user and avatar tables) through ContactRepository and UserDao. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ContactRepositoryTest {

    /**
     * Runs before each test. The counts asserted below, such as two users in the first test,
     * assume the database holds nothing written by another test.
     */
    @Before
    public void openForAccount() {
        AppContextHolder.setAPPContext(RuntimeEnvironment.getApplication());
        ContactConfig.currentAccount = "repo-alice";
        ContactDatabaseHelper.resetDatabase();
    }

    /** Room refuses queries on the main thread, as the app's callers run them off it. */
    private static <T> T offMain(Callable<T> work) throws Exception {
        // get() blocks the test thread until the work finishes and rethrows any failure wrapped in
        // an ExecutionException, so a failing query fails the test.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Fills only the fields these tests assert on. A null phone or name is passed below to mimic a
     * partial record.
     */
    private static UserEntity user(String account, String phone, String name, boolean friend, boolean star) {
        UserEntity user = new UserEntity();
        user.setAccountId(account);
        user.setPhoneNumber(phone);
        user.setDisplayName(name);
        user.setFriend(friend);
        user.setStar(star);
        return user;
    }

    @Test
    public void insertedFriendsAreListedWithTheirAvatarsAndAReinsertKeepsWhatWasKnown() throws Exception {
        ContactRepository repository = ContactRepository.getInstance();
        UserEntity bob = user("repo-bob", "13800000001", "Bob (phone)", true, true);
        bob.setUserAvatarEntities(Arrays.asList(new UserAvatarEntity("repo-bob", "https://a.test/bob1.png", 1L),
                new UserAvatarEntity("repo-bob", "https://a.test/bob2.png", 2L)));
        // Bob is stored as a starred friend with two avatars. Carol is stored too, but she is not
        // a friend, so getFriendUsers later leaves her out.
        offMain(() -> repository.insertUser(bob));
        offMain(() -> repository.insertUser(user("repo-carol", "13800000002", "Carol", false, false)));

        // The server's copy of bob comes without phone, name or star: the stored ones stay.
        offMain(() -> repository.insertUser(user("repo-bob", null, null, true, false)));

        // Only Bob is a friend, so one row comes back. His phone, name and star come from the
        // first insert, and both avatars are still attached even though the reinsert carried none.
        List<UserEntity> friends = offMain(repository::getFriendUsers);
        assertEquals(1, friends.size());
        UserEntity stored = friends.get(0);
        assertEquals("repo-bob", stored.getAccountId());
        assertEquals("13800000001", stored.getPhoneNumber());
        assertEquals("Bob (phone)", stored.getDisplayName());
        assertTrue(stored.isStar());
        assertEquals(2, stored.getUserAvatarEntities().size());
        // The user table holds exactly Bob and Carol, so the reinsert updated Bob's row rather
        // than adding a second one.
        assertEquals(2, offMain(() -> ContactDatabaseHelper.getDatabase("repo-alice").userDao().getAllUsers()).size());
    }

    @Test
    public void noFriendsGivesNullAndSentInvitesAreMarkedByPhone() throws Exception {
        ContactRepository repository = ContactRepository.getInstance();
        offMain(() -> repository.insertUser(user("repo-dave", "13800000004", "Dave", false, false)));
        // With no friend rows, getFriendUsers gives null, not an empty list, so callers must check
        // for null.
        assertNull(offMain(repository::getFriendUsers));
        // This call is not wrapped in offMain, so the null input is answered with null before any
        // query is made.
        assertNull(repository.insertUser(null));

        // The invite mark is set by phone number (13800000004) and then read back by account id
        // from the same row.
        assertTrue(offMain(() -> repository.updateSendSmsStatus(Collections.singletonList("13800000004"))));
        UserDao dao = ContactDatabaseHelper.getDatabase("repo-alice").userDao();
        assertTrue(offMain(() -> dao.findUserByAccountId("repo-dave")).isSendInviteSMS());
    }

    @Test
    public void aProfileLooksInThePhoneContactsBeforeTheRecommendedOnes() throws Exception {
        // Writes through UserDao directly, so Erin's recommend flag is stored as given.
        UserDao dao = ContactDatabaseHelper.getDatabase("repo-alice").userDao();
        UserEntity recommended = user("repo-erin", "13800000005", "Erin", false, false);
        recommended.setRecommend(true);
        offMain(() -> dao.insertUser(recommended));
        offMain(() -> dao.insertUser(user("repo-frank", "13800000006", "Frank", false, false)));

        List<String> erin = Collections.singletonList("repo-erin");
        // queryContacts leaves out Erin, who is flagged as recommended, while
        // queryRecommendContacts finds her. Frank, who has no flag, shows the reverse.
        assertTrue(offMain(() -> dao.queryContacts(erin)).isEmpty());
        assertEquals("Erin", offMain(() -> dao.queryRecommendContacts(erin)).get(0).getDisplayName());
        List<String> frank = Collections.singletonList("repo-frank");
        assertEquals(1, offMain(() -> dao.queryContacts(frank)).size());
        assertFalse(offMain(() -> dao.queryRecommendContacts(frank)).iterator().hasNext());
    }
}
