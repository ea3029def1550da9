/*
 * Keeps a list of phone contacts that appear in the device call log within the last 90 days,
 * matched to PhoneContactCache entries by number and by cached name. Provider changes reach a
 * main-thread Handler, which clears the list and reloads it on TaskRunner. Each load first undoes
 * the name suffixes of the previous one, then adds matches, then appends the last four digits of
 * the number to names that occur more than once.
 */
package com.jalvivio.messenger.uikit.impl.cache;

import android.Manifest;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.log.FlashimLog;
import com.jalvivio.libcommonutil.permission.PermissionMonitor;
import com.jalvivio.libcommonutil.permission.PermissionUtil;
import com.jalvivio.messenger.contact.cache.PhoneContactCache;
import com.jalvivio.messenger.contact.model.PhoneContactModel;
import com.jalvivio.messenger.uikit.api.AppContextHolder;
import smartisan.cloud.im.executor.TaskRunner;
import smartisan.cloud.im.util.PhoneNumbers;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class CallLogCache {
    /**
     * 通话记录查询的列：名称、号码、时间
     */
    private static final String[] CALL_LOG_COLUMNS = {
            CallLog.Calls.CACHED_NAME,
            CallLog.Calls.NUMBER,
            CallLog.Calls.DATE,
    };

    /**
     * Readers iterate a snapshot while the refresh clears and refills it; getCallLogContact
     * returns this same object.
     */
    private List<PhoneContactModel> callLogContacts = new CopyOnWriteArrayList<>();
    /**
     * Names of shared contact models before a number suffix was appended, restored on each load.
     */
    private final Map<PhoneContactModel, String> originalNames = new IdentityHashMap<>();
    /**
     * Debounce: each change cancels a pending message 1 and reposts it, so a burst of changes
     * yields one refresh 500 ms after the last.
     */
    private ContentObserver contentObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            FlashimLog.log("CallLogCache", "call log provider onchange");
            handler.removeMessages(1);
            handler.sendEmptyMessageDelayed(1, 500L);
        }
    };
    private Handler handler = new Handler(Looper.getMainLooper()) {
        // False while a refresh task runs; written on the worker thread and read on the main
        // thread.
        private volatile boolean complete = true;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                FlashimLog.log("CallLogCache", "handleMessage refresh, pre mComplete:" + complete);
                if (complete) {
                    refreshCallLog();
                } else {
                    // A load is still running, so the refresh is retried every 500 ms until it
                    // finishes.
                    sendEmptyMessageDelayed(1, 500L);
                }
            }
        }

        private void refreshCallLog() {
            TaskRunner.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    complete = false;
                    // Cleared first because loadCallLogContacts only adds, skipping models already
                    // in the list.
                    callLogContacts.clear();
                    loadCallLogContacts();
                    complete = true;
                }
            });

        }
    };

    public static CallLogCache getInstance() {
        return CallLogCacheHolder.INSTANCE;
    }

    /**
     * With notifyForDescendants true, changes under any sub-URI of the call log also reach
     * onChange.
     */
    public void observeCallLog(boolean enable) {
        if (enable) {
            AppContextHolder.getContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, contentObserver);
        } else {
            AppContextHolder.getContext().getContentResolver().unregisterContentObserver(contentObserver);
        }
    }

    /**
     * Runs the query on the calling thread; without READ_CALL_LOG it returns leaving the list and
     * names as they are.
     */
    public void loadCallLogContacts() {
        if (lacksCallLogPermission(AppContextHolder.getContext())) {
            return;
        }
        // Suffixed names must be reset first, because matching compares contact names with the
        // log's cached name.
        restoreOriginalNames();

        // DEFAULT_SORT_ORDER is newest first, so a contact added in this pass gets its time from
        // its newest matching row; older rows fail the contains check.
        Cursor cursor = AppContextHolder.getContext().getContentResolver().query(CallLog.Calls.CONTENT_URI, CALL_LOG_COLUMNS, null, null, CallLog.Calls.DEFAULT_SORT_ORDER);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String name = cursor.getString(0);
                    String phoneNumber = cursor.getString(1);
                    long callTime = cursor.getLong(2);

                    // In a do-while, continue jumps to the moveToNext condition, so skipped rows
                    // still advance the cursor.
                    if (isExpired(callTime) || TextUtils.isEmpty(name) || TextUtils.isEmpty(phoneNumber) || !PhoneNumbers.isValidPhone(phoneNumber)) {
                        continue;
                    }

                    try {
                        String n164 = PhoneNumbers.formatE164(phoneNumber);
                        // Raw and E.164 forms are both looked up; if formatE164 throws, neither
                        // lookup runs for this row.
                        addMatchingContacts(phoneNumber, name, callTime);
                        addMatchingContacts(n164, name, callTime);
                    } catch (PhoneNumbers.PhoneParseException e) {
                        e.printStackTrace();
                    }

                } while (cursor.moveToNext());
            }
        }
        appendNumberToDuplicateNames();

        if (cursor != null) {
            cursor.close();
        }
    }

    /**
     * Example: two entries named Li with numbers 13800001234 and 13900005678 become Li1234 and
     * Li5678; a number under four characters leaves the name unchanged.
     */
    private void appendNumberToDuplicateNames() {
        final List<String> duplicateNames = new ArrayList<>();
        Set<String> nameSet = new HashSet<>();
        for (PhoneContactModel contact : callLogContacts) {
            if (nameSet.contains(contact.getName()) && !duplicateNames.contains(contact.getName())) {
                duplicateNames.add(contact.getName());
            } else {
                if (!nameSet.contains(contact.getName())) {
                    nameSet.add(contact.getName());
                }
            }
        }

        for (int i = 0; i < callLogContacts.size(); i++) {
            PhoneContactModel data = callLogContacts.get(i);
            if (duplicateNames.contains(data.getName())) {
                final String number = data.getNumber();
                if (!TextUtils.isEmpty(number) && number.length() >= 4) {
                    int length = number.length();
                    synchronized (originalNames) {
                        // Only the first original name per object is stored, keyed by identity
                        // rather than equals.
                        if (!originalNames.containsKey(data)) {
                            originalNames.put(data, data.getName());
                        }
                    }
                    data.setName(data.getName() + data.getNumber().substring(length - 4, length));
                }
            }
        }
    }

    private void restoreOriginalNames() {
        synchronized (originalNames) {
            for (Map.Entry<PhoneContactModel, String> entry : originalNames.entrySet()) {
                entry.getKey().setName(entry.getValue());
            }
            originalNames.clear();
        }
    }

    /**
     * 90 * 24 * 3600 is 7,776,000 as an int; times 1000L it widens to 7,776,000,000 ms, which is
     * 90 days.
     */
    private boolean isExpired(long callTime) {
        return System.currentTimeMillis() - callTime > 90 * 24 * 3600 * 1000L;
    }

    private void addMatchingContacts(String phoneNumber, String name, long callTime) {
        List<PhoneContactModel> phoneContactModels = PhoneContactCache.getInstance().getContactsByNumber(phoneNumber);
        if (phoneContactModels != null) {
            for (PhoneContactModel match : phoneContactModels) {
                // Added only when the stored name equals the log's cached name exactly; the alias
                // is cleared.
                if (!callLogContacts.contains(match) && TextUtils.equals(match.getName(), name)) {
                    match.setTime(callTime);
                    match.setAlias(null);
                    callLogContacts.add(match);
                }
            }
        }
    }

    public List<PhoneContactModel> getCallLogContact() {
        return callLogContacts;
    }

    private boolean lacksCallLogPermission(Context context) {
        String[] permissions = new String[]{Manifest.permission.READ_CALL_LOG};
        return PermissionUtil.isRuntimePermissionSupported() && new PermissionMonitor(context).anyDenied(permissions);
    }

    static class CallLogCacheHolder {
        static final CallLogCache INSTANCE = new CallLogCache();
    }
}
