/*
 * Carries a sticker-style expression in three forms: the JSON map handled by parseData and
 * packData, the EmojiInfo protobuf handled by fromEmojiProto and toEmojiProto, and a minimal
 * instance from ExpressionBuilder. All three go through the private constructor, so every instance
 * starts with type 12, a fixed id and zero width and height before fields are overwritten.
 * getContent turns the name into chat preview text.
 */
package com.jalvivio.messenger.uikit.business.session.extension;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.jalvivio.emoji.EmojiInfo;
import com.jalvivio.emoji.EmojiStatus;
import com.jalvivio.messenger.uikit.business.session.emoji.AesCipher;
import com.jalvivio.messenger.uikit.business.session.emoji.EmojiUtil;

public class CustomExpressionAttachment extends BaseAttachment {

    private static final String KEY_EXPRESSION_ID       = "chartlet";
    private static final String KEY_EXPRESSION_PACK_ID  = "catalog";
    private static final String KEY_EXPRESSION_SIZE     = "size";
    private static final String KEY_EXPRESSION_WIDTH    = "w";
    private static final String KEY_EXPRESSION_HEIGHT   = "h";
    private static final String KEY_EXPRESSION_URL      = "url";
    private static final String KEY_EXPRESSION_HINT     = "hint";
    private static final String KEY_EXPRESSION_EXT      = "ext";
    private static final String KEY_EXPRESSION_AUTHOR   = "author";
    private static final String KEY_EXPRESSION_NAME     = "name";
    private static final String KEY_EXPRESSION_THUMBURL = "thumb";
    private static final String KEY_EXPRESSION_STATUS = "status";
    private static final String KEY_EXPRESSION_CREATE = "create";
    private static final String KEY_EXPRESSION_UPDATE = "update";
    private static final String KEY_EXPRESSION_SORT = "sort";
    private static final String KEY_EXPRESSION_MD5      = "md5";

    /**
     * Pack id sent by toEmojiProto whenever mPackId is null or empty.
     */
    private static final String sDefaultPkgId = "pz4d1BQW1DxYR23M"; //default.

    private String mId;
    private String mPackId;
    private long mSize;
    private int mWidth;
    private int mHeight;
    /**
     * Neither mUrl nor mThumbUrl is written by packData or read by parseData, so they are lost
     * when the attachment is serialized and parsed again; mUrl is set only through setUrl or
     * ExpressionBuilder.
     */
    @Deprecated
    private String mUrl;
    private String mDesc;
    private String mExt;
    private String mAuthor;
    private String mName;
    @Deprecated
    private String mThumbUrl;
    private int mStatus;
    private long mCreate;
    private long mUpdate;
    private int mSort;

    /**
     * The MD5 is carried through the JSON map but has no accessor and is not copied to or from
     * EmojiInfo.
     */
    private String mMD5;

    /**
     * A single static cipher instance serves encode and decode for every attachment.
     */
    private static AesCipher sCryptLib = new AesCipher();

    private CustomExpressionAttachment() {
        super(12);
        // ExpressionBuilder keeps this id when its emojiId is empty; parseData and fromEmojiProto
        // always replace it.
        mId = "123";
        mWidth = 0;
        mHeight = 0;
    }

    @Override
    protected void parseData(JSONObject data) {
        String encodeId = data.getString(KEY_EXPRESSION_ID);
        // A missing chartlet key becomes "" rather than null, because toEmojiProto passes mId to a
        // protobuf setter that rejects null.
        mId = encodeId == null ? "" : encodeId;
        mPackId = data.getString(KEY_EXPRESSION_PACK_ID);
        // getLong returns a boxed Long that is unboxed into mSize, so the payload must contain
        // size; the nearby getIntValue and getLongValue calls instead yield 0 for missing keys.
        mSize = data.getLong(KEY_EXPRESSION_SIZE);
        mWidth = data.getIntValue(KEY_EXPRESSION_WIDTH);
        mHeight = data.getIntValue(KEY_EXPRESSION_HEIGHT);
        mDesc = data.getString(KEY_EXPRESSION_HINT);
        mMD5 = data.getString(KEY_EXPRESSION_MD5);
        mExt = data.getString(KEY_EXPRESSION_EXT);
        mAuthor = data.getString(KEY_EXPRESSION_AUTHOR);
        mName = data.getString(KEY_EXPRESSION_NAME);
        mStatus = data.getIntValue(KEY_EXPRESSION_STATUS);
        mCreate = data.getLongValue(KEY_EXPRESSION_CREATE);
        mUpdate = data.getLongValue(KEY_EXPRESSION_UPDATE);
        mSort = data.getIntValue(KEY_EXPRESSION_SORT);
    }

    @Override
    protected JSONObject packData() {
        JSONObject data = new JSONObject();
        data.put(KEY_EXPRESSION_ID, mId);
        data.put(KEY_EXPRESSION_PACK_ID, mPackId);
        data.put(KEY_EXPRESSION_SIZE, mSize);
        data.put(KEY_EXPRESSION_WIDTH, mWidth);
        data.put(KEY_EXPRESSION_HEIGHT, mHeight);
        data.put(KEY_EXPRESSION_HINT, mDesc);
        data.put(KEY_EXPRESSION_MD5, mMD5);
        data.put(KEY_EXPRESSION_EXT, mExt);
        data.put(KEY_EXPRESSION_AUTHOR, mAuthor);
        data.put(KEY_EXPRESSION_NAME, mName);
        data.put(KEY_EXPRESSION_STATUS, mStatus);
        data.put(KEY_EXPRESSION_CREATE, mCreate);
        data.put(KEY_EXPRESSION_UPDATE, mUpdate);
        data.put(KEY_EXPRESSION_SORT, mSort);
        return data;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    /**
     * 目录ID
     */
    public String getPackId() {
        return mPackId;
    }

    public void setPackId(String packId) {
        this.mPackId = packId;
    }

    /**
     * 表情大小
     */
    public long getSize() {
        return mSize;
    }

    public void setSize(long size) {
        mSize = size;
    }

    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        mUrl = url;
    }

    public String getDesc() {
        return mDesc;
    }

    public void setDesc(String desc) {
        mDesc = desc;
    }

    public String getExt() {
        return mExt;
    }

    public void setExt(String ext) {
        mExt = ext;
    }

    public String getAuthor() {
        return mAuthor;
    }

    public void setAuthor(String author) {
        mAuthor = author;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }


    public String getThumbUrl() {
        return mThumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        mThumbUrl = thumbUrl;
    }

    /**
     * 表情状态
     */
    public int getStatus() {
        return mStatus;
    }

    public void setStatus(int mStatus) {
        this.mStatus = mStatus;
    }

    /**
     * 表情创建时间
     */
    public long getCreate() {
        return mCreate;
    }

    public void setCreate(long mCreate) {
        this.mCreate = mCreate;
    }

    /**
     * 表情更新时间
     */
    public long getUpdate() {
        return mUpdate;
    }

    public void setUpdate(long mUpdate) {
        this.mUpdate = mUpdate;
    }

    /**
     * 表情排列顺序
     */
    public int getSort() {
        return mSort;
    }

    public void setSort(int mSort) {
        this.mSort = mSort;
    }



    //=========================================================================================
    //-- for encodes.
    private String encode(String text, String key) {
        try {
            // The same key is passed for both key arguments of encrypt; any failure is printed and
            // the plain text is returned, so callers cannot tell encrypted output from unencrypted
            // output.
            return sCryptLib.encrypt(text, key, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }

    // Texts starting with "http" are returned as they are.
    private String decode(String text, String key) {
        // The length must exceed 4, so the bare string "http" is still sent to decrypt, while
        // "HTTPS123" is returned at once because the prefix is lower-cased before comparing.
        if (text != null && text.length() > 4 && text.substring(0, 4).toLowerCase().equals("http")) {
            return text;
        }
        try {
            // As in encode, a decrypt failure is printed and the input text comes back unchanged.
            return sCryptLib.decrypt(text, key, key);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return text;
    }


    //=========================================================================================
    public final static int DEFAULT_SIZE = 240;

    //proto to custom.
    public static CustomExpressionAttachment fromEmojiProto(EmojiInfo expression) {
        // Copies every proto field except the URL and MD5: width and height are narrowed to int by
        // cast, the file type enum becomes an extension string via EmojiUtil.getExtension, and the
        // status enum is stored as its number.
        CustomExpressionAttachment attachment = new CustomExpressionAttachment();
        attachment.setId(expression.getEmojiId());
        attachment.setPackId(expression.getPackId());
        attachment.setWidth((int) expression.getWidth());
        attachment.setHeight((int) expression.getHeight());
        attachment.setDesc(expression.getDesc());
        attachment.setSize(expression.getSize());
        attachment.setAuthor(expression.getAuthor());
        attachment.setCreate(expression.getCreatedAt());
        attachment.setExt(EmojiUtil.getExtension(expression.getFileType()));
        attachment.setUpdate(expression.getUpdateAt());
        attachment.setName(expression.getName());
        attachment.setSort(expression.getSort());
        attachment.setStatus(expression.getStatusValue());

        return attachment;
    }

    //custom to proto; an empty pack id falls back to the default pack.
    public EmojiInfo toEmojiProto() {
        EmojiInfo.Builder builder = EmojiInfo.newBuilder();
        // mId is passed without a null check; instances from the constructor, parseData or
        // fromEmojiProto have a non-null id unless setId(null) was called.
        builder.setEmojiId(mId);
        builder.setHeight(mHeight);
        builder.setWidth(mWidth);
        // Protobuf builder setters reject null, so optional strings are set only when present and
        // otherwise keep the proto default.
        if (mDesc != null) {
            builder.setDesc(mDesc);
        }
        if (mAuthor != null) {
            builder.setAuthor(mAuthor);
        }
        if (mName != null) {
            builder.setName(mName);
        }
        // Extension and status go back through EmojiUtil.getEmojiFileType and
        // EmojiStatus.forNumber, mirroring the conversions in fromEmojiProto.
        builder.setFileType(EmojiUtil.getEmojiFileType(mExt));
        builder.setStatus(EmojiStatus.forNumber(mStatus));
        builder.setSize(mSize);
        if (TextUtils.isEmpty(mPackId)) {
            builder.setPackId(sDefaultPkgId);
        } else {
            builder.setPackId(mPackId);
        }
        builder.setUpdateAt(mUpdate);
        builder.setCreatedAt(mCreate);
        builder.setSort(mSort);
        return builder.build();
    }


    //=========================================================================================
    public static final class ExpressionBuilder {
        private String emojiId;
        private String url;
        private String packId;
        private int width;
        private int height;

        public CustomExpressionAttachment build() {
            CustomExpressionAttachment attachment = new CustomExpressionAttachment();
            // Only non-empty strings and non-zero sizes override the constructor's values, so a
            // builder with nothing set yields the fixed id, no pack id and a 0 by 0 size.
            if (!TextUtils.isEmpty(emojiId)) {
                attachment.setId(emojiId);
            }
            if (!TextUtils.isEmpty(url)) {
                attachment.setUrl(url);
            }
            if (!TextUtils.isEmpty(packId)) {
                attachment.setPackId(packId);
            }
            if (width != 0) {
                attachment.setWidth(width);
            }
            if (height != 0) {
                attachment.setHeight(height);
            }
            return attachment;
        }
    }


    //=========================================================================================
    @Override
    public String getContent() {
        // Preview text wraps the name in brackets, so a name of Smile gives "[Smile]"; without a
        // name, the BaseAttachment content is used.
        if (TextUtils.isEmpty(getName())) {
            return super.getContent();
        }  else {
            return "[" + getName() + "]";
        }
    }

}
