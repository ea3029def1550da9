/*
 * A Glide cache key that names one emoji in one of two sizes: forEmoji gives the full-size variant
 * (original true) and forThumbnail gives the small one. Equality, the hash and the disk cache key
 * all come only from the emoji id plus the original flag. The source path and the progress
 * callback travel with the key but never affect caching or matching. The cache key bytes are built
 * once and then reused.
 */
package com.jalvivio.messenger.uikit.business.session.expression;

import com.jalvivio.emoji.EmojiInfo;
import com.bumptech.glide.load.Key;
import com.google.common.base.Objects;

import java.security.MessageDigest;

/**
 * Description : 加载的Model，包含大图和小图两种
 */
public class EmojiLoadKey implements Key {
    /**
     * Never null, because the constructor throws IllegalArgumentException for a null emoji.
     */
    private EmojiInfo emojiProto;

    private final boolean original;

    /**
     * Filled on first use by getCacheKeyBytes. For emoji id "42" as a thumbnail, the key
     * "42:false" is encoded with Glide's Key.CHARSET.
     */
    private byte[] cacheKeyBytes;

    private String sourcePath;

    /**
     * Not part of equals, hashCode or the cache key, so two keys that differ only here count as
     * the same load.
     */
    private ProcessCallback processCallback;

    private EmojiLoadKey(EmojiInfo emoji, boolean original) {
        if (emoji == null) {
            throw new IllegalArgumentException();
        }
        emojiProto = emoji;
        this.original = original;
    }

    public static EmojiLoadKey forEmoji(EmojiInfo info) {
        return new EmojiLoadKey(info, true);
    }

    public static EmojiLoadKey forThumbnail(EmojiInfo info) {
        return new EmojiLoadKey(info, false);
    }

    public ProcessCallback getProcessCallback() {
        return processCallback;
    }

    public void setProcessCallback(ProcessCallback processCallback) {
        this.processCallback = processCallback;
    }

    public void setSourcePath(String sourcePath) {
        this.sourcePath = sourcePath;
    }

    public String getSourcePath() {
        return sourcePath;
    }

    public EmojiInfo getEmojiProto() {
        return emojiProto;
    }

    public boolean isOriginal() {
        return original;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(getCacheKeyBytes());
    }

    /**
     * The original flag is final and the id's source is fixed at construction, so the cached bytes
     * stay valid for the key's lifetime.
     */
    private byte[] getCacheKeyBytes() {
        if (cacheKeyBytes == null) {
            cacheKeyBytes = getCacheKey().getBytes(CHARSET);
        }
        return cacheKeyBytes;
    }

    private String getCacheKey() {
        return emojiProto.getEmojiId() + ":" + original;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof EmojiLoadKey)) {
            return false;
        }

        EmojiLoadKey anotherKey = (EmojiLoadKey) o;
        // Compares the id and the size flag only, so keys for the same emoji with different
        // callbacks or source paths are equal.
        return original == anotherKey.original
                && Objects.equal(emojiProto.getEmojiId(), anotherKey.emojiProto.getEmojiId());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(original, emojiProto.getEmojiId());
    }

    /**
     * Lets a load report fractional progress and poll whether it should stop.
     * ExpressionImageTarget plugs its placeholder in here.
     */
    public interface ProcessCallback {
        void onProgress(float progress);

        boolean isCancelled();
    }
}
