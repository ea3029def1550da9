/*
 * Bound Android service whose binder lets callers in this or another process send voice, text,
 * file, image and video messages to a one-to-one contact or a team. Each binder method picks a
 * session kind from its integer messageType and hands the URI string to a resolver. Video goes
 * through parseFileUri, which copies into MD5-named storage. Files and images go through
 * resolveFileUri, and voice goes through parseContentUri, which copies into a timestamped file
 * under the msc directory. Each resolver reports through a FileCallback before it returns, and
 * that callback builds and dispatches the message; the int handed back to the caller is 1 when
 * resolving or text dispatch succeeded and 0 otherwise. MessageCallback2 turns send results into
 * log lines and a success toast.
 */
package com.draberen.flashim.provider;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Binder;
import android.os.IBinder;
import android.os.ParcelFileDescriptor;
import android.os.RemoteException;
import android.provider.OpenableColumns;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.storage.DeviceStorage;
import com.jalvivio.libcommonutil.util.FileCheckUtil;
import com.jalvivio.libcommonutil.util.Md5Util;
import com.jalvivio.messenger.business.base.EventRecorder;
import com.jalvivio.messenger.preference.MessengerPrefs;
import com.jalvivio.messenger.uikit.business.favorite.FavoriteMessageBuilder;
import com.jalvivio.messenger.uikit.business.session.helper.MessageObserverHub;
import smartisan.cloud.im.util.FileUtil;
import com.draberen.libstyle.toast.ToastUtils;
import android.widget.Toast;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.draberen.flashim.IFlashImSendMessage;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import smartisan.cloud.im.util.EventTracker;
import smartisan.slide.R;

public class FlashImSendMessageService extends Service {

    private static final String TAG = "SendMessageService";
    /**
     * One stub instance is created per service and returned by every onBind, so all clients share
     * it; calls arriving from other processes run on binder threads rather than the main thread.
     */
    private IBinder binder = new IFlashImSendMessage.Stub() {
        @Override
        public String getAccount() throws RemoteException {
            return com.jalvivio.messenger.uikit.core.UIKit.getAccount();
        }

        @Override
        public int sendVoiceMessage(int messageType, String contactId, String voiceUri,
                String voiceText) throws RemoteException {
            // Analytics events are recorded only when the caller's process differs from this one,
            // so in-process callers send without being tracked.
            if (Binder.getCallingPid() != android.os.Process.myPid()) {
                EventTracker.getInstance().onEvent("send_message_from_capsule");
                EventTracker.getInstance().onEvent("s_ip");
                EventRecorder.getInstance().record("AUDIO_SMARTISAN_LONGPUSH");
            }
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "messageType = " + messageType + "  voiceUri = " + voiceUri);
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "contactId = " + contactId + "voiceText = " + voiceText);
            // messageType 1 means a one-to-one session, 2 a team session and 4 a voice message
            // with a tail; any other value is logged and the caller gets 0.
            if (messageType == 1) {
                return sendP2PVoiceOrText(contactId, voiceUri, voiceText);
            } else if (messageType == 2) {
                return sendTeamVoiceOrText(contactId, voiceUri, voiceText);
            } else if(messageType == 4){
                // For type 4 the contactId is not used directly: GlobalContact supplies both the
                // target account and the tail text from it.
                return sendVoiceWithTail(GlobalContact.getAccount(contactId), voiceUri, voiceText,GlobalContact.getVoiceTail(contactId));
            } else {
                com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "messageType unknown ");
            }
            return 0;
        }

        @Override
        public int sendFileMessage(int messageType, String contactId, String fileUri) throws RemoteException {
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "messageType = " + messageType + "  fileUri = " + fileUri);
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "contactId = " + contactId + "fileUri = " + fileUri);

            // Files accept only types 1 and 2; there is no type-4 branch here, so 4 falls into the
            // unknown case and returns 0.
            if (messageType == 1) {
                return sendP2PFileMessage(contactId, fileUri);
            } else if (messageType == 2) {
                return sendTeamFileMessage(contactId, fileUri);
            } else {
                com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "messageType unknown ");
            }
            return 0;
        }

        @Override
        public int sendImageMessage(int messageType, String contactId, String imageUri) throws RemoteException {
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "messageType = " + messageType + "  imageUri = " + imageUri);
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "contactId = " + contactId + "imageUri = " + imageUri);

            if (messageType == 1) {
                return sendP2PImageMessage(contactId, imageUri);
            } else if (messageType == 2) {
                return sendTeamImageMessage(contactId, imageUri);
            } else {
                com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "messageType unknown ");
            }
            return 0;
        }

        @Override
        public int sendVideoMessage(int messageType, String contactId, String imageUri)
                throws RemoteException {
            // The parameter named imageUri carries the video URI; it is passed unchanged to the
            // video senders.
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "messageType = " + messageType + "  videoUri = " + imageUri);
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "contactId = " + contactId + "videoUri = " + imageUri);

            if (messageType == 1) {
                return sendP2PVideoMessage(contactId, imageUri);
            } else if (messageType == 2) {
                return sendTeamVideoMessage(contactId, imageUri);
            } else {
                com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "messageType unknown ");
            }
            return 0;
        }
    };

    private int sendTeamVideoMessage(String contactId, String fileUri) {
        return sendP2POrTeamVideo(contactId, fileUri, SessionTypeEnum.Team);
    }

    private int sendP2PVideoMessage(String contactId, String fileUri) {
        return sendP2POrTeamVideo(contactId, fileUri, SessionTypeEnum.P2P);
    }

    /**
     * Video resolution goes through parseFileUri, which validates the video, copies it to
     * MD5-named storage and hands over that MD5. The callback then reads media metadata, builds
     * the message and sends it.
     */
    private int sendP2POrTeamVideo(final String contactId, String fileUri,
                                   final SessionTypeEnum sessionTypeEnum) {
        return parseFileUri(fileUri, new FileCallback() {
            @Override
            public void onFileReady(File file, String... fileMd5) {
                if (fileMd5 == null && fileMd5.length <=0) {
                    return;
                }
                // The first vararg is the MD5 computed by parseFileUri, and the message builder
                // receives it alongside the copied file.
                String md5 = fileMd5[0];
                // A player is opened only to read metadata. If it cannot be created, duration,
                // width and height all default to 0, and it is released before sending so no
                // player stays open.
                MediaPlayer mediaPlayer = MediaFileUtils.createMediaPlayer(FlashImSendMessageService.this, file);
                long duration = mediaPlayer == null ? 0 : mediaPlayer.getDuration();
                int height = mediaPlayer == null ? 0 : mediaPlayer.getVideoHeight();
                int width = mediaPlayer == null ? 0 : mediaPlayer.getVideoWidth();
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                }
                final IMMessage message = FavoriteMessageBuilder.createVideoMessage(contactId, sessionTypeEnum, file, duration, width, height,md5);
                // Sending is followed by notifying MessageObserverHub so local observers see the
                // outgoing message; the image and file senders follow the same two steps.
                com.jalvivio.messenger.uikit.business.reply.MessageSender.sendMessageWithExtension(message, null, null);
                MessageObserverHub.getInstance().notifyMessage(message);
            }

            @Override
            public void onFailure(String exception) {
                com.jalvivio.libcommonutil.log.LogUtil.log(TAG, exception);

            }
        });
    }

    private int sendTeamImageMessage(String contactId, String fileUri) {
        return sendP2POrTeamImage(contactId, fileUri, SessionTypeEnum.Team);
    }

    private int sendP2PImageMessage(String contactId, String fileUri) {
        return sendP2POrTeamImage(contactId, fileUri, SessionTypeEnum.P2P);
    }

    private int sendP2POrTeamImage(final String contactId, String fileUri,
                                   final SessionTypeEnum sessionTypeEnum) {
        return resolveFileUri(fileUri, new FileCallback() {
            @Override
            public void onFileReady(File file, String... strings) {
                // The image message uses the resolved file's own name as its display name, which
                // for content URIs is the timestamp-prefixed copy name.
                final IMMessage message = FavoriteMessageBuilder
                        .createImageMessage(contactId, sessionTypeEnum, file, file.getName());
                com.jalvivio.messenger.uikit.business.reply.MessageSender.sendMessageWithExtension(message, null, null);
                MessageObserverHub.getInstance().notifyMessage(message);
            }

            @Override
            public void onFailure(String exception) {
                com.jalvivio.libcommonutil.log.LogUtil.log(TAG, exception);
            }
        });
    }

    private int sendTeamFileMessage(String contactId, String fileUri) {
        return sendP2POrTeamFile(contactId, fileUri, SessionTypeEnum.Team);
    }

    private int sendP2PFileMessage(String contactId, String fileUri) {
        return sendP2POrTeamFile(contactId, fileUri, SessionTypeEnum.P2P);
    }

    /**
     * Generic files are built with the SDK's MessageBuilder rather than FavoriteMessageBuilder,
     * again using the resolved file's name.
     */
    private int sendP2POrTeamFile(final String contactId, String fileUri,
                                  final SessionTypeEnum sessionTypeEnum) {
        return resolveFileUri(fileUri, new FileCallback() {
            @Override
            public void onFileReady(File file, String... strings) {
                final IMMessage message = MessageBuilder
                        .createFileMessage(contactId, sessionTypeEnum, file, file.getName());
                com.jalvivio.messenger.uikit.business.reply.MessageSender.sendMessageWithExtension(message, null, null);
                MessageObserverHub.getInstance().notifyMessage(message);
            }

            @Override
            public void onFailure(String exception) {
                com.jalvivio.libcommonutil.log.LogUtil.log(TAG, exception);
            }
        });
    }

    /**
     * Voice-with-tail accepts only a content-style voice URI. With an empty URI nothing is sent
     * and 0 is returned; otherwise the result of parseContentUri is returned.
     */
    private int sendVoiceWithTail(final String account, final String voiceUri,
            final String voiceText,final String voiceTail) {
        if (!TextUtils.isEmpty(voiceUri)) {
            return parseContentUri(Uri.parse(voiceUri), new FileCallback() {
                @Override
                public void onFileReady(File file, String... fileMd5) {
                    // parseContentUri may report a null file when closing its descriptor fails
                    // after a good copy, so the file is checked before sending.
                    if (file != null && file.exists()) {
                        com.jalvivio.messenger.uikit.business.reply.PhoneContactMessageSender sender = new com.jalvivio.messenger.uikit.business.reply.PhoneContactMessageSender(file);
                        sender.sendInviteLink(account,voiceTail,voiceText,com.jalvivio.messenger.uikit.core.UIKit.getContext().getString(R.string.msg_tail));
                    } else {
                        com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "file is null and cannot send voice message");
                    }
                }

                @Override
                public void onFailure(String exception) {
                    com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "onFail save file voiceUri = " + voiceUri);
                }
            });
        }
        return 0;
    }

    /**
     * Resolves a video URI into a copy stored under its content MD5 and passes that copy plus the
     * MD5 to the callback. It returns 1 only when the callback received a file.
     */
    private int parseFileUri(String fileUrl, FileCallback callback){
        if (TextUtils.isEmpty(fileUrl)) {
            callback.onFailure("fileUri is null");
            return 0;
        }
        if (fileUrl.startsWith("file://")) {
            String url = Uri.decode(fileUrl);
            String path = url.substring("file://".length());
            File file = new File(path);
            String filePath = file.getAbsolutePath();
            // Both rejections here return 0 without calling the callback, so the caller gets no
            // onFailure message for them.
            if(FileCheckUtil.isInvalidFile(file.getAbsolutePath())) return 0;
            if (!MediaFileUtils.isValidVideoFile(filePath)) return 0;

            String md5 = Md5Util.getFileMd5(filePath);
            // The copy is named by content hash plus original extension, e.g. "<md5>.mp4", so
            // identical videos map to the same storage path.
            String md5FileName = md5 + "." + FileUtil.getFileExtension(filePath);
            String msFileMd5 = DeviceStorage.getInstance().getWritePath(md5FileName, StorageParams.TYPE_VIDEO);
            long fileSize = FileUtil.copyFile(filePath, msFileMd5);
            // copyFile reporting -1 is treated as a failed copy; any other value, including 0,
            // counts as success.
            if (fileSize != -1) {
                if (callback != null) {
                    callback.onFileReady(new File(msFileMd5), md5);
                }
                return 1;
            }else {
                callback.onFailure(getResources().getString(R.string.video_exception));
            }
        } else if (fileUrl.startsWith("content")) {
            // parserSuccess decides the return value from the finally block, because exceptions in
            // the try are swallowed.
            int parserSuccess = 0;
            Uri fileContent = Uri.parse(fileUrl);
            // Read permission on the URI is granted to this package before the path is resolved
            // from it.
            grantUriPermission(getPackageName(), fileContent,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                String fileName = MediaFileUtils.getFilePathFromUri(this.getApplicationContext(), fileContent);
                String fileMd5 = Md5Util.getFileMd5(fileName);
                String md5 = fileMd5 + "." + FileUtil.getFileExtension(fileName);
                String msFileMd5 = DeviceStorage.getInstance().getWritePath(md5, StorageParams.TYPE_VIDEO);
                long fileSize ;
                fileSize = FileUtil.copyFile(fileName, msFileMd5);
                if (fileSize != -1) {
                    callback.onFileReady(new File(msFileMd5), fileMd5);
                    parserSuccess = 1;
                }else {
                    callback.onFailure("视频文件异常");
                    parserSuccess = 0;
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Returning inside finally means the success path exits with 1 here; every other
                // outcome continues to the generic failure below.
                if (parserSuccess == 1) {
                    return 1;
                }
            }
            // Reached after any exception and also after a failed copy, so a failed copy produces
            // two onFailure calls: the specific one, then this one.
            callback.onFailure("parserFileFromUri Exception ");
            return 0;
        } else {
            callback.onFailure("fileUri is illegal");
        }
        return 0;
    }

    private int resolveFileUri(String fileUri, FileCallback callback) {
        if (TextUtils.isEmpty(fileUri)) {
            callback.onFailure("fileUri is null");
            return 0;
        }
        if (fileUri.startsWith("file://")) {
            String url = Uri.decode(fileUri);
            String path = url.substring("file://".length());
            File file = new File(path);
            if (FileCheckUtil.isInvalidFile(file.getAbsolutePath())) {
                callback.onFailure("fileUri is illegal");
                return 0;
            }
            if (file.exists()) {
                callback.onFileReady(file);
                return 1;
            }

        } else if (fileUri.startsWith("content")) {
            Uri uri = Uri.parse(fileUri);
            // Wraps the caller's callback: a ready file is forwarded with no MD5 argument, and any
            // failure is reported with a fixed message instead of the inner one.
            return parseContentUri(uri, new FileCallback() {
                @Override
                public void onFileReady(File file, String... fileMd5) {
                    callback.onFileReady(file);
                }

                @Override
                public void onFailure(String exception) {
                    callback.onFailure("onFail save file ");
                }
            });
        } else {
            callback.onFailure("fileUri is illegal");
        }
        return 0;
    }

    /**
     * Sends a one-to-one voice or text message according to the user's bubble type preference. An
     * empty account or a Text preference with no text returns 0 before any URI is touched.
     */
    private int sendP2PVoiceOrText(final String account, final String voiceUri,
                                   final String voiceText) {
        if (TextUtils.isEmpty(account)) {
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "account is null and cannot send voice message");
            return 0;
        }

        MessengerPrefs.BubbleType bubbleType = MessengerPrefs.getBubbleType();
        // In Text mode the recognised text is required; without it the user sees a toast and
        // nothing is sent.
        if (bubbleType == MessengerPrefs.BubbleType.Text && TextUtils.isEmpty(voiceText)) {
            ToastUtils.showToastRes(getApplicationContext(), R.string.no_text_audio, Toast.LENGTH_SHORT).show();
            return 0;
        }

        // Audio is sent only when a voice URI exists and the mode is not Text. In Text mode the
        // URI is ignored and the text branch below runs instead.
        if (!TextUtils.isEmpty(voiceUri) && bubbleType != MessengerPrefs.BubbleType.Text) {
            return parseContentUri(Uri.parse(voiceUri), new FileCallback() {
                @Override
                public void onFileReady(File file, String... fileMd5) {
                    if (file != null && file.exists()) {
                        // The transcript travels with the audio unless the mode is Audio, so any
                        // other bubble type sends both voice and text.
                        com.jalvivio.messenger.uikit.business.reply.MessageSender
                                .sendP2PAudio(account,
                                        file,
                                        true,
                                        com.jalvivio.messenger.uikit.common.util.time.AudioFileUtils
                                                .getDuration(getApplicationContext(), file),
                                        bubbleType == MessengerPrefs.BubbleType.Audio ? null : voiceText,
                                        new MessageCallback2(account, "send p2p Voice Message",
                                                false));
                    } else {
                        com.jalvivio.libcommonutil.log.LogUtil.log(TAG,
                                "file is null and cannot send voice message");
                    }
                }
                @Override
                public void onFailure(String exception) {
                    com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "onFail save file voiceUri = " + voiceUri);
                }
            });
        }else if (!TextUtils.isEmpty(voiceText)) {
            // Text fallback: used in Text mode or when no voice URI was given; it returns 1 as
            // soon as the send is started.
            com.jalvivio.messenger.uikit.business.reply.MessageSender
                    .sendP2PTextWithOptions(account, voiceText, true, new MessageCallback2(account,
                            "send p2p text Message", false));
            return 1;
        }
        return 0;
    }

    /**
     * Team counterpart of sendP2PVoiceOrText with the same mode rules, but it uses the team
     * senders and marks its MessageCallback2 as a team so the success toast reads as a group
     * message.
     */
    private int sendTeamVoiceOrText(final String account, final String voiceUri,final String voiceText) {
        if (TextUtils.isEmpty(account)) {
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "account is null and cannot send voice message");
            return 0;
        }

        MessengerPrefs.BubbleType bubbleType = MessengerPrefs.getBubbleType();
        if (bubbleType == MessengerPrefs.BubbleType.Text && TextUtils.isEmpty(voiceText)) {
            ToastUtils.showToastRes(getApplicationContext(), R.string.no_text_audio, Toast.LENGTH_SHORT).show();
            return 0;
        }
        // As in the one-to-one path, the result of parseContentUri is returned directly for audio.
        if (!TextUtils.isEmpty(voiceUri) && bubbleType != MessengerPrefs.BubbleType.Text)  {
            return parseContentUri(Uri.parse(voiceUri), new FileCallback() {
                @Override
                public void onFileReady(File file, String... fileMd5) {
                    if (file != null && file.exists()) {
                        com.jalvivio.messenger.uikit.business.reply.MessageSender
                                .sendTeamAudio(null, account, true, null, file,
                                        com.jalvivio.messenger.uikit.common.util.time.AudioFileUtils
                                                .getDuration(getApplicationContext(), file),
                                        bubbleType == MessengerPrefs.BubbleType.Audio ? null : voiceText,
                                        new MessageCallback2(account, "send Team Voice Message", true));
                    } else {
                        com.jalvivio.libcommonutil.log.LogUtil.log(TAG,
                                "file is null and cannot send voice message");
                    }
                }
                @Override
                public void onFailure(String exception) {
                    com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "onFail save file voiceUri = " + voiceUri);
                }
            });
        }else if (!TextUtils.isEmpty(voiceText)) {
            // Team text fallback; the null arguments are passed the same way as in the team audio
            // call above.
            com.jalvivio.messenger.uikit.business.reply.MessageSender
                    .sendTeamTextWithOptions(null, account, true, null, voiceText, new MessageCallback2(
                            account, "send Team text Message", true));
        }else {
            return 0;
        }
        // Reached only after the text branch, so a started team text send returns 1.
        return 1;
    }

    /**
     * Copies the descriptor's full contents into the file in 1 KB chunks. It returns true only
     * when reading, flushing and closing all succeed.
     */
    public boolean copyDescriptorToFile(ParcelFileDescriptor parcelFileDescriptor, File file) {
        BufferedInputStream bufferedInputStream = null;
        BufferedOutputStream bufferedOutputStream = null;
        try {
            FileInputStream inputStream = new FileInputStream(parcelFileDescriptor
                    .getFileDescriptor());
            FileOutputStream outputStream = new FileOutputStream(file.getAbsoluteFile());
            bufferedInputStream = new BufferedInputStream(inputStream);
            bufferedOutputStream = new BufferedOutputStream(outputStream);
            byte[] data = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream; each chunk writes only len bytes, so a short final
            // read does not copy stale buffer bytes.
            while ((len = bufferedInputStream.read(data)) != -1) {
                bufferedOutputStream.write(data, 0, len);
            }
            bufferedOutputStream.flush();
            return true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // A close failure returns false from finally, which overrides the earlier true even
            // though the data was already copied and flushed.
            try {
                if (bufferedInputStream != null) {
                    bufferedInputStream.close();
                }
                if (bufferedOutputStream != null) {
                    bufferedOutputStream.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return false;
    }

    /**
     * Outcome channel shared by all resolvers. Only parseFileUri supplies an MD5 through the
     * varargs; the other resolvers call onFileReady with the file alone.
     */
    public interface FileCallback {
        void onFileReady(File file, String... fileMd5s);

        void onFailure(String exception);
    }


    /**
     * Copies a content URI into a new file under the msc directory, then calls onFileReady with it
     * and returns 1, or calls onFailure and returns 0.
     */
    private int parseContentUri(Uri returnUri, FileCallback callback){
        ParcelFileDescriptor descriptor = null;
        Cursor cursor = null;
        File file = null;
        // Starts true and is cleared only by a thrown exception or a copy that reports false.
        boolean parserSuccess = true;
        if (returnUri == null) {
            callback.onFailure("returnUri == null");
            return 0;
        }

        Context context = this.getApplicationContext();
        try {
            grantUriPermission(getPackageName(), returnUri,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
            // A descriptor that cannot be opened ends up in the catch, the same as the explicit
            // null checks below.
            descriptor = context.getContentResolver()
                    .openFileDescriptor(returnUri, "r");
            if (descriptor != null) {
                cursor = context.getContentResolver()
                        .query(returnUri, null, null, null, null);
                if (cursor != null) {
                    // The provider's display name is the only source for the copy's name; the
                    // cursor is read at its first row.
                    int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);//得到文件名
                    cursor.moveToFirst();
                    String displayName = cursor.getString(nameIndex);
                    if (displayName != null) {
                        // Keeping only the last path segment stops a display name such as
                        // "a/b/rec.amr" from placing the copy outside the msc directory; it
                        // becomes "rec.amr".
                        displayName = new File(displayName).getName();
                    }
                    // A millisecond timestamp prefix keeps repeated names apart, e.g. 1234 and
                    // "rec.amr" give "1234rec.amr"; a null display name is concatenated as "null".
                    file = buildMscFile(getApplication(), Calendar.getInstance().getTimeInMillis() + displayName);
                    parserSuccess = copyDescriptorToFile(descriptor, file);
                } else {
                    throw new Exception("returnCursor == null ");
                }
            } else {
                throw new Exception("File not find");
            }
        } catch (Exception e) {
            e.printStackTrace();
            parserSuccess = false;
        }finally {
            // Cleanup runs before the callback so the descriptor and cursor are closed whichever
            // outcome is reported.
            try {
                if (cursor != null)
                cursor.close();
                if (descriptor != null)
                    descriptor.close();
                if (parserSuccess) {
                    callback.onFileReady(file);
                    return 1;
                }
            } catch (IOException e) {
                e.printStackTrace();
                if (parserSuccess) {
                    // If closing fails after a successful copy, the callback still gets
                    // onFileReady, but with a null file, which the voice senders check for.
                    callback.onFileReady(null);
                    return 1;
                }
            }
        }
        // Reached when parserSuccess is false, whether from an exception or from
        // copyDescriptorToFile returning false.
        callback.onFailure("parserFileFromUri Exception ");
        return 0;
    }
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        com.jalvivio.libcommonutil.log.LogUtil.log(TAG, "FlashImSendMessageService onBind");
        return binder;
    }

    /**
     * Builds a path as the storage root, then "/msc/", then the given name, and ensures its parent
     * directory exists; the file itself is not created.
     */
    public static File buildMscFile(Context context, String sfPath) {
        String readFilePath = com.draberen.flashim.NimOptionsBuilder.getStoragePath(context) + "/msc/"
                + sfPath;
        return ensureParentDirFile(readFilePath);
    }

    /**
     * Creates the parent directories of filePath when missing and returns a File for the path. It
     * returns null only for an empty path.
     */
    public static File ensureParentDirFile(String filePath) {
        if (TextUtils.isEmpty(filePath)) {
            return null;
        }
        int index = filePath.lastIndexOf(File.separator);
        // For "/root/msc/1234rec.amr" the parent is "/root/msc". A path with no separator, or one
        // whose only separator is at index 0, skips directory creation.
        if (index != -1) {
            String parentPath = filePath.substring(0, index);
            if (!TextUtils.isEmpty(parentPath)) {
                StringBuilder sb = new StringBuilder(parentPath);
                File directory = new File(sb.toString());
                if (!directory.exists() && !directory.isDirectory()) {
                    if (directory.mkdirs()) {
                        com.jalvivio.libcommonutil.log.LogUtil.log(TAG, " 创建文件夹成功：" + directory.getPath());
                    } else {
                        com.jalvivio.libcommonutil.log.LogUtil.log(TAG, " 创建文件夹失败：" + directory.getPath());
                    }
                }
            }
        }
        // The File is returned even when mkdirs failed; the failure only shows up later, when the
        // copy tries to write.
        return new File(filePath);
    }


    /**
     * Send-result listener for the voice and text paths. It carries the target account, a log
     * label and whether the target is a team.
     */
    private class MessageCallback2 implements RequestCallback {
        String account;
        String label;
        boolean team;

        public MessageCallback2(String account, String label, boolean team) {
            this.account = account;
            this.label = label;
            this.team = team;
        }

        @Override
        public void onSuccess(Object result) {
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, label + "onSuccess");
            String tips;
            // Team sends show a fixed group message, while one-to-one sends name the recipient by
            // display name looked up from the account.
            if (team) { //发消息给群
                tips = com.jalvivio.messenger.uikit.core.UIKit.getContext().getString(R.string.send_message_to_group);
            } else {
                tips = com.jalvivio.messenger.uikit.core.UIKit.getContext().getString(R.string.send_message_to_someone,
                        com.jalvivio.messenger.uikit.business.user.UserInfoHelper.getUserDisplayName(account));
            }
            ToastUtils.showToastText(getApplicationContext(), tips, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailed(int code) {
            // Failures and exceptions are only logged with label, account and code or message; the
            // user gets no toast for them.
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, label + " with account:[ " + account + "]  code:[ " + code + "]");
        }

        @Override
        public void onException(Throwable throwable) {
            com.jalvivio.libcommonutil.log.LogUtil.log(TAG, label + " exception with account: [ " + account
                    + " ] exception: [" + throwable.getMessage() + "]");
        }
    }

}
