/*
 * Stores emoji and pack images as files under the app's files directory in expressions/<packId>/.
 * A full-size emoji is named by its id, a thumbnail adds "_thumbnail", and pack images use fixed
 * names. Streamed saves are written to a "_temp" file and renamed into place only after the copy
 * succeeds; pack icons from byte strings are written directly. Open methods return null when no
 * regular file exists. init must run first, since getInstance returns null until then.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import android.content.Context;
import android.support.annotation.Nullable;

import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.PackInfo;
import com.jalvivio.libcommonutil.log.AppLog;
import com.jalvivio.libcommonutil.log.logger.file.FileUtils;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiUtil;
import com.google.protobuf.ByteString;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.lucene.util.IOUtils;

/**
 * Description : 表情的文件缓存
 */
public class ExpressionFileStore {

    /**
     * Set only by init; a second init call replaces it with a new store.
     */
    private static ExpressionFileStore instance;

    private final File rootDir;

    private ExpressionFileStore(File rootDir) {
        this.rootDir = rootDir;
    }

    public static void init(Context context) {
        File dir = new File(context.getFilesDir(), "expressions");
        instance = new ExpressionFileStore(dir);
    }

    public static ExpressionFileStore getInstance() {
        return instance;
    }

    //--------------- Save and Open Expressions -------------

    public void saveEmoji(EmojiInfo emoji, InputStream inputStream) throws IOException {
        // Pack "p1" and emoji "42" are written to expressions/p1/42_temp, then renamed to
        // expressions/p1/42.
        writeStream(inputStream, emojiTempFile(emoji), emojiFile(emoji));
    }

    public void saveThumbnail(EmojiInfo emoji, InputStream inputStream) throws IOException {
        writeStream(inputStream, thumbnailTempFile(emoji), thumbnailFile(emoji));
    }

    @Nullable
    public InputStream openEmoji(EmojiInfo info) {
        File emojiFile = emojiFile(info);
        return openStream(emojiFile);
    }

    /**
     * Returns File.delete's result, so it is also false when the chosen file was already absent.
     */
    public boolean deleteEmoji(EmojiLoadKey key) {
        boolean result = true;
        EmojiInfo emojiInfo = key.getEmojiProto();
        // A thumbnail key with a distinct thumbnail removes the thumbnail file, any other key the emoji file.
        if (!key.isOriginal() && !EmojiUtil.hasNoDistinctThumbnail(emojiInfo)) {
            File thumbnailFile = thumbnailFile(emojiInfo);
            result = thumbnailFile.delete();
        } else {
            File emojiFile = emojiFile(emojiInfo);
            result = emojiFile.delete();
        }
        return result;
    }

    @Nullable
    public InputStream openThumbnail(EmojiInfo info) {
        File thumbnailFile = thumbnailFile(info);
        return openStream(thumbnailFile);
    }

    //--------------- Save and Open Pack -------------

    public void savePackThumbnail(PackInfo pack, InputStream inputStream) throws IOException {
        writeStream(inputStream, packThumbnailTempFile(pack.getPackId()), packThumbnailFile(pack.getPackId()));
    }

    public void savePackIcon(PackInfo pack) throws IOException {
        // Written in place with no temp file. An empty icon deletes any stored icon instead.
        writeBytes(pack.getIcon(), packIconFile(pack.getPackId()));
    }

    public void savePackIconSelect(PackInfo pack) throws IOException {
        writeBytes(pack.getIconSelect(), packIconSelectFile(pack.getPackId()));
    }

    public InputStream openPackThumbnail(PackInfo pack) {
        return openStream(packThumbnailFile(pack.getPackId()));
    }

    public InputStream openPackIcon(PackInfo pack) {
        return openStream(packIconFile(pack.getPackId()));
    }

    public InputStream openPackIconSelect(PackInfo pack) {
        return openStream(packIconSelectFile(pack.getPackId()));
    }

    //--------------- Utils -------------

    // Writes the stream to outputFile, renames it to finalFile if one is given, and always closes the stream.
    // One write at a time: two loads of one emoji (a cancelled one still saving) share its temp file.
    private synchronized void writeStream(InputStream inputStream, File outputFile, File finalFile)
            throws IOException {
        // The target is null only when the EmojiInfo was null; the stream is still closed and
        // nothing is written.
        if (outputFile != null) {
            File dir = outputFile.getParentFile();
            // Creates the pack directory on the first save for that pack.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            try (FileOutputStream outputStream = new FileOutputStream(outputFile)) {
                FileUtils.copyStream(inputStream, outputStream);
                if (finalFile != null) {
                    outputFile.renameTo(finalFile);
                }
            } catch (IOException e) {
                // A failed copy removes the partial temp file, so the final name keeps its earlier
                // content or stays absent. The exception is rethrown after logging.
                if (outputFile.exists() && outputFile.isFile()) {
                    outputFile.delete();
                }
                AppLog.logInfoWithThrowable("Expression", "Save failed.", e);
                throw e;
            } finally {
                // The input stream is closed on success and on failure, so callers must not reuse
                // it.
                IOUtils.closeWhileHandlingException(inputStream);
            }
        } else {
            IOUtils.closeWhileHandlingException(inputStream);
        }
    }

    private void writeBytes(ByteString bytes, File outputFile) throws IOException {
        // An empty ByteString means the pack has no such icon, so a stale file from an earlier
        // save is deleted.
        if (bytes.size() > 0) {
            // A null finalFile makes writeStream leave the data at outputFile without renaming.
            writeStream(bytes.newInput(), outputFile, null);
        } else if (outputFile != null && outputFile.exists() && outputFile.isFile()) {
            outputFile.delete();
        }
    }

    public boolean hasEmoji(EmojiInfo info) {
        File emojiFile = emojiFile(info);
        return emojiFile != null && emojiFile.exists() && emojiFile.isFile();
    }

    /**
     * Either branch returns true only when the full-size emoji file exists as a regular file; the
     * thumbnail file is not checked.
     */
    public boolean isDownloaded(EmojiInfo info) {
        if (EmojiUtil.hasNoDistinctThumbnail(info)) {
            return hasEmoji(info);
        } else {
            File emojiFile = emojiFile(info);
            return emojiFile != null && emojiFile.exists() && emojiFile.isFile();
        }
    }

    /**
     * Returns null for a null file, a missing path, a directory, or a FileNotFoundException. The
     * caller owns and must close a returned stream.
     */
    private InputStream openStream(File file) {
        InputStream inputStream = null;
        if (file != null && file.exists() && file.isFile()) {
            try {
                inputStream = new FileInputStream(file);
            } catch (FileNotFoundException e) {
            }
        }
        return inputStream;
    }

    private File packDir(String packId) {
        // String.valueOf turns a null pack id into the directory name "null".
        return new File(rootDir, String.valueOf(packId));
    }

    private File packFile(String packId, String name) {
        return new File(packDir(packId), name);
    }

    private File packThumbnailFile(String packId) {
        return packFile(packId, "package_thumbnail");
    }

    private File packThumbnailTempFile(String packId) {
        return packFile(packId, "package_thumbnail_temp");
    }

    private File packIconFile(String packId) {
        return packFile(packId, "package_sticker");
    }

    private File packIconSelectFile(String packId) {
        return packFile(packId, "package_sticker_selected");
    }

    private File emojiFile(String packId, String emojiId) {
        return packFile(packId, String.valueOf(emojiId));
    }

    private File emojiTempFile(String packId, String emojiId) {
        return packFile(packId, emojiId + "_temp");
    }

    /**
     * The EmojiInfo overloads return null for a null info, which writeStream and openStream treat
     * as nothing to write or open.
     */
    private File emojiTempFile(EmojiInfo info) {
        if (info == null) {
            return null;
        }
        return emojiTempFile(info.getPackId(), info.getEmojiId());
    }

    private File emojiFile(EmojiInfo info) {
        if (info == null) {
            return null;
        }
        return emojiFile(info.getPackId(), info.getEmojiId());
    }

    private File thumbnailFile(String packId, String emojiId) {
        return packFile(packId, emojiId + "_thumbnail");
    }

    private File thumbnailFile(EmojiInfo info) {
        if (info == null) {
            return null;
        }
        return thumbnailFile(info.getPackId(), info.getEmojiId());
    }

    private File thumbnailTempFile(String packId, String emojiId) {
        return packFile(packId, emojiId + "_thumbnail_temp");
    }

    private File thumbnailTempFile(EmojiInfo info) {
        if (info == null) {
            return null;
        }
        return thumbnailTempFile(info.getPackId(), info.getEmojiId());
    }

}
