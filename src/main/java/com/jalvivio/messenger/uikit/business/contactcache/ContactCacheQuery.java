/*
 * Scans each recent conversation for media messages whose attachment files still exist on disk,
 * builds one size summary per contact, and hands the filtered list to a callback. queryContacts
 * starts runQuery on an IO thread, and runQuery requests each contact's media history in turn. It
 * waits on a per-contact latch before asking for the next contact, while each returned list is
 * summarized on a four-thread pool. Shared maps record the first record seen for each file path
 * and collect paths that more than one contact holds. Once a total latch reaches zero, each shared
 * file is credited to one contact only, and contacts that lose files are checked against the
 * filter again.
 */
package com.jalvivio.messenger.uikit.business.contactcache;

import android.annotation.SuppressLint;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.util.FileUtil;
import com.jalvivio.libcommonutil.util.HandlerUtils;
import com.jalvivio.messenger.uikit.business.contact.item.RecentContactUtils;
import com.jalvivio.messenger.uikit.business.user.UserInfoHelper;
import com.jalvivio.messenger.uikit.common.util.message.FileAttachmentUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.AudioAttachment;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;
import com.netease.nimlib.sdk.msg.attachment.ImageAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.VideoAttachment;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class ContactCacheQuery {
    private static final String TAG = "ContactCacheQuery";

    /**
     * Ties a contact's summary to the message that referenced a file, so records for a shared path
     * can be ranked by message time and the losing summaries can be adjusted.
     */
    private class ContactRecord {
        ContactCacheInfo info;
        IMMessage message;

        ContactRecord(ContactCacheInfo info, IMMessage m) {
            this.info = info;
            this.message = m;
        }
    }

    /**
     * Orders records oldest message first, so sorting a duplicate-path list puts the record that
     * keeps the file at index 0.
     */
    private Comparator<ContactRecord> recordComparator = (record1, record2) -> compareByTime(record1, record2) ;

    private static int compareByTime(ContactRecord record1, ContactRecord record2) {
        // Null records compare as equal instead of throwing.
        if (record1 == null || record2 == null) {
            return 0;
        }
        return Long.compare(record1.message.getTime(), record2.message.getTime());
    }

    /**
     * Pool that turns each contact's message list into a summary; up to four contacts can be
     * summarized at once, which is why the shared maps and the result list are locked while they
     * are written.
     */
    private Executor executor = Executors.newFixedThreadPool(4);
    private MsgService msgService = NIMClient.getService(MsgService.class);

    /**
     * Only messages of these types are fetched; within them only FileAttachment-backed attachments
     * are counted, so a custom message contributes only if its attachment is a FileAttachment.
     */
    private static List<MsgTypeEnum> mediaTypes = new ArrayList<>();
    static {
        mediaTypes.add(MsgTypeEnum.image);
        mediaTypes.add(MsgTypeEnum.video);
        mediaTypes.add(MsgTypeEnum.audio);
        mediaTypes.add(MsgTypeEnum.file);
        mediaTypes.add(MsgTypeEnum.custom);
    }

    /**
     * Both methods are invoked through HandlerUtils.post. onStart fires once the recent contacts
     * are loaded, and onComplete fires once with the final list.
     */
    public interface ContactCacheQueryCallback {
        void onStart();
        void onComplete(List<ContactCacheInfo> cacheInfo);
    }

    /**
     * Returns immediately. Each call gets its own path maps and result list, which are passed down
     * to every callback of that run.
     */
    public void queryContacts(ContactCacheQueryCallback callback, ContactCacheFilter filter) {
        HashMap<String, ContactRecord> allPathMap = new HashMap<>();
        HashMap<String, ArrayList<ContactRecord>> duplicatePathMap = new HashMap<>();
        List<ContactCacheInfo> contactCacheInfo = new ArrayList<>();
        io.reactivex.Completable.fromAction(() -> runQuery(callback, filter, allPathMap, duplicatePathMap, contactCacheInfo))
                .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe();
    }

    /**
     * Runs on an IO thread. The total latch is sized to the contact count and is lowered once per
     * contact when its summary task ends or its request fails, so passing its await means every
     * contact is accounted for. The per-contact latch only makes one history request return before
     * the next is issued; summaries from different contacts may still be built at the same time.
     */
    private void runQuery(ContactCacheQueryCallback callback, ContactCacheFilter filter, HashMap<String, ContactRecord> allPathMap,
                          HashMap<String, ArrayList<ContactRecord>> duplicatePathMap, List<ContactCacheInfo> contactCacheInfo) throws Exception {
        List<RecentContact> recentContacts;
        // Blocking call. An empty result gives a latch of zero, so both waits pass at once and
        // onComplete receives an empty list.
        recentContacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        final CountDownLatch totalIMFetchLatch = new CountDownLatch(recentContacts.size());
        HandlerUtils.post(() -> notifyStart(callback));
        long start = System.currentTimeMillis();
        for (RecentContact contact : recentContacts) {
            // Wait until this contact's message query has returned before starting the next one
            CountDownLatch fetchLatch = new CountDownLatch(1);
            queryMessages(contact, callback, filter, totalIMFetchLatch, fetchLatch, allPathMap, duplicatePathMap, contactCacheInfo);
            // Released in onSuccess before summarizing starts, or in onFailed and onException.
            fetchLatch.await();
        }
        // From here on no pool task writes to duplicatePathMap or contactCacheInfo, so both are
        // read without locks.
        totalIMFetchLatch.await();
        long end = System.currentTimeMillis();
        log("=====total spend time=====" + (end - start));
        for (Map.Entry<String, ArrayList<ContactRecord>> entry : duplicatePathMap.entrySet()) {
            String duplicatePath = entry.getKey();
            ArrayList<ContactRecord> duplicateRecords = entry.getValue();
            // Each list holds the first record from allPathMap plus every later contact that newly
            // added the path; for example, records at times 300, 100 and 200 sort to 100, 200,
            // 300, and the contacts at 200 and 300 lose the file.
            Collections.sort(duplicateRecords, recordComparator);
            log("duplicate file path:" + duplicatePath + "  contact size:" + duplicateRecords.size());
            // The earliest message keeps the shared file; every later contact drops it
            for (int i = 1; i < duplicateRecords.size(); i++) {
                ContactCacheInfo cacheInfo = duplicateRecords.get(i).info;
                // removePath also subtracts the file's current length from that contact's total.
                cacheInfo.removePath(duplicatePath);
                // A contact whose reduced total no longer passes the filter is dropped from the
                // result; with no filter, nothing is dropped here.
                if (filter != null && !filter.accept(cacheInfo)) {
                    contactCacheInfo.remove(cacheInfo);
                }
                log("remove file:" + duplicatePath + "  from contact:" + cacheInfo.name);
            }
        }
        log("======remove duplicate files spend time=====" + (System.currentTimeMillis() - end));
        // Both maps are emptied before the result is posted; only contactCacheInfo is handed on.
        duplicatePathMap.clear();
        allPathMap.clear();
        HandlerUtils.post(() -> notifyComplete(callback, contactCacheInfo));
    }

    private static void notifyStart(ContactCacheQueryCallback callback) {
        callback.onStart();
    }

    private static void notifyComplete(ContactCacheQueryCallback callback, List<ContactCacheInfo> cacheInfo) {
        callback.onComplete(cacheInfo);
    }

    /**
     * Issues one asynchronous history request for the contact, built from an empty message with
     * time 0, direction QUERY_OLD and limit Integer.MAX_VALUE. Every path through the callback
     * must release fetchLatch once and totalIMFetchLatch once, or runQuery keeps waiting.
     */
    @SuppressLint("CheckResult")
    private void queryMessages(RecentContact contact, ContactCacheQueryCallback callback, ContactCacheFilter filter, CountDownLatch totalIMFetchLatch,
                               CountDownLatch fetchLatch, HashMap<String, ContactRecord> allPathMap, HashMap<String, ArrayList<ContactRecord>> duplicatePathMap,
                               List<ContactCacheInfo> contactCacheInfo) {
        IMMessage message = MessageBuilder.createEmptyMessage(contact.getContactId(), contact.getSessionType(), 0);
        long start = System.currentTimeMillis();
        msgService.queryMessageListByTypes(mediaTypes, message, 0, QueryDirectionEnum.QUERY_OLD, Integer.MAX_VALUE, true)
                .setCallback(new RequestCallback() {
                    @Override
                    public void onSuccess(Object param) {
                        List<IMMessage> messages = (List<IMMessage>) param;
                        // The contact latch is released before summarizing, so runQuery can issue
                        // the next request while this list is processed on the pool.
                        countDownContact();
                        // The summary runs on the pool; finishTotal or handleError then releases
                        // the total latch on the main thread, so a thrown exception still counts
                        // this contact as done.
                        io.reactivex.Completable.fromAction(() -> buildInfo(contact, messages, allPathMap, duplicatePathMap, filter, callback, contactCacheInfo))
                                .subscribeOn(io.reactivex.schedulers.Schedulers.from(executor))
                                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                                .subscribe(() -> finishTotal(), e -> handleError(e));
                    }

                    // Builds one contact's summary. Each existing attachment file is counted once
                    // per contact, sorted into a type set and its size added, and the path is also
                    // registered in the shared map to detect files that other contacts reference.
                    private void buildInfo(RecentContact contact, List<IMMessage> messages, HashMap<String, ContactRecord> allPathMap, HashMap<String, ArrayList<ContactRecord>> duplicatePathMap,
                                           ContactCacheFilter filter, ContactCacheQueryCallback callback, List<ContactCacheInfo> contactCacheInfo) throws Exception {
                        long spendTime = System.currentTimeMillis();
                        ContactCacheInfo cacheInfo = new ContactCacheInfo();
                        cacheInfo.fillFrom(contact);
                        int msgSize = messages.size();
                        // lastTime is taken from the last element of the list; with no messages it
                        // stays 0.
                        if (msgSize > 0) {
                            IMMessage imMessage = messages.get(msgSize - 1);
                            cacheInfo.lastTime = imMessage.getTime();
                        }
                        for (IMMessage msg : messages) {
                            MsgAttachment attachment = msg.getAttachment();
                            if (attachment instanceof FileAttachment) {
                                FileAttachment fileAttachment = (FileAttachment)attachment;
                                String filePath = FileAttachmentUtil.getFilePath(fileAttachment);
                                if (!TextUtils.isEmpty(filePath)) {
                                    File file = new File(filePath);
                                    // Files no longer on disk are skipped: they are neither
                                    // counted nor registered.
                                    if (!file.exists()) {
                                        continue;
                                    }
                                    // add returns false when this contact already listed the path
                                    // from an earlier message, so a file sent twice in one chat is
                                    // sized once.
                                    boolean added = cacheInfo.allPaths.add(filePath);
                                    long size = 0;
                                    if (added) {
                                        // Audio and video are tested before image; any other
                                        // FileAttachment subtype goes to otherPaths.
                                        if (attachment instanceof AudioAttachment) {
                                            cacheInfo.audioPaths.add(filePath);
                                        } else if (attachment instanceof VideoAttachment) {
                                            cacheInfo.videoPaths.add(filePath);
                                        } else if (attachment instanceof ImageAttachment) {
                                            cacheInfo.imagePaths.add(filePath);
                                        } else {
                                            cacheInfo.otherPaths.add(filePath);
                                        }
                                        size = FileUtil.getPathSize(filePath);
                                        cacheInfo.totalSize += size;
                                    }
                                    ContactRecord record = new ContactRecord(cacheInfo, msg);
                                    // The allPathMap lock guards both allPathMap and
                                    // duplicatePathMap, because several pool threads run buildInfo
                                    // at the same time.
                                    synchronized (allPathMap) {
                                    // The first contact to reach a path becomes its owner record.
                                    // A later contact is listed only when it newly added the path,
                                    // so a repeat within the same contact is never listed twice.
                                    if (!allPathMap.containsKey(filePath)) {
                                        allPathMap.put(filePath, record);
                                    } else if (added) {
                                        ContactRecord firstImMessage = allPathMap.get(filePath);
                                        ArrayList<ContactRecord> imMessages = duplicatePathMap.get(filePath);
                                        log("find duplicate file:" + filePath + "  firstFoundContact:" + firstImMessage.info.name + "  current:" + cacheInfo.name);
                                        // The owner record is put at the head of the list only
                                        // when the list is first created, so it appears once
                                        // however many duplicates follow.
                                        if (imMessages == null) {
                                            imMessages = new ArrayList<>();
                                            imMessages.add(firstImMessage);
                                        }
                                        imMessages.add(record);
                                        duplicatePathMap.put(filePath, imMessages);
                                    }
                                    }
                                }
                            }
                        }
                        // This check uses the total before duplicates are removed; runQuery checks
                        // again any contact that later loses files.
                        boolean need2Add = true;
                        if (filter != null) {
                            need2Add = filter.accept(cacheInfo);
                        }
                        // Summaries are collected only when a callback was given. The list is
                        // locked because pool threads add to it concurrently.
                        if (callback != null && need2Add) {
                            synchronized (contactCacheInfo) {
                                contactCacheInfo.add(cacheInfo);
                            }
                        }
                        long time = System.currentTimeMillis() - spendTime;
                        log("==========contact:" + cacheInfo.name + "  contactId:" + contact.getContactId() + "  msgSize:" + messages.size() + "  fileCount:" + cacheInfo.allPaths.size() + "  spendTime:" + time + "   thread:"+Thread.currentThread());
                        log("totalSize:" + cacheInfo.totalSize + "  fmt:" + cacheInfo.getFormatSize() + "  msg size:" + messages.size() + "  from:" + cacheInfo.name);
                    }

                    // Runs on the main thread after buildInfo throws, and counts the contact as
                    // finished so runQuery is not left waiting.
                    private void handleError(Throwable throwable) throws Exception {
                        countDownTotal();
                    }

                    private void finishTotal() throws Exception {
                        countDownTotal();
                    }

                    // Both latches are released here, because no summary task runs for a failed
                    // request.
                    @Override
                    public void onFailed(int code) {
                        countDownTotal();
                        countDownContact();
                    }

                    @Override
                    public void onException(Throwable throwable) {
                        countDownTotal();
                        countDownContact();
                    }

                    // Each call lowers the count by one; calls made after the count reaches zero
                    // have no effect.
                    private void countDownTotal()
                    {
                        if (totalIMFetchLatch != null) {
                            totalIMFetchLatch.countDown();
                        }
                    }

                    private void countDownContact() {
                        if (fetchLatch != null) {
                            fetchLatch.countDown();
                        }
                    }
                });
    }

    private void log(String msg) {
    }

    /**
     * Per-contact summary. allPaths holds every counted path, and each of those paths is also in
     * exactly one of the four type sets; totalSize is the sum of their sizes at counting time.
     * Only contact id, session type, name, the path sets, total and lastTime survive parceling, so
     * friend, unused, checked and starred come back false.
     */
    public static class ContactCacheInfo implements Parcelable {
        HashSet<String> allPaths = new HashSet<>();
        HashSet<String> audioPaths = new HashSet<>();
        HashSet<String> videoPaths = new HashSet<>();
        HashSet<String> imagePaths = new HashSet<>();
        HashSet<String> otherPaths = new HashSet<>();
        long totalSize;
        String name;
        String contactId;
        long lastTime;
        SessionTypeEnum sessionType;
        boolean friend;
        boolean unused;
        /** Picked for clearing in the clear screen. */
        boolean checked;
        /** A starred friend or team, marked in the clear screen. */
        boolean starred;

        /**
         * The subtracted size is read from the file as it is now, not the size recorded when it
         * was counted; a file that is already gone subtracts nothing.
         */
        public void removePath(String duplicatePath) {
            allPaths.remove(duplicatePath);
            audioPaths.remove(duplicatePath);
            videoPaths.remove(duplicatePath);
            otherPaths.remove(duplicatePath);
            imagePaths.remove(duplicatePath);
            File file = new File(duplicatePath);
            if (file.exists()) {
                totalSize -= file.length();
            }
        }

        /**
         * Copies the identity fields from the recent contact and looks up the display name and the
         * starred flag. Teams use the team star lookup; every other session type uses the user
         * lookup.
         */
        public void fillFrom(RecentContact contact) {
            contactId = contact.getContactId();
            friend = RecentContactUtils.isFriendSession(contact);
            sessionType = contact.getSessionType();
            name = UserInfoHelper.getDisplayName(contact.getContactId(), contact.getSessionType(), true);
            starred = sessionType == SessionTypeEnum.Team ? UserInfoHelper.isTeamStarred(contactId)
                    : UserInfoHelper.isStarred(contactId);
        }

        /**
         * Formats totalSize with the same file-size formatter the activity uses for its per-type
         * sizes.
         */
        public String getFormatSize() {
            return smartisan.cloud.im.util.FileUtil.formatFileSize(totalSize);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Field order must match readFromParcel exactly, and the path sets are written as
         * Serializable. sessionType must be non-null, because getValue is called on it.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(contactId);
            dest.writeInt(sessionType.getValue());
            dest.writeString(name);
            dest.writeSerializable(allPaths);
            dest.writeSerializable(audioPaths);
            dest.writeSerializable(videoPaths);
            dest.writeSerializable(otherPaths);
            dest.writeSerializable(imagePaths);
            dest.writeLong(totalSize);
            dest.writeLong(lastTime);
        }

        /**
         * createFromParcel delegates to readFromParcel, which reads the fields back in the order
         * writeToParcel wrote them.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel source) {
                return readFromParcel(source);
            }

            @Override
            public Object[] newArray(int size) {
                return createArray(size);
            }

            public ContactCacheInfo readFromParcel(Parcel parcel) {
                ContactCacheInfo cacheInfo = new ContactCacheInfo();
                cacheInfo.contactId = parcel.readString();
                cacheInfo.sessionType = SessionTypeEnum.typeOfValue(parcel.readInt());
                cacheInfo.name = parcel.readString();
                cacheInfo.allPaths = (HashSet<String>) parcel.readSerializable();
                cacheInfo.audioPaths = (HashSet<String>) parcel.readSerializable();
                cacheInfo.videoPaths = (HashSet<String>) parcel.readSerializable();
                cacheInfo.otherPaths = (HashSet<String>) parcel.readSerializable();
                cacheInfo.imagePaths = (HashSet<String>) parcel.readSerializable();
                cacheInfo.totalSize = parcel.readLong();
                cacheInfo.lastTime = parcel.readLong();
                return cacheInfo;
            }

            public ContactCacheInfo[] createArray(int size) {
                return new ContactCacheInfo[size];
            }
        };
    }
}
