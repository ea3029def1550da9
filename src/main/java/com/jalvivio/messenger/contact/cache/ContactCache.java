/*
 * Keeps an in-memory, process-wide index of the device's phone contacts and lets remote profile
 * data be merged into it. loadContacts reads the default-directory phone rows, and readContact
 * turns each one into a ContactInfo. It also indexes that entry by data-row id, by number, by raw
 * id plus number, and maps each number to its national form. The update methods later look entries
 * up by number and change them in place. The getters return copies of the list and maps, but the
 * ContactInfo objects and the per-number lists inside them are the ones the cache still holds.
 */
package com.jalvivio.messenger.contact.cache;

import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.jalvivio.chat.grpc.UserProfile;
import com.jalvivio.libcommonutil.AppContextHolder;
import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.util.CollectionUtil;
import com.jalvivio.libcommonutil.util.DeviceUtil2;
import com.jalvivio.messenger.contact.databases.dao.ContactRepository;
import com.jalvivio.messenger.contact.databases.user.UserAvatarEntity;
import com.jalvivio.messenger.contact.model.ContactInfo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import smartisan.cloud.im.LocalAccountManager;
import smartisan.cloud.im.bean.FlashUserInfo;
import smartisan.cloud.im.util.PhoneNumbers;

public class ContactCache {
  /**
   * Entries in load order, with no duplicates by ContactInfo.equals; getLocalContactSize and
   * isEmpty read it.
   */
  private volatile List<ContactInfo> localContacts = new ArrayList<>();
  /**
   * Keyed by the phone data row's _ID, or 0 when that column is null, so a reload updates the same
   * entry instead of adding a second one.
   */
  private volatile Map<Long, ContactInfo> contactsById = new HashMap<>();
  /**
   * Several contacts can share one number, so each key holds a list; lookups must use the same
   * number form that readContact stored.
   */
  private volatile Map<String, List<ContactInfo>> contactsByNumber = new HashMap<>();
  private volatile Map<String, ContactInfo> contactsByRawIdNumber = new HashMap<>();
  /**
   * Stored number to its national number, or to the original cursor text when parsing was
   * incomplete.
   */
  private volatile Map<String, String> numberToNationalNumber = new HashMap<>();
  private static final String TAG = "g";
  private static final String[] PROJECTION = new String[] {
      ContactsContract.CommonDataKinds.Phone._ID,
      ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
      ContactsContract.CommonDataKinds.Phone.NUMBER,
      ContactsContract.CommonDataKinds.Phone.STARRED,
      ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID
  };
  /**
   * Set by each loadContacts call; when false, numbers are kept as cleaned raw text and never
   * rewritten to country-code form.
   */
  private volatile boolean formatNumbers = false;
  /**
   * Loaded lazily on the first new entry that needs it and then reused, so later loads see the
   * same starred set.
   */
  private volatile List<String> starredPhones;

  static class InstanceHolder {
    static final ContactCache instance = new ContactCache();
  }

  private ContactCache() {
  }

  public static ContactCache getInstance() {
    return InstanceHolder.instance;
  }

  public void clear() {
    localContacts.clear();
    contactsById.clear();
    contactsByNumber.clear();
    contactsByRawIdNumber.clear();
    numberToNationalNumber.clear();
  }

  /**
   * Adds to the existing indexes without clearing them, so calling it again merges by row id. Any
   * exception ends the loop early and is only printed, and the cursor is closed in every case.
   */
  public void loadContacts(boolean format) {
    FlashimLog.logInfo("lib.contact", "loadContacts format:" + format);
    this.formatNumbers = format;
    Cursor cursor = null;
    try {
      // Limits the query to the default directory and sorts by the primary sort key, which fixes
      // the order of localContacts.
      Uri uri =
          ContactsContract.CommonDataKinds.Phone.CONTENT_URI.buildUpon().appendQueryParameter(
              ContactsContract.DIRECTORY_PARAM_KEY,
              String.valueOf(ContactsContract.Directory.DEFAULT)).build();
      cursor = AppContextHolder.getAPPContext().getContentResolver().query(
          uri, PROJECTION, null, null,
          ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);

      if (cursor != null) {
        FlashimLog.logInfo(TAG,
            "load contacts from local database total size :" + cursor.getCount());
        while (cursor.moveToNext()) {
          ContactInfo contact = readContact(cursor);
          // readContact returns the existing object for a known id, so this check stops a reload
          // from appending it twice.
          if (contact != null && !localContacts.contains(contact)) {
            localContacts.add(contact);
          }
        }
      }
    } catch (Exception e) {
      e.printStackTrace();
    } finally {
      if (cursor != null) {
        cursor.close();
      }
    }
  }

  /**
   * Collects, in E.164 form, the numbers of data rows whose data15 column is 1 and whose mimetype
   * is the phone item type. A number that cannot be formatted is skipped, and a null number is
   * passed on as "".
   */
  private List<String> getSmartisanStarredPhone() {
    List<String> phones = new ArrayList<>();
    Uri uri = ContactsContract.Data.CONTENT_URI;
    String[] projection = null;
    String sel = "data15 = 1 AND " + "mimetype" + "=\'" + "vnd.android.cursor.item/phone_v2" + "\'";
    Cursor cursor =
        AppContextHolder.getAPPContext().getContentResolver().query(uri, projection, sel, null,
            null);
    if (cursor != null) {
      while (cursor.moveToNext()) {
        String phone =
            cursor.isNull(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
                ? "" : cursor.getString(
                cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
        try {
          phones.add(PhoneNumbers.formatE164(phone));
        } catch (Exception e) {
          e.printStackTrace();
        }
      }
    }
    if (cursor != null) {
      cursor.close();
    }
    return phones;
  }

  /**
   * Strips hyphens, brackets and runs of spaces; for example "(010) 123-4567" becomes
   * "0101234567". Tabs and other characters stay.
   */
  private String normalizeNumber(String number) {
    if (number == null) {
      return number;
    }
    try {
      number = number.replaceAll("-", "");
      number = number.replaceAll("\\(", "");
      number = number.replaceAll("\\)", "");
      number = number.replaceAll("\\[", "");
      number = number.replaceAll("\\]", "");
      number = number.replaceAll(" +", "");
    } catch (Exception e) {
      // keep the part normalized so far
    }
    return number;
  }

  /**
   * Returns null for the logged-in user's own number and for rows whose number ends up empty.
   * Otherwise it returns the entry for this row, new or updated.
   */
  private ContactInfo readContact(Cursor cursor) {
    // number
    final String origNumber =
        cursor.isNull(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER))
            ? "" : cursor.getString(
            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
    PhoneNumbers.PhoneInfo phoneInfo = PhoneNumbers.parsePhone(origNumber);
    if (isSelfNumber(phoneInfo)) {
      return null;
    }
    // With formatting on, a completely parsed number becomes its country-code form and anything
    // else is cleaned raw text. The next check overrides this with cleaned raw text when
    // formatting is off.
    String number = phoneInfo.isComplete() ? phoneInfo.getNumberWithCountryCode() : normalizeNumber(origNumber);

    if (!this.formatNumbers) {
      number = normalizeNumber(origNumber);
    }

    if (TextUtils.isEmpty(number)) {
      return null;
    }
    // id
    final long id =
        cursor.isNull(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID)) ? 0 :
            cursor.getLong(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID));
    final long rawId =
        cursor.isNull(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID))
            ? 0 : cursor.getLong(cursor.getColumnIndex(
            ContactsContract.CommonDataKinds.Phone.RAW_CONTACT_ID));
    // name
    final String name =
        cursor.isNull(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME))
            ? "" : cursor.getString(
            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));

    // An existing entry for this id is reused. Its name is refreshed, and when its number changes
    // it is moved from the old number's index to the new one. Otherwise a new entry is created
    // under this id.
    ContactInfo info = contactsById.get(id);
    if (info != null) // update the number
    {
      if (!TextUtils.equals(info.getNumber(), number)) {
        List<ContactInfo> oldList = contactsByNumber.get(info.getNumber());
        if (oldList != null) {
          oldList.remove(info);
        }
        // The raw-id key is built from the old number, so it has to be removed before setNumber.
        // The identity check keeps a different entry that shares the key from being dropped.
        if (contactsByRawIdNumber.get(rawIdNumberKey(info)) == info) {
          contactsByRawIdNumber.remove(rawIdNumberKey(info));
        }
        info.setNumber(number);
        // The old number's national mapping is left in place, so getNumbers can still return it
        // after a change.
        numberToNationalNumber.put(number,
            phoneInfo.isComplete() ? phoneInfo.getNationalNumber() : origNumber);
        indexContact(info, number);
      }
      info.setLocalContactName(name == null ? "" : name);
      return info;
    } else {
      info = new ContactInfo();
      info.setLocalContactName(name == null ? "" : name);
      info.setNumber(number);
      info.setRawId(rawId);

      // Starred state comes from the cached list under the DeviceUtil2 check, and from the row's
      // STARRED column otherwise. On that path a number matches only if its stored form equals the
      // E.164 text.
      if (DeviceUtil2.isSmartisan()) {
        if (starredPhones == null) {
          starredPhones = getSmartisanStarredPhone();
        }
        info.setStarPhone(starredPhones.contains(number));
      } else {
        final boolean starPhone = (cursor.isNull(
            cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.STARRED)) ? 0
            : cursor.getInt(cursor.getColumnIndex(
                ContactsContract.CommonDataKinds.Phone.STARRED))) == 1;
        info.setStarPhone(starPhone);
      }

      contactsById.put(id, info);
      numberToNationalNumber.put(number,
          phoneInfo.isComplete() ? phoneInfo.getNationalNumber() : origNumber);
      indexContact(info, number);
      return info;
    }
  }

  /**
   * Matches by suffix: a login phone of "+15550100" and a parsed national number "5550100" count
   * as self. Incomplete parses never match.
   */
  private boolean isSelfNumber(PhoneNumbers.PhoneInfo phoneInfo) {
    FlashUserInfo loginUser = LocalAccountManager.getInstance().getLoginUser();
    if (loginUser != null && !TextUtils.isEmpty(loginUser.getPhone()) && phoneInfo != null && phoneInfo.isComplete()
        && loginUser.getPhone().endsWith(phoneInfo.getNationalNumber())) {
      return true;
    }
    return false;
  }

  /**
   * Appends to any existing list for the number, and overwrites the raw-id entry if the same key
   * comes up again.
   */
  private void indexContact(ContactInfo info, String number) {
    List<ContactInfo> list = contactsByNumber.get(number);
    if (list == null) {
      list = new ArrayList<>();
    }
    list.add(info);
    contactsByNumber.put(number, list);
    contactsByRawIdNumber.put(rawIdNumberKey(info), info);
  }

  /**
   * For example, raw id 42 and number "+15550100" give "42_+15550100".
   */
  private String rawIdNumberKey(ContactInfo info) {
    return info.getRawId() + "_" + info.getNumber();
  }

  /**
   * Uses the first entry in the list when several share the number, and returns "" when none does.
   */
  public String getContactName(String phoneNumber) {
    List<ContactInfo> list = contactsByNumber.get(phoneNumber);
    if (CollectionUtil.isNotEmpty(list)) {
      return list.get(0).getLocalContactName();
    }

    return "";
  }

  /**
   * true gives the stored numbers and false gives their national forms; the set collapses
   * duplicates among the values.
   */
  public Set<String> getNumbers(boolean flag) {
    return new HashSet<>(flag ? numberToNationalNumber.keySet() : numberToNationalNumber.values());
  }

  public String getNationalNumber(String number) {
    return numberToNationalNumber.get(number);
  }

  /**
   * The number must already be a key. A null profile leaves every entry unchanged, while the name
   * is applied as passed.
   */
  public void updateProfile(UserProfile profile, String number, String name) {
    List<ContactInfo> list = contactsByNumber.get(number);
    if (list == null || list.isEmpty()) {
      return;
    }
    try {
      // Presence is checked with the number as given, but updates go to its E.164 form. If that
      // form has no list, the entries under the number as given are updated. If formatting
      // fails, the exception is only logged.
      String releaseNumber = toStandardNumber(number);
      List<ContactInfo> targets = contactsByNumber.get(releaseNumber);
      if (targets == null) {
        targets = list;
      }
      for (ContactInfo info : targets) {
        if (profile != null) {
          info.setUserStatus(profile.getUserStatusValue());
          info.setNickName(profile.getNickname());
          info.setLocalContactName(name);
          info.setAccountId(profile.getAccid());
        }
      }
    } catch (Exception ie) {
      FlashimLog.logDebug(TAG, "updateByRemote number" + number
          + ", * :update by remote is error:" + ie.getMessage());
    }
  }

  /**
   * Null flags leave friend and recommend unchanged. The profile fields are copied only when a
   * profile is given.
   */
  public void updateFromRemote(UserProfile remoteProfile, String number, Boolean isFriend, Boolean isRecommend) {
    List<ContactInfo> list = contactsByNumber.get(number);
    if (list == null || list.isEmpty()) {
      return;
    }
    try {
      String releaseNumber = toStandardNumber(number);
      List<ContactInfo> targets = contactsByNumber.get(releaseNumber);
      if (targets == null) {
        targets = list;
      }
      for (ContactInfo info : targets) {
        if (isFriend != null) {
          info.setFriend(isFriend);
        }

        if (isRecommend != null) {
          info.setRecommend(isRecommend);
        }

        if (remoteProfile != null) {
          info.setUserStatus(remoteProfile.getUserStatusValue());
          info.setNickName(remoteProfile.getNickname());
          info.setLmid(remoteProfile.getLmId());
          info.setRegion(remoteProfile.getRegion());
          info.setGender(remoteProfile.getGenderValue());
          info.setAccountId(remoteProfile.getAccid());

          // Runs once for each target entry, so each one writes the same avatar set to the
          // repository again.
          saveAvatars(remoteProfile);
        }
      }
    } catch (Exception ie) {
      FlashimLog.logDebug(TAG, "updateByRemote number" + number
          + ", * :update by remote is error:" + ie.getMessage());
    }
  }

  /**
   * Builds one entity per avatar under the profile's account id. An empty avatar list skips the
   * repository call.
   */
  private void saveAvatars(UserProfile remoteProfile) {
    List<UserAvatarEntity> avatarEntities = new ArrayList<>();
    if (CollectionUtil.isNotEmpty(remoteProfile.getAvatarsList())) {
      for (UserProfile.Avatar avatar : remoteProfile.getAvatarsList()) {
        UserAvatarEntity avatarEntity = new UserAvatarEntity(remoteProfile.getAccid(), avatar.getUrl(), avatar.getUpdateTime());
        avatarEntities.add(avatarEntity);
      }

      ContactRepository.getInstance().updateAvatars(avatarEntities);
    }
  }

  public void updateCheckTime(String number, long time) {
    List<ContactInfo> list = contactsByNumber.get(number);
    if (list == null || list.isEmpty()) {
      return;
    }
    try {
      // If formatting fails or the E.164 form has no list, iterating null throws, and the catch
      // block updates the entries under the number as given.
      String releaseNumber = toStandardNumber(number);
      for (ContactInfo info :
          contactsByNumber.get(releaseNumber)) {
        info.setLastCheckTime(time);
      }
    } catch (Exception ie) {
      FlashimLog.logDebug(TAG, "updateCheckTime number" + number);
      if (CollectionUtil.isNotEmpty(contactsByNumber.get(number))) {
        for (ContactInfo info :
            contactsByNumber.get(number)) {
          info.setLastCheckTime(time);
        }
      }
    }
  }


  public int getLocalContactSize() {
    return localContacts.size();
  }

  private String toStandardNumber(String telnum) throws Exception {
    return PhoneNumbers.formatE164(telnum);
  }

  /**
   * Copies the map, but the lists inside are the cache's own, so changing them changes the index.
   */
  public Map<String, List<ContactInfo>> getNumberContactMap() {
    return new HashMap<>(contactsByNumber);
  }

  public Map<String, ContactInfo> getRawIdNumberToContact() {
    return new HashMap<>(contactsByRawIdNumber);
  }

  public List<ContactInfo> getLocalContactList() {
    return new ArrayList<>(localContacts);
  }

  /**
   * Reports empty when either the list or the id map is empty, not only when both are.
   */
  public boolean isEmpty() {
    return localContacts.isEmpty() || contactsById.isEmpty();
  }
}
