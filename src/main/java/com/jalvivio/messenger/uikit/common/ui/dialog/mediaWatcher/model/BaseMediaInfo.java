/*
 * Describes a downloadable media file for the media viewer: remote urls, size, dimensions, local
 * paths, md5 and an optional NIM message. Subclasses supply the save path, the thumbnail path and
 * the default extension, and getPath, getThumbnailPath and getExtension fill themselves from these
 * on first use. The uuid identifies the item and is replaced by the message uuid when a message is
 * attached, so downloader lookups match SDK events. Setters return this for chaining.
 */
package com.jalvivio.messenger.uikit.common.ui.dialog.mediaWatcher.model;

import android.text.TextUtils;

import com.jalvivio.libcommonutil.storage.StorageParams;
import com.jalvivio.libcommonutil.util.Md5Util;
import com.jalvivio.libcommonutil.util.StringUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import smartisan.cloud.im.util.FileUtil;

import java.io.File;

/**
 * Description:用于文件下载的数据类
 * <p>
 */
public abstract class BaseMediaInfo {

    //显示统一用此uuid。用于区分不同媒体文件，以及作为nimdownloader中的key
    protected String uuid = StringUtils.get32UUID();

    /**
     * Set by subclasses (1 for images, 2 for videos) and compared in isSameAs.
     */
    protected int type;

    //对应的nim信息
    protected IMMessage rawInfo;

    //文件大小
    protected long size;

    protected String path;

    //主文件下载信息
    protected String url;
    protected String originalUrl;
    //宽高
    protected int width;
    protected int height;
    //扩展名
    protected String extension;

    protected String thumbnailPath;

    protected String thumbnailUrl;

    protected String md5;

    public int getType() {
        return type;
    }

    public IMMessage getRawInfo() {
        return rawInfo;
    }

    public BaseMediaInfo setRawInfo(IMMessage rawInfo) {
        // A null message is ignored, so the existing message and uuid are kept.
        if (rawInfo != null) {
            this.rawInfo = rawInfo;
            this.uuid = rawInfo.getUuid();
        }
        return this;
    }

    public long getSize() {
        return size;
    }

    public BaseMediaInfo setSize(long size) {
        this.size = size;
        return this;
    }

    public String getPath() {
        // The save path is used only if that file already exists; otherwise path stays null and is
        // checked again on the next call, so a file saved later is found.
        if (TextUtils.isEmpty(path)) {
            String savePath = getPathForSave();
            path = savePath != null && new File(savePath).exists() ? savePath : null;
        }
        return path;
    }

    public BaseMediaInfo setPath(String path) {
        this.path = path;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public BaseMediaInfo setUrl(String url) {
        this.url = url;
        return this;
    }

    public String getOriginalUrl() {
        return originalUrl;
    }

    public BaseMediaInfo setOriginalUrl(String originalUrl) {
        this.originalUrl = originalUrl;
        return this;
    }

    public int getWidth() {
        return width;
    }

    public BaseMediaInfo setWidth(int width) {
        this.width = width;
        return this;
    }

    public int getHeight() {
        return height;
    }

    public BaseMediaInfo setHeight(int height) {
        this.height = height;
        return this;
    }

    public String getExtension() {
        if (TextUtils.isEmpty(extension)) {
            extension = getDefaultExtension();
        }
        return extension;
    }

    public BaseMediaInfo setExtension(String extension) {
        this.extension = extension;
        return this;
    }

    public String getThumbnailPath() {
        // Unlike path, the thumbnail path is cached without checking that the file exists.
        if (TextUtils.isEmpty(thumbnailPath)) {
            thumbnailPath = getThumbPathForSave();
        }
        return thumbnailPath;
    }

    public BaseMediaInfo setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
        return this;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public BaseMediaInfo setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
        return this;
    }

    /**
     * For example, an image with no path and md5 "abc" yields "abc.jpg".
     */
    public String getFullName() {
        return getFileName() + '.' + getExtension();
    }

    public StorageParams getStorageType() {
        return StorageParams.TYPE_FILE;
    }

    /*完全一样才返回true, 否则返回false也有可能是同一个文件*/
    public boolean isSameAs(BaseMediaInfo info){
        if(info == null){
            return false;
        }

        // Since uuid starts as a generated value, this branch decides the result unless the uuid
        // is empty, so two infos for the same file with different generated uuids compare unequal.
        if (!TextUtils.isEmpty(uuid)) {
            return TextUtils.equals(uuid, info.getUuid());
        }

        if (rawInfo != null && info.rawInfo != null) {
            return rawInfo.isTheSame(info.rawInfo);
        }

        // The field comparison calls getPath and getFullName, which may resolve and cache paths
        // and check the file system.
        return getType() == info.getType()
                && getWidth() == info.getWidth()
                && getHeight() == info.getHeight()
                && TextUtils.equals(getFullName(), info.getFullName())
                && TextUtils.equals(getOriginalUrl(), info.getOriginalUrl())
                && TextUtils.equals(getUrl(), info.getUrl())
                && TextUtils.equals(getPath(), info.getPath());
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * 获取本地存储路径
     */
    public abstract String getPathForSave();

    /**
     * 获取缩略图存储路径
     */
    public abstract String getThumbPathForSave();

    protected abstract String getDefaultExtension();

    public String getMd5() {
        return md5;
    }

    public BaseMediaInfo setMd5(String md5) {
        this.md5 = md5;
        return this;
    }

    /**
     * The name comes from the local path if set, else from md5, falling back to the MD5 of the url
     * so that the same url always maps to the same name.
     */
    public String getFileName() {
        if (!TextUtils.isEmpty(path)) {
            return FileUtil.getFileName(path);
        }

        if(TextUtils.isEmpty(md5)){
            return Md5Util.md5(url);
        }

        return md5;
    }

}
