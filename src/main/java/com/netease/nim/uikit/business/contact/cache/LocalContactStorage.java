/*
 * Loads phone rows from the device contacts provider into memory and keeps four views of them:
 * models in query order, models by phone row id, the numbers added, and models by number.
 * loadContacts passes each cursor row to getContactFromCache, which builds or reuses a model and
 * files it through saveNumberToContact. updateByRemote later writes friend, recommend and profile
 * data onto the models filed under a number, so it finds something only after a load. Getters
 * return shallow copies, so the models inside are shared with this cache.
 */
package com.netease.nim.uikit.business.contact.cache;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.ContactsContract.CommonDataKinds;
import android.provider.ContactsContract.CommonDataKinds.Phone;
import android.text.TextUtils;

import com.jalvivio.chat.grpc.UserProfile;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.util.sys.SysInfoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.PhoneFormatter;

public class LocalContactStorage {

    private static final String TAG = LocalContactStorage.class.getName();
    /**
     * Passed as the query's sort order, so rows, and with them localContactList, follow the
     * provider's sort key.
     */
    private static final String SORT_ORDER = "sort_key";
    /**
     * Lists each column getContactFromCache reads by name, so a column it needs must be added here
     * too.
     */
    private static final String[] CONTACT_PROJECTION = new String[]{
            CommonDataKinds.Phone._ID, CommonDataKinds.Phone.DISPLAY_NAME, CommonDataKinds.Phone.NUMBER, CommonDataKinds.Phone.STARRED, CommonDataKinds.Phone.RAW_CONTACT_ID};

    /**
     * Holds each model once, checked with contains in loadContacts, in cursor order.
     */
    private List<ContactModel> localContactList = new ArrayList<>();
    /**
     * Keyed by the phone row _ID; a null id is read as 0, so all such rows share one key.
     */
    private Map<Long, ContactModel> localContactMap = new HashMap<>();
    /**
     * Gets one entry per newly created model, so a number on two rows appears twice.
     */
    private List<String> phoneNumbers = new ArrayList<>();
    /**
     * Maps a number, formatted when format is on, to every model created for it.
     */
    private Map<String, List<ContactModel>> numberContactMap = new HashMap<>();
    /**
     * Set by loadContacts and read when filing and updating numbers, so updateByRemote builds its
     * key the way the load did.
     */
    private boolean format = false;
    /**
     * Filled on the first non-empty row seen on a Smartisan device and kept across clear and later
     * loads.
     */
    private List<String> smartisanStarPhoneList;

    private String formatNumber(String number) {
        return PhoneFormatter.format(number);
    }

    /**
     * Returns null for a row with an empty number, so loadContacts skips it. If a model is cached
     * under the row id and both its name and number differ from the row, only its number is
     * replaced and it is returned without being filed again; otherwise a new model replaces the
     * cached one. Example: id 7 cached as name A, number 1; a row A/2 yields a new model, while a
     * row B/2 rewrites the old model's number to 2 and numberContactMap still lists it under 1.
     */
    private ContactModel getContactFromCache(Cursor cursor) {

        String number = cursor.isNull(cursor.getColumnIndex(Phone.NUMBER)) ? "" : cursor.getString(cursor.getColumnIndex(Phone.NUMBER));
        // A number that fails to format is kept as read, with a warning.
        if (format) {
            try {
                number = formatNumber(number);
            } catch (Exception e) {
                ImLogger.warn(TAG, "number:" + number + "format phone number is failed:" + e.getMessage());
            }
        }

        ContactModel contact = null;
        if (!TextUtils.isEmpty(number)) {
            long id = cursor.isNull(cursor.getColumnIndex(Phone._ID)) ? 0 : cursor.getLong(cursor.getColumnIndex(Phone._ID));
            long rawContactId = cursor.isNull(cursor.getColumnIndex(Phone.RAW_CONTACT_ID)) ? 0 : cursor.getLong(cursor.getColumnIndex(Phone.RAW_CONTACT_ID));
            String name = cursor.isNull(cursor.getColumnIndex(Phone.DISPLAY_NAME)) ? "" : cursor.getString(cursor.getColumnIndex(Phone.DISPLAY_NAME));
            contact = localContactMap.get(id);
            if (contact != null && !TextUtils.equals(contact.getLocalContactName(), name) && !TextUtils.equals(contact.getNumber(), number)) {
                contact.setNumber(number);
            } else {
                contact = new ContactModel();
                contact.setLocalContactName(name == null ? "" : name);
                contact.setNumber(number);
                contact.setRawId(rawContactId);
                boolean isStarPhone;
                // Smartisan devices take the star from the separately queried list, matched
                // against the row number after the optional formatting; other devices use STARRED
                // equal to 1.
                if (SysInfoUtil.isSmartisanDevice()) {
                    if (smartisanStarPhoneList == null) {
                        smartisanStarPhoneList = getSmartisanStarredPhone();
                    }
                    isStarPhone = smartisanStarPhoneList.contains(number);
                } else {
                    isStarPhone = (cursor.isNull(cursor.getColumnIndex(Phone.STARRED)) ? 0 : cursor.getInt(cursor.getColumnIndex(Phone.STARRED))) == 1;
                }
                contact.setStarPhone(isStarPhone);

                localContactMap.put(id, contact);
                phoneNumbers.add(number);
                saveNumberToContact(contact, number);
            }
        }

        return contact;
    }

    /**
     * Collects the formatted numbers of phone data rows whose DATA15 is 1; a number whose
     * formatting throws is left out, and a null cursor yields an empty list.
     */
    private List<String> getSmartisanStarredPhone() {

        List<String> phoneNumbers = new ArrayList<>();
        Context context = NimUIKit.getContext();

        Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.DATA15 + " = 1 AND " + ContactsContract.Data.MIMETYPE + "='vnd.android.cursor.item/phone_v2'", null, null);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                String number = (cursor.isNull(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)) ? "" : cursor.getString(cursor.getColumnIndex(CommonDataKinds.Phone.NUMBER)));
                try {
                    number = PhoneFormatter.format(number);
                    phoneNumbers.add(number);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (cursor != null) {
            cursor.close();
        }

        return phoneNumbers;
    }

    /**
     * Appends the model to the list under the number's key, creating the list on first use. With
     * format on the number is formatted again; if that throws, the model is not filed.
     */
    private void saveNumberToContact(ContactModel contact, String number) {

        try {
            if (format) {
                number = formatNumber(number);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ImLogger.error(TAG, "number:" + number + ":save number to contact is error:" + e.getMessage());
            return;
        }

        List<ContactModel> contacts = numberContactMap.get(number);
        if (contacts == null) {
            contacts = new ArrayList<>();
        }
        contacts.add(contact);
        numberContactMap.put(number, contacts);
    }

    /**
     * Leaves format and the Smartisan starred list untouched.
     */
    public void clear() {

        localContactList.clear();
        localContactMap.clear();
        phoneNumbers.clear();
        numberContactMap.clear();
    }

    public List<ContactModel> getLocalContactList() {

        return new ArrayList<>(localContactList);
    }

    public int getLocalContactSize() {

        return localContactList.size();
    }

    public Map<String, List<ContactModel>> getNumberContactMap() {

        return new HashMap<>(numberContactMap);
    }

    public List<String> getPhoneNumbers() {

        return new ArrayList<>(phoneNumbers);
    }

    /**
     * True when either the list or the id map is empty.
     */
    public boolean isEmpty() {

        return localContactList.isEmpty() || localContactMap.isEmpty();
    }

    /**
     * Does not clear first, so a second call adds to what an earlier load stored. An
     * IllegalStateException stops the load, and the cursor is closed either way.
     */
    public void loadContacts(boolean format) {

        this.format = format;

        Cursor cursor = null;
        try{
            // Restricts the query to the default contacts directory.
            Uri uri = CommonDataKinds.Phone.CONTENT_URI.buildUpon().appendQueryParameter(ContactsContract.DIRECTORY_PARAM_KEY, String.valueOf(ContactsContract.Directory.DEFAULT)).build();
            cursor = NimUIKit.getContext().getContentResolver().query(uri, CONTACT_PROJECTION, null, null, SORT_ORDER);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    ContactModel contact = getContactFromCache(cursor);
                    if (contact != null && !localContactList.contains(contact)) {
                        localContactList.add(contact);
                    }
                }
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    @Override
    public String toString() {

        return super.toString();
    }

    /**
     * The number first has to be a key as given; if it is not, nothing happens. The contacts
     * actually updated are those under its formatted form when contacts were loaded with
     * formatting on, else those under the number as given. A null isFriend or isRecommend leaves
     * that flag alone; the profile is always set. Any exception is logged and ends the update.
     */
    public void updateByRemote(UserProfile profile, String number, Boolean isFriend, Boolean isRecommend) {

        List<ContactModel> contacts = numberContactMap.get(number);

        if (contacts == null || contacts.isEmpty()) {
            return;
        }

        try {
            // With format on, a number filed as given whose formatted form has no entry leaves
            // contacts null, so the loop throws into the catch and nothing is updated.
            String formattedNumber = format ? formatNumber(number) : number;
            contacts = numberContactMap.get(formattedNumber);

            for (ContactModel contact : contacts) {
                if (isFriend != null) {
                    contact.setFriend(isFriend);
                }
                if (isRecommend != null) {
                    contact.setRecommend(isRecommend);
                }
                contact.setUserProfile(profile);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ImLogger.error(TAG, "number:" + number + ":update by remote is error:" + e.getMessage());
        }
    }
}
