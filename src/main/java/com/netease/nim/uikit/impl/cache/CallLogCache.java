/*
 * Builds a list of phone contacts who appear in recent call log entries and keeps it current.
 * buildCache queries the call log newest first and skips entries older than 90 days or without a
 * cached name or a valid number. For each remaining entry it looks up contacts in
 * PhoneRecommendDataCache by raw and normalized number and adds those whose name matches the
 * cached name. It then suffixes duplicate names with the last four digits of the number.
 * registerObservers hooks a ContentObserver; its change events are debounced through a main-looper
 * Handler and end in a rebuild on TaskExecutor. getCallLogContact returns the live list.
 */
package com.netease.nim.uikit.impl.cache;

import smartisan.cloud.im.util.PhoneNumbers.PhoneParseException;

import android.Manifest;
import android.content.ContentResolver;
import android.content.Context;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.provider.CallLog;
import android.text.TextUtils;

import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.core.model.PhoneContactModel;
import com.netease.nim.uikit.support.permission.BaseMPermission;
import com.netease.nim.uikit.support.permission.PermissionsChecker;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import smartisan.cloud.im.executor.TaskExecutor;
import smartisan.cloud.im.log.ImLogger;
import smartisan.cloud.im.util.PhoneNumberHelper;

public class CallLogCache {

    private static final String TAG = "CallLogCache";
    /**
     * 90 days in milliseconds: 90 * 24 * 60 * 60 * 1000 = 7,776,000,000, which fits only because
     * of the long literal 90L.
     */
    private static final long THREE_MONTH = 90L * 24 * 60 * 60 * 1000;

    // 通话记录查询的字段
    private static final String[] CONTACT_PROJECTION = new String[]{
            CallLog.Calls.CACHED_NAME, CallLog.Calls.NUMBER, CallLog.Calls.DATE
    };

    /**
     * Column indexes into CONTACT_PROJECTION; they must stay in the same order as its entries.
     */
    private static final int CACHED_NAME = 0;
    private static final int NUMBER = 1;
    private static final int DATE = 2;

    private static final int MSG_REBUILD_CALL_LOG = 1;

    /**
     * CopyOnWriteArrayList lets readers of getCallLogContact iterate while a rebuild clears and
     * refills the list on another thread, without ConcurrentModificationException. Readers may see
     * the list empty or partly filled during a rebuild.
     */
    private List<PhoneContactModel> mCallLogList = new CopyOnWriteArrayList<>();

    private ContentObserver contactObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            ImLogger.debug(TAG, "call log provider onchange");
            // Removing any pending rebuild and posting a new one 500 ms later collapses a burst of
            // changes into one rebuild after they stop.
            if (mHandler.hasMessages(MSG_REBUILD_CALL_LOG)) {
                mHandler.removeMessages(MSG_REBUILD_CALL_LOG);
            }
            mHandler.sendEmptyMessageDelayed(MSG_REBUILD_CALL_LOG, 500);
        }
    };

    private Handler mHandler = new Handler(Looper.getMainLooper()) {
        // False while a rebuild's Runnable is running. While it is false, handleMessage posts the
        // message again every 500 ms instead of starting a rebuild.
        private volatile boolean mComplete = true;

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_REBUILD_CALL_LOG: {
                    ImLogger.debug(TAG, "handleMessage refresh, pre mComplete:" + mComplete);
                    if (mComplete) {
                        rebuildCallLogData();

                    } else {
                        sendEmptyMessageDelayed(MSG_REBUILD_CALL_LOG, 500);
                    }
                    break;
                }
            }
        }

        private void rebuildCallLogData() {
            TaskExecutor.getInstance().execute(new Runnable() {
                @Override
                public void run() {
                    mComplete = false;
                    // Cleared first because buildCache only appends to the list.
                    mCallLogList.clear();
                    buildCache();
                    mComplete = true;
                }
            });
        }
    };

    /**
     * Adds a contact only when its name equals the cached call-log name and it is not already in
     * the list. Before adding, the contact gets the call date and a null alias.
     */
    private void addCallLogDataFromNumber(String number, String name, long date) {
        List<PhoneContactModel> queryContactList = PhoneRecommendDataCache.getInstance().getPhoneContactByNumber(number);

        if (queryContactList != null) {
            for (PhoneContactModel contact : queryContactList) {
                // contains relies on PhoneContactModel equality. Rows arrive newest first, so a
                // contact matched again by an older call keeps the newest date.
                if (!mCallLogList.contains(contact) && TextUtils.equals(contact.getName(), name)) {
                    contact.setTime(date);
                    contact.setAlias(null);
                    mCallLogList.add(contact);
                }
            }
        }
    }

    public static CallLogCache getInstance() {
        return InstanceHolder.instance;
    }

    private boolean hasCallLogPermissions(Context context) {
        final String[] CALL_LOG_PREMISSION = new String[] {
                Manifest.permission.READ_CALL_LOG
        };

        // When BaseMPermission.isOverMarshmallow() is false, the permission is taken as granted.
        // Otherwise READ_CALL_LOG must not be lacking.
        return !BaseMPermission.isOverMarshmallow() ||
                !new PermissionsChecker(context).lacksPermissions(CALL_LOG_PREMISSION);
    }

    private boolean isInvalidTime(long date) {
        // Example: a call 91 days ago is invalid and one 89 days ago is kept. A future date gives
        // a negative difference and is also kept.
        return (System.currentTimeMillis() - date > THREE_MONTH);
    }

    private void renameSameNamesIfNeed() {
        List<String> sameNameList = new ArrayList<>();
        Set<String> nameSet = new HashSet<>();

        // find same name
        for (PhoneContactModel callLog : mCallLogList) {
            // The first pass puts each name seen more than once into sameNameList, exactly once.
            if (nameSet.contains(callLog.getName()) && !sameNameList.contains(callLog.getName())) {
                sameNameList.add(callLog.getName());
            } else if (!nameSet.contains(callLog.getName())) {
                nameSet.add(callLog.getName());
            }
        }

        // rename
        for (int i = 0 ; i < mCallLogList.size(); i++){
            PhoneContactModel callLog = mCallLogList.get(i);
            if (sameNameList.contains(callLog.getName())) {
                String number = callLog.getNumber();
                // Example: two entries named "Li" with numbers 13800001234 and 13900005678 become
                // "Li1234" and "Li5678". A number shorter than four characters leaves its name
                // unchanged.
                if (!TextUtils.isEmpty(number) && number.length() >= 4) {
                    int len = number.length();
                    callLog.setName(callLog.getName() + callLog.getNumber().substring(len - 4, len));
                }
            }
        }
    }

    public void buildCache() {
        // Without the permission, no query runs and the list is left as it is.
        if (!hasCallLogPermissions(NimUIKit.getContext())) {
            return;
        }

        Context context = NimUIKit.getContext();
        ContentResolver resolver = context.getContentResolver();
        // 查询通话记录
        Cursor cursor = resolver.query(CallLog.Calls.CONTENT_URI,
                CONTACT_PROJECTION, null, null, "date DESC");
        if (cursor != null && cursor.moveToFirst()) {
            do {
                String callName = cursor.getString(CACHED_NAME);
                String number = cursor.getString(NUMBER);
                long callDate = cursor.getLong(DATE);
                if (isInvalidTime(callDate)) {
                    // A continue inside do-while jumps to the moveToNext condition, so skipped
                    // rows still advance the cursor.
                    continue;
                }

                if (TextUtils.isEmpty(callName)
                    || TextUtils.isEmpty(number)
                    || !PhoneNumberHelper.isValidPhoneNumber(number)) {
                    continue;
                }
                try {
                    String normalizedNumber = PhoneNumberHelper.normalizePhoneNumber(number);
                    // Both the raw and the normalized number are looked up, and a contact matched
                    // by both is added once because of the contains check. If normalizing throws,
                    // neither lookup runs for this row.
                    addCallLogDataFromNumber(number, callName, callDate);
                    addCallLogDataFromNumber(normalizedNumber, callName, callDate);
                } catch (PhoneParseException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }

        // Runs after every row has been processed, so duplicates across the whole list are found.
        renameSameNamesIfNeed();

        if (cursor != null) {
            cursor.close();
        }
    }

    public List<PhoneContactModel> getCallLogContact() {
        // Returns the field itself, not a snapshot, so callers see later rebuilds.
        return mCallLogList;
    }

    public void registerObservers(boolean register) {
        if (register) {
            // Passing true also delivers changes for URIs below the call log URI.
            NimUIKit.getContext().getContentResolver().registerContentObserver(CallLog.Calls.CONTENT_URI, true, contactObserver);
        } else {
            NimUIKit.getContext().getContentResolver().unregisterContentObserver(contactObserver);
        }
    }

    /**
     * Holder idiom: the single instance is created lazily on the first getInstance call.
     */
    static class InstanceHolder {
        final static CallLogCache instance = new CallLogCache();
    }
}
