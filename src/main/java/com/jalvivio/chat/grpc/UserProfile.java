/*
 * Holds a user profile as a protocol-buffer lite message: UserProfile carries twenty-one fields,
 * among them a repeated nested Avatar message, two BoolValue wrappers and five enum-coded ints,
 * alongside the Avatar type and three enums declared here. Public read methods never change a
 * message; Builder changes its working instance by calling copyOnWrite and then the private
 * setters. writeTo and getSerializedSize walk the fields in number order and skip default values,
 * so the two must stay in step. The runtime drives creation, merging, stream parsing and parser
 * lookup through dynamicMethod, which reads wire tags back into the same fields.
 */
package com.jalvivio.chat.grpc;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.BoolValue;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;

/**
 * Only read methods are public on the message; every set, clear, add, remove and merge method is
 * private and is reached only through the nested Builder, which calls them on its working instance
 * after copyOnWrite. A UserProfile obtained from build, parseFrom or getDefaultInstance therefore
 * offers callers no public way to change its fields.
 */
public final class UserProfile extends
        GeneratedMessageLite<UserProfile, UserProfile.Builder> implements
        // @@protoc_insertion_point(message_implements:UserProfile)
        UserProfileOrBuilder {
    /**
     * Bit flags; in this class only the VISIT case of dynamicMethod touches them.
     */
    private int bitField0_;

    /**
     * Private, so new instances come only from the static initializer and the NEW_MUTABLE_INSTANCE
     * case of dynamicMethod. Every String field is set to the empty string here rather than left
     * null because writeTo, getSerializedSize and VISIT call isEmpty on each of them with no null
     * test, and a null there would throw NullPointerException.
     */
    private UserProfile() {
        lmId_ = "";
        accid_ = "";
        nickname_ = "";
        cellphone_ = "";
        // emptyProtobufList hands back a shared list that cannot be modified, so no code may add
        // to avatars_ directly: each writer first checks isModifiable and swaps in a mutable copy,
        // which leaves the shared empty list untouched for every other message.
        avatars_ = emptyProtobufList();
        // The four enum-coded ints set here start at 0, the number VISIT treats as not set;
        // userStatus_, id_ and createdAt_ are not assigned and keep Java's default of zero, and
        // the two BoolValue wrappers stay null, which means absent.
        gender_ = 0;
        region_ = "";
        signature_ = "";
        weiboName_ = "";
        wechatName_ = "";
        qqName_ = "";
        smartisanName_ = "";
        alipayName_ = "";
        autoAddFriend_ = 0;
        cmccUserUpdateStatus_ = 0;
        privacyPolicyPop_ = 0;
    }

    /**
     * <pre>
     **
     * 0.0 用户唯一ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     */
    public static final int ID_FIELD_NUMBER = 1;
    /**
     * Zero doubles as the unset value: writeTo and getSerializedSize leave field 1 out when id_ is
     * 0L, so a profile whose id really is 0 serializes with no id at all and parses back as 0
     * again.
     */
    private long id_;

    /**
     * <pre>
     **
     * 0.0 用户唯一ID
     * </pre>
     *
     * <code>int64 id = 1;</code>
     */
    @Override
    public long getId() {
        return id_;
    }

    /** <code>int64 id = 1;</code> */
    private void setId(long value) {

        // No range or sign check is made; a negative id is stored as given and, as an int64
        // varint, takes ten bytes after its tag when written.
        id_ = value;
    }

    /** <code>int64 id = 1;</code> */
    private void clearId() {

        // Resetting to 0L means field 1 is dropped from the next serialization, exactly as if it
        // had never been set.
        id_ = 0L;
    }

    /**
     * <pre>
     * LMID
     * </pre>
     *
     * <code>string lmId = 2;</code>
     */
    public static final int LM_ID_FIELD_NUMBER = 2;
    /**
     * Never null: the constructor, setLmId with its null check, setLmIdBytes, clearLmId, VISIT and
     * parse case 18 each assign a non-null String, and the serializers rely on that when they call
     * isEmpty. The same holds, through the same kinds of writers, for every other String field in
     * this class.
     */
    private String lmId_;

    /**
     * <pre>
     * LMID
     * </pre>
     *
     * <code>string lmId = 2;</code>
     */
    @Override
    public String getLmId() {
        return lmId_;
    }

    /**
     * <pre>
     * LMID
     * </pre>
     *
     * <code>string lmId = 2;</code>
     */
    @Override
    public ByteString getLmIdBytes() {
        // Encodes the stored String on every call, so each call allocates a new ByteString; the
        // byte count can exceed the character count, e.g. two CJK characters encode to six bytes.
        return ByteString.copyFromUtf8(lmId_);
    }

    /**
     * <pre>
     * LMID
     * </pre>
     *
     * <code>string lmId = 2;</code>
     */
    private void setLmId(String value) {
        // Refusing null here, before the assignment, is what keeps lmId_ non-null; a caller that
        // wants no value passes the empty string or uses clearLmId.
        if (value == null) {
            throw new NullPointerException();
        }

        lmId_ = value;
    }

    /**
     * <pre>
     * LMID
     * </pre>
     *
     * <code>string lmId = 2;</code>
     */
    private void clearLmId() {

        // The default comes from DEFAULT_INSTANCE, whose constructor set it to the empty string,
        // so after clearing writeTo omits field 2 and VISIT treats it as not set.
        lmId_ = getDefaultInstance().getLmId();
    }

    /**
     * <pre>
     * LMID
     * </pre>
     *
     * <code>string lmId = 2;</code>
     */
    private void setLmIdBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // checkByteStringIsUtf8 throws IllegalArgumentException on malformed UTF-8 before anything
        // is assigned, so a rejected call leaves the old lmId_ in place.
        checkByteStringIsUtf8(value);

        // The bytes are decoded into a new String, so the field keeps no link to the caller's
        // ByteString.
        lmId_ = value.toStringUtf8();
    }

    /**
     * <pre>
     **
     * 面向第三方服务商的accid
     * </pre>
     *
     * <code>string accid = 3;</code>
     */
    public static final int ACCID_FIELD_NUMBER = 3;
    /**
     * Field 3, tag 26 on the wire; follows the same never-null String rules given for lmId_, with
     * setAccid, setAccidBytes, clearAccid, VISIT and parse case 26 as its writers.
     */
    private String accid_;

    /**
     * <pre>
     **
     * 面向第三方服务商的accid
     * </pre>
     *
     * <code>string accid = 3;</code>
     */
    @Override
    public String getAccid() {
        return accid_;
    }

    /**
     * <pre>
     **
     * 面向第三方服务商的accid
     * </pre>
     *
     * <code>string accid = 3;</code>
     */
    @Override
    public ByteString getAccidBytes() {
        // Like getLmIdBytes, this encodes afresh on each call; a caller needing the bytes many
        // times can keep the result instead of calling again.
        return ByteString.copyFromUtf8(accid_);
    }

    /**
     * <pre>
     **
     * 面向第三方服务商的accid
     * </pre>
     *
     * <code>string accid = 3;</code>
     */
    private void setAccid(String value) {
        // A null accid is rejected with NullPointerException and the previous value is kept.
        if (value == null) {
            throw new NullPointerException();
        }

        accid_ = value;
    }

    /**
     * <pre>
     **
     * 面向第三方服务商的accid
     * </pre>
     *
     * <code>string accid = 3;</code>
     */
    private void clearAccid() {

        // Returns the field to the default instance's value, after which field 3 is omitted from
        // output.
        accid_ = getDefaultInstance().getAccid();
    }

    /**
     * <pre>
     **
     * 面向第三方服务商的accid
     * </pre>
     *
     * <code>string accid = 3;</code>
     */
    private void setAccidBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Malformed UTF-8 is refused with IllegalArgumentException, so bytes accepted here always
        // decode cleanly into the stored String.
        checkByteStringIsUtf8(value);

        accid_ = value.toStringUtf8();
    }

    /**
     * <pre>
     ** 注册用户
     * </pre>
     *
     * <code>string nickname = 4;</code>
     */
    public static final int NICKNAME_FIELD_NUMBER = 4;
    /**
     * Field 4, tag 34; stored and written verbatim with no trimming or length limit, so a nickname
     * of only spaces counts as set because isEmpty is false for it.
     */
    private String nickname_;

    /**
     * <pre>
     ** 注册用户
     * </pre>
     *
     * <code>string nickname = 4;</code>
     */
    @Override
    public String getNickname() {
        return nickname_;
    }

    /**
     * <pre>
     ** 注册用户
     * </pre>
     *
     * <code>string nickname = 4;</code>
     */
    @Override
    public ByteString getNicknameBytes() {
        return ByteString.copyFromUtf8(nickname_);
    }

    /**
     * <pre>
     ** 注册用户
     * </pre>
     *
     * <code>string nickname = 4;</code>
     */
    private void setNickname(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        // Assignment happens only after the null check passes, so a failed call leaves the working
        // copy with its former nickname.
        nickname_ = value;
    }

    /**
     * <pre>
     ** 注册用户
     * </pre>
     *
     * <code>string nickname = 4;</code>
     */
    private void clearNickname() {

        nickname_ = getDefaultInstance().getNickname();
    }

    /**
     * <pre>
     ** 注册用户
     * </pre>
     *
     * <code>string nickname = 4;</code>
     */
    private void setNicknameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        nickname_ = value.toStringUtf8();
    }

    /**
     * <pre>
     ** 绑定手机
     * </pre>
     *
     * <code>string cellphone = 5;</code>
     */
    public static final int CELLPHONE_FIELD_NUMBER = 5;
    /**
     * Field 5, tag 42; kept as free text: nothing here checks digits, length or format, so any
     * non-null string is accepted and written as given.
     */
    private String cellphone_;

    /**
     * <pre>
     ** 绑定手机
     * </pre>
     *
     * <code>string cellphone = 5;</code>
     */
    @Override
    public String getCellphone() {
        return cellphone_;
    }

    /**
     * <pre>
     ** 绑定手机
     * </pre>
     *
     * <code>string cellphone = 5;</code>
     */
    @Override
    public ByteString getCellphoneBytes() {
        return ByteString.copyFromUtf8(cellphone_);
    }

    /**
     * <pre>
     ** 绑定手机
     * </pre>
     *
     * <code>string cellphone = 5;</code>
     */
    private void setCellphone(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        cellphone_ = value;
    }

    /**
     * <pre>
     ** 绑定手机
     * </pre>
     *
     * <code>string cellphone = 5;</code>
     */
    private void clearCellphone() {

        cellphone_ = getDefaultInstance().getCellphone();
    }

    /**
     * <pre>
     ** 绑定手机
     * </pre>
     *
     * <code>string cellphone = 5;</code>
     */
    private void setCellphoneBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Bytes that are not valid UTF-8 throw IllegalArgumentException here; the parse path
        // applies the same rule through readStringRequireUtf8.
        checkByteStringIsUtf8(value);

        cellphone_ = value.toStringUtf8();
    }

    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    public static final int AVATARS_FIELD_NUMBER = 6;
    /**
     * Holds either the shared empty list, a list frozen by MAKE_IMMUTABLE, or a private modifiable
     * copy; isModifiable tells them apart and only the last may be written to. Entries keep their
     * insertion order and duplicates are allowed.
     */
    private Internal.ProtobufList<Avatar> avatars_;

    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    @Override
    public List<Avatar> getAvatarsList() {
        // Returns the backing list itself, not a copy; once MAKE_IMMUTABLE has run it is frozen,
        // so writes through it fail instead of altering the message. The Builder wraps it in an
        // unmodifiable view before returning it.
        return avatars_;
    }

    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    public List<? extends AvatarOrBuilder>
    getAvatarsOrBuilderList() {
        // Same list object as getAvatarsList, typed through the read interface; since Avatar
        // implements AvatarOrBuilder, no conversion or copy is needed.
        return avatars_;
    }

    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    @Override
    public int getAvatarsCount() {
        // Zero both for a profile that never had avatars and for one whose list was cleared;
        // repeated fields carry no separate presence flag.
        return avatars_.size();
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    @Override
    public Avatar getAvatars(int index) {
        // An index outside 0 to size - 1 makes the list throw IndexOutOfBoundsException; no
        // default Avatar is returned.
        return avatars_.get(index);
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    public AvatarOrBuilder getAvatarsOrBuilder(
            int index) {
        return avatars_.get(index);
    }
    /**
     * Copy-before-write for the repeated field: when the current list is frozen or is the shared
     * empty list, mutableCopy replaces it with a modifiable list holding the same Avatar
     * references, so any message still sharing the old list is not affected. Every private list
     * writer except clearAvatars calls this first.
     */
    private void ensureAvatarsIsMutable() {
        if (!avatars_.isModifiable()) {
            avatars_ =
                    GeneratedMessageLite.mutableCopy(avatars_);
        }
    }

    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    private void setAvatars(
            int index, Avatar value) {
        // Null entries are refused so every element is an Avatar that writeTo can serialize; the
        // overloads taking a Builder have no such check but call build() on their argument, so a
        // null builder also ends in NullPointerException.
        if (value == null) {
            throw new NullPointerException();
        }
        // The copy is made before set checks the index, so an out-of-range index leaves a
        // modifiable copy with unchanged contents behind.
        ensureAvatarsIsMutable();
        avatars_.set(index, value);
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    private void setAvatars(
            int index, Avatar.Builder builderForValue) {
        ensureAvatarsIsMutable();
        // build() takes a snapshot of the builder at this moment; later edits to builderForValue
        // do not reach the stored avatar.
        avatars_.set(index, builderForValue.build());
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    private void addAvatars(Avatar value) {
        // Refuses null for the same reason as setAvatars; an append itself has no index that could
        // be out of range.
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAvatarsIsMutable();
        avatars_.add(value);
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    private void addAvatars(
            int index, Avatar value) {
        if (value == null) {
            throw new NullPointerException();
        }
        ensureAvatarsIsMutable();
        // Inserts before position index, shifting later entries right; index may equal size, which
        // appends. With two entries, index 2 adds a third at the end and index 3 throws
        // IndexOutOfBoundsException.
        avatars_.add(index, value);
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    private void addAvatars(
            Avatar.Builder builderForValue) {
        ensureAvatarsIsMutable();
        // Appends the builder's current state; the builder can be reused afterwards without
        // changing this entry.
        avatars_.add(builderForValue.build());
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    private void addAvatars(
            int index, Avatar.Builder builderForValue) {
        ensureAvatarsIsMutable();
        // Same index rule as addAvatars(int, Avatar): any position from 0 to size inclusive.
        avatars_.add(index, builderForValue.build());
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    private void addAllAvatars(
            Iterable<? extends Avatar> values) {
        ensureAvatarsIsMutable();
        // AbstractMessageLite.addAll copies each element of values onto the end of the list,
        // keeping iteration order, and throws NullPointerException if it meets a null element;
        // adding [a, b] to [x] gives [x, a, b].
        AbstractMessageLite.addAll(
                values, avatars_);
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    private void clearAvatars() {
        // Swaps in the shared empty list rather than clearing in place, so no copy is needed and a
        // frozen list still used by another message is left alone; the next writer copies the
        // empty list before adding.
        avatars_ = emptyProtobufList();
    }
    /**
     * <pre>
     **
     * 头像
     * </pre>
     *
     * <code>repeated .Avatar avatars = 6;</code>
     */
    private void removeAvatars(int index) {
        ensureAvatarsIsMutable();
        // Removes the entry at index and shifts later ones left; as with set, the copy has already
        // been made when an invalid index throws.
        avatars_.remove(index);
    }

    /**
     * <pre>
     ** 0-不显示；1-男；2-女
     * </pre>
     *
     * <code>.Gender gender = 7;</code>
     */
    public static final int GENDER_FIELD_NUMBER = 7;
    /**
     * Holds the raw wire number rather than a Gender, so a number with no constant is preserved
     * through parse and re-serialization; getGender maps such numbers to UNRECOGNIZED while
     * getGenderValue returns them unchanged.
     */
    private int gender_;

    /**
     * <pre>
     ** 0-不显示；1-男；2-女
     * </pre>
     *
     * <code>.Gender gender = 7;</code>
     */
    @Override
    public int getGenderValue() {
        // Returns exactly what was stored or parsed, which may lie outside the declared constants.
        return gender_;
    }

    /**
     * <pre>
     ** 0-不显示；1-男；2-女
     * </pre>
     *
     * <code>.Gender gender = 7;</code>
     */
    @Override
    public Gender getGender() {
        // forNumber returns null for any number outside 0 to 2, so a stored 5 reads here as
        // UNRECOGNIZED but as 5 through getGenderValue.
        Gender result = Gender.forNumber(gender_);
        return result == null ? Gender.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     ** 0-不显示；1-男；2-女
     * </pre>
     *
     * <code>.Gender gender = 7;</code>
     */
    private void setGenderValue(int value) {
        // No range check: any int is accepted and is written by writeTo unless it equals
        // Gender.UNKNOWN's number, 0.
        gender_ = value;
    }
    /**
     * <pre>
     ** 0-不显示；1-男；2-女
     * </pre>
     *
     * <code>.Gender gender = 7;</code>
     */
    private void setGender(Gender value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // getNumber returns each constant's own number with no exception for UNRECOGNIZED, so
        // passing UNRECOGNIZED stores -1, which then serializes as a ten-byte varint.
        gender_ = value.getNumber();
    }
    /**
     * <pre>
     ** 0-不显示；1-男；2-女
     * </pre>
     *
     * <code>.Gender gender = 7;</code>
     */
    private void clearGender() {

        // 0 is Gender.UNKNOWN's number, the value writeTo leaves out and VISIT treats as not set.
        gender_ = 0;
    }

    /**
     * <pre>
     **
     * 地理区域
     * </pre>
     *
     * <code>string region = 8;</code>
     */
    public static final int REGION_FIELD_NUMBER = 8;
    /**
     * Field 8, tag 66; free text under the same never-null rule as the other String fields, with
     * no check on its content.
     */
    private String region_;

    /**
     * <pre>
     **
     * 地理区域
     * </pre>
     *
     * <code>string region = 8;</code>
     */
    @Override
    public String getRegion() {
        return region_;
    }

    /**
     * <pre>
     **
     * 地理区域
     * </pre>
     *
     * <code>string region = 8;</code>
     */
    @Override
    public ByteString getRegionBytes() {
        return ByteString.copyFromUtf8(region_);
    }

    /**
     * <pre>
     **
     * 地理区域
     * </pre>
     *
     * <code>string region = 8;</code>
     */
    private void setRegion(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        region_ = value;
    }

    /**
     * <pre>
     **
     * 地理区域
     * </pre>
     *
     * <code>string region = 8;</code>
     */
    private void clearRegion() {

        // After clearing, field 8 is omitted by writeTo and a merge takes any non-empty region
        // from the other message.
        region_ = getDefaultInstance().getRegion();
    }

    /**
     * <pre>
     **
     * 地理区域
     * </pre>
     *
     * <code>string region = 8;</code>
     */
    private void setRegionBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        region_ = value.toStringUtf8();
    }

    /**
     * <pre>
     **
     * 签名
     * </pre>
     *
     * <code>string signature = 9;</code>
     */
    public static final int SIGNATURE_FIELD_NUMBER = 9;
    /**
     * Field 9, tag 74; stored verbatim, so leading or trailing whitespace survives and a signature
     * of only spaces counts as set.
     */
    private String signature_;

    /**
     * <pre>
     **
     * 签名
     * </pre>
     *
     * <code>string signature = 9;</code>
     */
    @Override
    public String getSignature() {
        return signature_;
    }

    /**
     * <pre>
     **
     * 签名
     * </pre>
     *
     * <code>string signature = 9;</code>
     */
    @Override
    public ByteString getSignatureBytes() {
        return ByteString.copyFromUtf8(signature_);
    }

    /**
     * <pre>
     **
     * 签名
     * </pre>
     *
     * <code>string signature = 9;</code>
     */
    private void setSignature(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        signature_ = value;
    }

    /**
     * <pre>
     **
     * 签名
     * </pre>
     *
     * <code>string signature = 9;</code>
     */
    private void clearSignature() {

        signature_ = getDefaultInstance().getSignature();
    }

    /**
     * <pre>
     **
     * 签名
     * </pre>
     *
     * <code>string signature = 9;</code>
     */
    private void setSignatureBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        signature_ = value.toStringUtf8();
    }

    /**
     * <pre>
     **
     * 创建时间
     * </pre>
     *
     * <code>int64 created_at = 10;</code>
     */
    public static final int CREATED_AT_FIELD_NUMBER = 10;
    /**
     * Field 10, tag 80; holds whatever int64 the caller or the wire supplies, and nothing here
     * fixes its unit or epoch. 0 doubles as not set, so it is omitted from output and ignored by a
     * merge.
     */
    private long createdAt_;

    /**
     * <pre>
     **
     * 创建时间
     * </pre>
     *
     * <code>int64 created_at = 10;</code>
     */
    @Override
    public long getCreatedAt() {
        return createdAt_;
    }

    /**
     * <pre>
     **
     * 创建时间
     * </pre>
     *
     * <code>int64 created_at = 10;</code>
     */
    private void setCreatedAt(long value) {

        // Stored without validation; a negative value is accepted and costs eleven bytes with its
        // tag.
        createdAt_ = value;
    }

    /**
     * <pre>
     **
     * 创建时间
     * </pre>
     *
     * <code>int64 created_at = 10;</code>
     */
    private void clearCreatedAt() {

        createdAt_ = 0L;
    }

    /**
     * <pre>
     **
     * 密码是否设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue password_set = 11;</code>
     */
    public static final int PASSWORD_SET_FIELD_NUMBER = 11;
    /**
     * Null means absent. Unlike the plain scalars, the BoolValue wrapper lets a present false be
     * told apart from no value: writeTo emits the wrapper whenever it is non-null, even when it
     * holds false.
     */
    private BoolValue passwordSet_;

    /**
     * <pre>
     **
     * 密码是否设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue password_set = 11;</code>
     */
    @Override
    public boolean hasPasswordSet() {
        // Tests the reference only, so a wrapper holding false still reports true.
        return passwordSet_ != null;
    }

    /**
     * <pre>
     **
     * 密码是否设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue password_set = 11;</code>
     */
    @Override
    public BoolValue getPasswordSet() {
        // Never returns null: an absent wrapper reads as BoolValue's default instance, whose value
        // is false, so callers check hasPasswordSet to tell absent from an explicit false.
        return passwordSet_ == null ? BoolValue.getDefaultInstance() : passwordSet_;
    }

    /**
     * <pre>
     **
     * 密码是否设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue password_set = 11;</code>
     */
    private void setPasswordSet(BoolValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Replaces any previous wrapper outright; mergePasswordSet is the way to combine with an
        // existing one instead.
        passwordSet_ = value;

    }
    /**
     * <pre>
     **
     * 密码是否设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue password_set = 11;</code>
     */
    private void setPasswordSet(
            BoolValue.Builder builderForValue) {
        // No null check on the builder; build() takes a snapshot, so later edits to
        // builderForValue do not reach this field.
        passwordSet_ = builderForValue.build();

    }
    /**
     * <pre>
     **
     * 密码是否设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue password_set = 11;</code>
     */
    private void mergePasswordSet(BoolValue value) {
        // Merges only when a wrapper other than the default instance is already present; otherwise
        // value simply becomes the field. The identity test against BoolValue.getDefaultInstance()
        // skips a builder round trip when the stored wrapper carries nothing.
        if (passwordSet_ != null &&
                passwordSet_ != BoolValue.getDefaultInstance()) {
            // A BoolValue merge copies the incoming bool only when it is true, so merging false
            // into a stored true keeps true, while merging true into a stored false gives true.
            passwordSet_ =
                    BoolValue.newBuilder(passwordSet_).mergeFrom(value).buildPartial();
        } else {
            // With nothing stored yet, value is taken as is, even when it is the default instance,
            // and hasPasswordSet returns true from then on.
            passwordSet_ = value;
        }

    }
    /**
     * <pre>
     **
     * 密码是否设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue password_set = 11;</code>
     */
    private void clearPasswordSet() {  passwordSet_ = null;

    }

    /**
     * <pre>
     **
     * lm_id 是否被设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
     */
    public static final int LM_ID_SET_FIELD_NUMBER = 12;
    /**
     * Field 12, tag 98; follows the same null-means-absent wrapper scheme as passwordSet_, so
     * presence and value are read separately through hasLmIdSet and getLmIdSet.
     */
    private BoolValue lmIdSet_;

    /**
     * <pre>
     **
     * lm_id 是否被设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
     */
    @Override
    public boolean hasLmIdSet() {
        // True only while a wrapper object is stored; whether it holds true or false does not
        // matter.
        return lmIdSet_ != null;
    }

    /**
     * <pre>
     **
     * lm_id 是否被设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
     */
    @Override
    public BoolValue getLmIdSet() {
        // Absent reads as the BoolValue default, whose value is false.
        return lmIdSet_ == null ? BoolValue.getDefaultInstance() : lmIdSet_;
    }

    /**
     * <pre>
     **
     * lm_id 是否被设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
     */
    private void setLmIdSet(BoolValue value) {
        if (value == null) {
            throw new NullPointerException();
        }
        lmIdSet_ = value;

    }
    /**
     * <pre>
     **
     * lm_id 是否被设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
     */
    private void setLmIdSet(
            BoolValue.Builder builderForValue) {
        lmIdSet_ = builderForValue.build();

    }
    /**
     * <pre>
     **
     * lm_id 是否被设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
     */
    private void mergeLmIdSet(BoolValue value) {
        // Same merge rule as mergePasswordSet: combine with a stored non-default wrapper,
        // otherwise replace.
        if (lmIdSet_ != null &&
                lmIdSet_ != BoolValue.getDefaultInstance()) {
            // buildPartial finishes the merged wrapper without a required-field check, which
            // BoolValue, having no required fields, does not need.
            lmIdSet_ =
                    BoolValue.newBuilder(lmIdSet_).mergeFrom(value).buildPartial();
        } else {
            lmIdSet_ = value;
        }

    }
    /**
     * <pre>
     **
     * lm_id 是否被设置
     * </pre>
     *
     * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
     */
    private void clearLmIdSet() {  lmIdSet_ = null;

    }

    /**
     * <pre>
     **
     * 用户状态
     * </pre>
     *
     * <code>.UserStatus user_status = 13;</code>
     */
    public static final int USER_STATUS_FIELD_NUMBER = 13;
    /**
     * Raw enum number; 0 is UserStatus.INACTIVE, which writeTo omits, so an inactive user and one
     * whose status was never set look the same on the wire.
     */
    private int userStatus_;

    /**
     * <pre>
     **
     * 用户状态
     * </pre>
     *
     * <code>.UserStatus user_status = 13;</code>
     */
    @Override
    public int getUserStatusValue() {
        return userStatus_;
    }

    /**
     * <pre>
     **
     * 用户状态
     * </pre>
     *
     * <code>.UserStatus user_status = 13;</code>
     */
    @Override
    public UserStatus getUserStatus() {
        // Numbers 0 to 3 map to INACTIVE, ACTIVE, FORBIDDEN and MUTE; any other, such as 7 or -1,
        // comes back as UNRECOGNIZED.
        UserStatus result = UserStatus.forNumber(userStatus_);
        return result == null ? UserStatus.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     **
     * 用户状态
     * </pre>
     *
     * <code>.UserStatus user_status = 13;</code>
     */
    private void setUserStatusValue(int value) {
        // Accepts any int without checking it against UserStatus; such numbers are written and
        // later read back as UNRECOGNIZED.
        userStatus_ = value;
    }
    /**
     * <pre>
     **
     * 用户状态
     * </pre>
     *
     * <code>.UserStatus user_status = 13;</code>
     */
    private void setUserStatus(UserStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // As with setGender, passing UNRECOGNIZED stores its number, -1, unchanged.
        userStatus_ = value.getNumber();
    }
    /**
     * <pre>
     **
     * 用户状态
     * </pre>
     *
     * <code>.UserStatus user_status = 13;</code>
     */
    private void clearUserStatus() {

        // Back to 0, INACTIVE, the value writeTo skips.
        userStatus_ = 0;
    }

    /**
     * <pre>
     * 微博昵称
     * </pre>
     *
     * <code>string weibo_name = 14;</code>
     */
    public static final int WEIBO_NAME_FIELD_NUMBER = 14;
    /**
     * First of five String fields, numbered 14 to 18, that follow the lmId_ pattern exactly: never
     * null, empty means unset, UTF-8 checked when set from bytes, with tags 114, 122, 130, 138 and
     * 146 on the wire.
     */
    private String weiboName_;

    /**
     * <pre>
     * 微博昵称
     * </pre>
     *
     * <code>string weibo_name = 14;</code>
     */
    @Override
    public String getWeiboName() {
        return weiboName_;
    }

    /**
     * <pre>
     * 微博昵称
     * </pre>
     *
     * <code>string weibo_name = 14;</code>
     */
    @Override
    public ByteString getWeiboNameBytes() {
        return ByteString.copyFromUtf8(weiboName_);
    }

    /**
     * <pre>
     * 微博昵称
     * </pre>
     *
     * <code>string weibo_name = 14;</code>
     */
    private void setWeiboName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        weiboName_ = value;
    }

    /**
     * <pre>
     * 微博昵称
     * </pre>
     *
     * <code>string weibo_name = 14;</code>
     */
    private void clearWeiboName() {

        weiboName_ = getDefaultInstance().getWeiboName();
    }

    /**
     * <pre>
     * 微博昵称
     * </pre>
     *
     * <code>string weibo_name = 14;</code>
     */
    private void setWeiboNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        weiboName_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * 微信昵称
     * </pre>
     *
     * <code>string wechat_name = 15;</code>
     */
    public static final int WECHAT_NAME_FIELD_NUMBER = 15;
    /**
     * Field 15 has tag 122, the last tag in this message that still fits in a single byte.
     */
    private String wechatName_;

    /**
     * <pre>
     * 微信昵称
     * </pre>
     *
     * <code>string wechat_name = 15;</code>
     */
    @Override
    public String getWechatName() {
        return wechatName_;
    }

    /**
     * <pre>
     * 微信昵称
     * </pre>
     *
     * <code>string wechat_name = 15;</code>
     */
    @Override
    public ByteString getWechatNameBytes() {
        return ByteString.copyFromUtf8(wechatName_);
    }

    /**
     * <pre>
     * 微信昵称
     * </pre>
     *
     * <code>string wechat_name = 15;</code>
     */
    private void setWechatName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        wechatName_ = value;
    }

    /**
     * <pre>
     * 微信昵称
     * </pre>
     *
     * <code>string wechat_name = 15;</code>
     */
    private void clearWechatName() {

        wechatName_ = getDefaultInstance().getWechatName();
    }

    /**
     * <pre>
     * 微信昵称
     * </pre>
     *
     * <code>string wechat_name = 15;</code>
     */
    private void setWechatNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        wechatName_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * QQ昵称
     * </pre>
     *
     * <code>string qq_name = 16;</code>
     */
    public static final int QQ_NAME_FIELD_NUMBER = 16;
    /**
     * Field 16 is the first whose tag, 16 << 3 | 2 = 130, exceeds 127, so each occurrence costs
     * one extra tag byte compared with fields 1 to 15.
     */
    private String qqName_;

    /**
     * <pre>
     * QQ昵称
     * </pre>
     *
     * <code>string qq_name = 16;</code>
     */
    @Override
    public String getQqName() {
        return qqName_;
    }

    /**
     * <pre>
     * QQ昵称
     * </pre>
     *
     * <code>string qq_name = 16;</code>
     */
    @Override
    public ByteString getQqNameBytes() {
        return ByteString.copyFromUtf8(qqName_);
    }

    /**
     * <pre>
     * QQ昵称
     * </pre>
     *
     * <code>string qq_name = 16;</code>
     */
    private void setQqName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        qqName_ = value;
    }

    /**
     * <pre>
     * QQ昵称
     * </pre>
     *
     * <code>string qq_name = 16;</code>
     */
    private void clearQqName() {

        qqName_ = getDefaultInstance().getQqName();
    }

    /**
     * <pre>
     * QQ昵称
     * </pre>
     *
     * <code>string qq_name = 16;</code>
     */
    private void setQqNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        qqName_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * 坚果昵称
     * </pre>
     *
     * <code>string smartisan_name = 17;</code>
     */
    public static final int SMARTISAN_NAME_FIELD_NUMBER = 17;
    /**
     * Field 17, tag 138; same String rules as fields 14 to 16, with a two-byte tag.
     */
    private String smartisanName_;

    /**
     * <pre>
     * 坚果昵称
     * </pre>
     *
     * <code>string smartisan_name = 17;</code>
     */
    @Override
    public String getSmartisanName() {
        return smartisanName_;
    }

    /**
     * <pre>
     * 坚果昵称
     * </pre>
     *
     * <code>string smartisan_name = 17;</code>
     */
    @Override
    public ByteString getSmartisanNameBytes() {
        return ByteString.copyFromUtf8(smartisanName_);
    }

    /**
     * <pre>
     * 坚果昵称
     * </pre>
     *
     * <code>string smartisan_name = 17;</code>
     */
    private void setSmartisanName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        smartisanName_ = value;
    }

    /**
     * <pre>
     * 坚果昵称
     * </pre>
     *
     * <code>string smartisan_name = 17;</code>
     */
    private void clearSmartisanName() {

        smartisanName_ = getDefaultInstance().getSmartisanName();
    }

    /**
     * <pre>
     * 坚果昵称
     * </pre>
     *
     * <code>string smartisan_name = 17;</code>
     */
    private void setSmartisanNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        smartisanName_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * 支付宝昵称
     * </pre>
     *
     * <code>string alipay_name = 18;</code>
     */
    public static final int ALIPAY_NAME_FIELD_NUMBER = 18;
    /**
     * Field 18, tag 146, the last String field in the message; its tag also needs two bytes.
     */
    private String alipayName_;

    /**
     * <pre>
     * 支付宝昵称
     * </pre>
     *
     * <code>string alipay_name = 18;</code>
     */
    @Override
    public String getAlipayName() {
        return alipayName_;
    }

    /**
     * <pre>
     * 支付宝昵称
     * </pre>
     *
     * <code>string alipay_name = 18;</code>
     */
    @Override
    public ByteString getAlipayNameBytes() {
        return ByteString.copyFromUtf8(alipayName_);
    }

    /**
     * <pre>
     * 支付宝昵称
     * </pre>
     *
     * <code>string alipay_name = 18;</code>
     */
    private void setAlipayName(String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        alipayName_ = value;
    }

    /**
     * <pre>
     * 支付宝昵称
     * </pre>
     *
     * <code>string alipay_name = 18;</code>
     */
    private void clearAlipayName() {

        alipayName_ = getDefaultInstance().getAlipayName();
    }

    /**
     * <pre>
     * 支付宝昵称
     * </pre>
     *
     * <code>string alipay_name = 18;</code>
     */
    private void setAlipayNameBytes(ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);

        alipayName_ = value.toStringUtf8();
    }

    /**
     * <pre>
     * 自动加好友
     * </pre>
     *
     * <code>.AutoAddFriend auto_add_friend = 19;</code>
     */
    public static final int AUTO_ADD_FRIEND_FIELD_NUMBER = 19;
    /**
     * Raw enum number for field 19, tag 152; getAutoAddFriend maps any number without a matching
     * constant to UNRECOGNIZED, while getAutoAddFriendValue returns it unchanged.
     */
    private int autoAddFriend_;

    /**
     * <pre>
     * 自动加好友
     * </pre>
     *
     * <code>.AutoAddFriend auto_add_friend = 19;</code>
     */
    @Override
    public int getAutoAddFriendValue() {
        return autoAddFriend_;
    }

    /**
     * <pre>
     * 自动加好友
     * </pre>
     *
     * <code>.AutoAddFriend auto_add_friend = 19;</code>
     */
    @Override
    public AutoAddFriend getAutoAddFriend() {
        // forNumber gives null for an unknown number, which is turned into UNRECOGNIZED here so
        // this getter never returns null.
        AutoAddFriend result = AutoAddFriend.forNumber(autoAddFriend_);
        return result == null ? AutoAddFriend.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 自动加好友
     * </pre>
     *
     * <code>.AutoAddFriend auto_add_friend = 19;</code>
     */
    private void setAutoAddFriendValue(int value) {
        // Accepts any int, whether or not it names a constant.
        autoAddFriend_ = value;
    }
    /**
     * <pre>
     * 自动加好友
     * </pre>
     *
     * <code>.AutoAddFriend auto_add_friend = 19;</code>
     */
    private void setAutoAddFriend(AutoAddFriend value) {
        if (value == null) {
            throw new NullPointerException();
        }
        autoAddFriend_ = value.getNumber();
    }
    /**
     * <pre>
     * 自动加好友
     * </pre>
     *
     * <code>.AutoAddFriend auto_add_friend = 19;</code>
     */
    private void clearAutoAddFriend() {

        // Sets the raw number to 0; writeTo omits the field only when that equals
        // AUTO_ADD_FRIEND_UNSPECIFIED's number.
        autoAddFriend_ = 0;
    }

    /**
     * <pre>
     * 更新状态
     * </pre>
     *
     * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
     */
    public static final int CMCC_USER_UPDATE_STATUS_FIELD_NUMBER = 20;
    /**
     * Raw number for CmccUserUpdateStatus, field 20, tag 160: 0 is UPDATE_STATUS_UNKNOWN and is
     * omitted from output, 1 is UPDATED, 2 is NOT_UPDATED.
     */
    private int cmccUserUpdateStatus_;

    /**
     * <pre>
     * 更新状态
     * </pre>
     *
     * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
     */
    @Override
    public int getCmccUserUpdateStatusValue() {
        return cmccUserUpdateStatus_;
    }

    /**
     * <pre>
     * 更新状态
     * </pre>
     *
     * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
     */
    @Override
    public CmccUserUpdateStatus getCmccUserUpdateStatus() {
        // Numbers other than 0, 1 and 2 come back as UNRECOGNIZED.
        CmccUserUpdateStatus result = CmccUserUpdateStatus.forNumber(cmccUserUpdateStatus_);
        return result == null ? CmccUserUpdateStatus.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 更新状态
     * </pre>
     *
     * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
     */
    private void setCmccUserUpdateStatusValue(int value) {
        cmccUserUpdateStatus_ = value;
    }
    /**
     * <pre>
     * 更新状态
     * </pre>
     *
     * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
     */
    private void setCmccUserUpdateStatus(CmccUserUpdateStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }
        cmccUserUpdateStatus_ = value.getNumber();
    }
    /**
     * <pre>
     * 更新状态
     * </pre>
     *
     * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
     */
    private void clearCmccUserUpdateStatus() {

        // 0 is UPDATE_STATUS_UNKNOWN's number, so the field is dropped from the next
        // serialization.
        cmccUserUpdateStatus_ = 0;
    }

    /**
     * <pre>
     * 隐私政策的弹窗提醒
     * </pre>
     *
     * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
     */
    public static final int PRIVACY_POLICY_POP_FIELD_NUMBER = 21;
    /**
     * Raw number for field 21, tag 168, the highest field number in the message; unknown numbers
     * read as UNRECOGNIZED through getPrivacyPolicyPop.
     */
    private int privacyPolicyPop_;

    /**
     * <pre>
     * 隐私政策的弹窗提醒
     * </pre>
     *
     * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
     */
    @Override
    public int getPrivacyPolicyPopValue() {
        return privacyPolicyPop_;
    }

    /**
     * <pre>
     * 隐私政策的弹窗提醒
     * </pre>
     *
     * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
     */
    @Override
    public PrivacyPolicyPop getPrivacyPolicyPop() {
        PrivacyPolicyPop result = PrivacyPolicyPop.forNumber(privacyPolicyPop_);
        return result == null ? PrivacyPolicyPop.UNRECOGNIZED : result;
    }

    /**
     * <pre>
     * 隐私政策的弹窗提醒
     * </pre>
     *
     * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
     */
    private void setPrivacyPolicyPopValue(int value) {
        privacyPolicyPop_ = value;
    }
    /**
     * <pre>
     * 隐私政策的弹窗提醒
     * </pre>
     *
     * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
     */
    private void setPrivacyPolicyPop(PrivacyPolicyPop value) {
        if (value == null) {
            throw new NullPointerException();
        }
        privacyPolicyPop_ = value.getNumber();
    }
    /**
     * <pre>
     * 隐私政策的弹窗提醒
     * </pre>
     *
     * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
     */
    private void clearPrivacyPolicyPop() {

        privacyPolicyPop_ = 0;
    }

    /**
     * Emits fields in ascending field-number order, skipping each scalar equal to its default,
     * each empty String and each null wrapper, and writing every avatar as its own
     * length-delimited entry. The skip tests must match getSerializedSize one for one, since
     * toByteArray sizes its output array from that method before calling this one.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // long id = 1;
        if (id_ != 0L) {
            // Tag byte 8 (field 1, varint) then the value: an id of 300 is written as hex 08 AC
            // 02, three bytes in all.
            output.writeInt64(1, id_);
        }
        // string lmId = 2;
        if (!lmId_.isEmpty()) {
            // Written as tag 18, a length varint and the UTF-8 bytes, so "abc" becomes five bytes,
            // hex 12 03 61 62 63.
            output.writeString(2, getLmId());
        }
        // string accid = 3;
        if (!accid_.isEmpty()) {
            output.writeString(3, getAccid());
        }
        // string nickname = 4;
        if (!nickname_.isEmpty()) {
            output.writeString(4, getNickname());
        }
        // string cellphone = 5;
        if (!cellphone_.isEmpty()) {
            output.writeString(5, getCellphone());
        }
        // repeated .Avatar avatars = 6;
        for (int i = 0; i < avatars_.size(); i++) {
            // Each avatar gets tag 50 and a length prefix; an Avatar with no set fields still
            // costs two bytes, tag plus zero length, so it stays an entry and parses back as an
            // empty Avatar.
            output.writeMessage(6, avatars_.get(i));
        }
        // .Gender gender = 7;
        if (gender_ != Gender.UNKNOWN.getNumber()) {
            // Compared with Gender.UNKNOWN's number, 0; any other value, unknown numbers included,
            // is written, and a negative one takes ten varint bytes.
            output.writeEnum(7, gender_);
        }
        // string region = 8;
        if (!region_.isEmpty()) {
            output.writeString(8, getRegion());
        }
        // string signature = 9;
        if (!signature_.isEmpty()) {
            output.writeString(9, getSignature());
        }
        // int64 created_at = 10;
        if (createdAt_ != 0L) {
            // Field 10 has tag 80, which fits in a single byte.
            output.writeInt64(10, createdAt_);
        }
        // .google.protobuf.BoolValue password_set = 11;
        if (passwordSet_ != null) {
            // Written whenever the wrapper is present, so a BoolValue holding false still produces
            // tag 90 followed by a zero-length body, two bytes that keep the field's presence.
            output.writeMessage(11, getPasswordSet());
        }
        // .google.protobuf.BoolValue lm_id_set = 12;
        if (lmIdSet_ != null) {
            output.writeMessage(12, getLmIdSet());
        }
        // .UserStatus user_status = 13;
        if (userStatus_ != UserStatus.INACTIVE.getNumber()) {
            // UserStatus.INACTIVE is 0, so the default status is never written.
            output.writeEnum(13, userStatus_);
        }
        // string weibo_name = 14;
        if (!weiboName_.isEmpty()) {
            output.writeString(14, getWeiboName());
        }
        // string wechat_name = 15;
        if (!wechatName_.isEmpty()) {
            output.writeString(15, getWechatName());
        }
        // string qq_name = 16;
        if (!qqName_.isEmpty()) {
            // Fields from 16 onward use two-byte tags; writeString works that out from the field
            // number.
            output.writeString(16, getQqName());
        }
        // string smartisan_name = 17;
        if (!smartisanName_.isEmpty()) {
            output.writeString(17, getSmartisanName());
        }
        // string alipay_name = 18;
        if (!alipayName_.isEmpty()) {
            output.writeString(18, getAlipayName());
        }
        // .AutoAddFriend auto_add_friend = 19;
        if (autoAddFriend_ != AutoAddFriend.AUTO_ADD_FRIEND_UNSPECIFIED.getNumber()) {
            // Skipped when equal to AUTO_ADD_FRIEND_UNSPECIFIED's number; VISIT tests this field
            // against the literal 0 instead, so both treat the same value as unset only while that
            // constant is numbered 0.
            output.writeEnum(19, autoAddFriend_);
        }
        // .CmccUserUpdateStatus cmcc_user_update_status = 20;
        if (cmccUserUpdateStatus_ != CmccUserUpdateStatus.UPDATE_STATUS_UNKNOWN.getNumber()) {
            output.writeEnum(20, cmccUserUpdateStatus_);
        }
        // .PrivacyPolicyPop privacy_policy_pop = 21;
        if (privacyPolicyPop_ != PrivacyPolicyPop.PRIVACY_POLICY_UNRECOGNIZE.getNumber()) {
            output.writeEnum(21, privacyPolicyPop_);
        }
    }

    /**
     * Returns the cached total when memoizedSerializedSize is not -1; otherwise sums each field's
     * size with the same skip tests as writeTo and stores the result. Nothing in this class resets
     * the cache, so the value reflects the fields as they were at the first call.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        // long id = 1;
        if (id_ != 0L) {
            // computeInt64Size counts tag plus varint: an id of 300 gives 1 + 2 = 3 bytes, and any
            // negative id gives 1 + 10 = 11.
            size += CodedOutputStream.computeInt64Size(1, id_);
        }
        // string lmId = 2;
        if (!lmId_.isEmpty()) {
            // computeStringSize counts tag, length varint and UTF-8 bytes: "abc" gives 1 + 1 + 3 =
            // 5.
            size += CodedOutputStream.computeStringSize(2, getLmId());
        }
        // string accid = 3;
        if (!accid_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(3, getAccid());
        }
        // string nickname = 4;
        if (!nickname_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(4, getNickname());
        }
        // string cellphone = 5;
        if (!cellphone_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(5, getCellphone());
        }
        // repeated .Avatar avatars = 6;
        for (int i = 0; i < avatars_.size(); i++) {
            // computeMessageSize asks each Avatar for its own cached size and adds tag and length
            // prefix: an avatar of 12 bytes counts 1 + 1 + 12 = 14.
            size += CodedOutputStream.computeMessageSize(6, avatars_.get(i));
        }
        // .Gender gender = 7;
        if (gender_ != Gender.UNKNOWN.getNumber()) {
            // An enum of 2 costs 1 + 1 = 2 bytes; a negative one costs 1 + 10 = 11, matching what
            // writeEnum emits.
            size += CodedOutputStream.computeEnumSize(7, gender_);
        }
        // string region = 8;
        if (!region_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getRegion());
        }
        // string signature = 9;
        if (!signature_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getSignature());
        }
        // int64 created_at = 10;
        if (createdAt_ != 0L) {
            size += CodedOutputStream.computeInt64Size(10, createdAt_);
        }
        // .google.protobuf.BoolValue password_set = 11;
        if (passwordSet_ != null) {
            // The null test has just passed, so getPasswordSet returns the stored wrapper; a false
            // wrapper counts 2 bytes and a true one 4, tag and length plus the inner field's tag
            // and value.
            size += CodedOutputStream.computeMessageSize(11, getPasswordSet());
        }
        // .google.protobuf.BoolValue lm_id_set = 12;
        if (lmIdSet_ != null) {
            size += CodedOutputStream.computeMessageSize(12, getLmIdSet());
        }
        // .UserStatus user_status = 13;
        if (userStatus_ != UserStatus.INACTIVE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(13, userStatus_);
        }
        // string weibo_name = 14;
        if (!weiboName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(14, getWeiboName());
        }
        // string wechat_name = 15;
        if (!wechatName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(15, getWechatName());
        }
        // string qq_name = 16;
        if (!qqName_.isEmpty()) {
            // Tag 130 needs two bytes, so a qq_name of "abc" costs 2 + 1 + 3 = 6 bytes, against 5
            // for the same text in a field numbered 15 or lower.
            size += CodedOutputStream.computeStringSize(16, getQqName());
        }
        // string smartisan_name = 17;
        if (!smartisanName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(17, getSmartisanName());
        }
        // string alipay_name = 18;
        if (!alipayName_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(18, getAlipayName());
        }
        // Fields 19 to 21 are sized only when they differ from the named default constant's
        // number, the same tests writeTo uses; each has a two-byte tag.
        if (autoAddFriend_ != AutoAddFriend.AUTO_ADD_FRIEND_UNSPECIFIED.getNumber()) {
            size += CodedOutputStream.computeEnumSize(19, autoAddFriend_);
        }
        if (cmccUserUpdateStatus_ != CmccUserUpdateStatus.UPDATE_STATUS_UNKNOWN.getNumber()) {
            size += CodedOutputStream.computeEnumSize(20, cmccUserUpdateStatus_);
        }
        if (privacyPolicyPop_ != PrivacyPolicyPop.PRIVACY_POLICY_UNRECOGNIZE.getNumber()) {
            size += CodedOutputStream.computeEnumSize(21, privacyPolicyPop_);
        }
        // The cache is written only after the full sum, so a partial total is never stored.
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Every parseFrom overload passes DEFAULT_INSTANCE to the runtime as the prototype: a fresh
     * instance is created through NEW_MUTABLE_INSTANCE, filled through MERGE_FROM_STREAM and made
     * immutable, and malformed input surfaces as InvalidProtocolBufferException.
     */
    public static UserProfile parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    /**
     * The registry is forwarded to the nested readMessage calls for Avatar and BoolValue entries
     * in MERGE_FROM_STREAM.
     */
    public static UserProfile parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Parses the whole array as a single message; two serialized profiles concatenated into one
     * array parse as a merge, where later scalar and String values win, wrappers merge and avatar
     * lists are joined.
     */
    public static UserProfile parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data);
    }
    public static UserProfile parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, data, extensionRegistry);
    }
    /**
     * Reads until the stream ends, so the stream must hold exactly one message; several messages
     * written back to back need parseDelimitedFrom.
     */
    public static UserProfile parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UserProfile parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix and then exactly that many bytes, matching writeDelimitedTo; at
     * end of stream it returns null instead of an empty profile.
     */
    public static UserProfile parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }
    public static UserProfile parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }
    /**
     * Reads from the coded stream's current position until tag 0 or an end-group tag, so any size
     * limit must be set on the stream by the caller.
     */
    public static UserProfile parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input);
    }
    public static UserProfile parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(
                DEFAULT_INSTANCE, input, extensionRegistry);
    }

    /**
     * toBuilder on the default instance reaches NEW_BUILDER, giving a Builder whose working
     * instance starts with the constructor defaults.
     */
    public static Builder newBuilder() {
        return (Builder) DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Starts from a default builder and merges prototype through VISIT with MergeFromVisitor, so
     * every field set on prototype is copied and its avatars are appended to the empty list.
     */
    public static Builder newBuilder(UserProfile prototype) {
        return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }

    /**
     * Protobuf type {@code UserProfile}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    UserProfile, Builder> implements
            // @@protoc_insertion_point(builder_implements:UserProfile)
            UserProfileOrBuilder {
        // Construct using UserProfile.newBuilder()
        private Builder() {
            // super(DEFAULT_INSTANCE) gives the runtime the prototype from which it creates the
            // working instance through NEW_MUTABLE_INSTANCE; the constructor is private, so
            // builders come only from newBuilder and the NEW_BUILDER case.
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         **
         * 0.0 用户唯一ID
         * </pre>
         *
         * <code>int64 id = 1;</code>
         */
        @Override
        public long getId() {
            // Reads straight from the working instance, so every getter reflects the setters
            // already called on this builder.
            return instance.getId();
        }
        /**
         * <pre>
         **
         * 0.0 用户唯一ID
         * </pre>
         *
         * <code>int64 id = 1;</code>
         */
        public Builder setId(long value) {
            // copyOnWrite must run before the private setter: once build() has handed the instance
            // out, the runtime replaces it here with a fresh copy, so the built message is never
            // changed by later builder calls.
            copyOnWrite();
            // Builder methods only forward to the private setters on instance; field logic and
            // null checks live in the message class.
            instance.setId(value);
            return this;
        }
        /**
         * <pre>
         **
         * 0.0 用户唯一ID
         * </pre>
         *
         * <code>int64 id = 1;</code>
         */
        public Builder clearId() {
            // Clearing also goes through copyOnWrite, since resetting a field is a write like any
            // other.
            copyOnWrite();
            instance.clearId();
            return this;
        }

        /**
         * <pre>
         * LMID
         * </pre>
         *
         * <code>string lmId = 2;</code>
         */
        @Override
        public String getLmId() {
            return instance.getLmId();
        }
        /**
         * <pre>
         * LMID
         * </pre>
         *
         * <code>string lmId = 2;</code>
         */
        @Override
        public ByteString
        getLmIdBytes() {
            return instance.getLmIdBytes();
        }
        /**
         * <pre>
         * LMID
         * </pre>
         *
         * <code>string lmId = 2;</code>
         */
        public Builder setLmId(
                String value) {
            copyOnWrite();
            // A null value passes copyOnWrite and then makes setLmId throw NullPointerException,
            // leaving the builder with an unchanged copy.
            instance.setLmId(value);
            return this;
        }
        /**
         * <pre>
         * LMID
         * </pre>
         *
         * <code>string lmId = 2;</code>
         */
        public Builder clearLmId() {
            copyOnWrite();
            instance.clearLmId();
            return this;
        }
        /**
         * <pre>
         * LMID
         * </pre>
         *
         * <code>string lmId = 2;</code>
         */
        public Builder setLmIdBytes(
                ByteString value) {
            copyOnWrite();
            // Malformed UTF-8 makes setLmIdBytes throw IllegalArgumentException after copyOnWrite,
            // without changing lmId.
            instance.setLmIdBytes(value);
            return this;
        }

        /**
         * <pre>
         **
         * 面向第三方服务商的accid
         * </pre>
         *
         * <code>string accid = 3;</code>
         */
        @Override
        public String getAccid() {
            return instance.getAccid();
        }
        /**
         * <pre>
         **
         * 面向第三方服务商的accid
         * </pre>
         *
         * <code>string accid = 3;</code>
         */
        @Override
        public ByteString
        getAccidBytes() {
            return instance.getAccidBytes();
        }
        /**
         * <pre>
         **
         * 面向第三方服务商的accid
         * </pre>
         *
         * <code>string accid = 3;</code>
         */
        public Builder setAccid(
                String value) {
            copyOnWrite();
            instance.setAccid(value);
            return this;
        }
        /**
         * <pre>
         **
         * 面向第三方服务商的accid
         * </pre>
         *
         * <code>string accid = 3;</code>
         */
        public Builder clearAccid() {
            copyOnWrite();
            instance.clearAccid();
            return this;
        }
        /**
         * <pre>
         **
         * 面向第三方服务商的accid
         * </pre>
         *
         * <code>string accid = 3;</code>
         */
        public Builder setAccidBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAccidBytes(value);
            return this;
        }

        /**
         * <pre>
         ** 注册用户
         * </pre>
         *
         * <code>string nickname = 4;</code>
         */
        @Override
        public String getNickname() {
            return instance.getNickname();
        }
        /**
         * <pre>
         ** 注册用户
         * </pre>
         *
         * <code>string nickname = 4;</code>
         */
        @Override
        public ByteString
        getNicknameBytes() {
            return instance.getNicknameBytes();
        }
        /**
         * <pre>
         ** 注册用户
         * </pre>
         *
         * <code>string nickname = 4;</code>
         */
        public Builder setNickname(
                String value) {
            copyOnWrite();
            // Any non-null String is accepted, including one made only of whitespace; there is no
            // validation beyond the null check.
            instance.setNickname(value);
            return this;
        }
        /**
         * <pre>
         ** 注册用户
         * </pre>
         *
         * <code>string nickname = 4;</code>
         */
        public Builder clearNickname() {
            copyOnWrite();
            instance.clearNickname();
            return this;
        }
        /**
         * <pre>
         ** 注册用户
         * </pre>
         *
         * <code>string nickname = 4;</code>
         */
        public Builder setNicknameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setNicknameBytes(value);
            return this;
        }

        /**
         * <pre>
         ** 绑定手机
         * </pre>
         *
         * <code>string cellphone = 5;</code>
         */
        @Override
        public String getCellphone() {
            return instance.getCellphone();
        }
        /**
         * <pre>
         ** 绑定手机
         * </pre>
         *
         * <code>string cellphone = 5;</code>
         */
        @Override
        public ByteString
        getCellphoneBytes() {
            return instance.getCellphoneBytes();
        }
        /**
         * <pre>
         ** 绑定手机
         * </pre>
         *
         * <code>string cellphone = 5;</code>
         */
        public Builder setCellphone(
                String value) {
            copyOnWrite();
            // Stored verbatim without any format check, as in the message's setCellphone.
            instance.setCellphone(value);
            return this;
        }
        /**
         * <pre>
         ** 绑定手机
         * </pre>
         *
         * <code>string cellphone = 5;</code>
         */
        public Builder clearCellphone() {
            copyOnWrite();
            instance.clearCellphone();
            return this;
        }
        /**
         * <pre>
         ** 绑定手机
         * </pre>
         *
         * <code>string cellphone = 5;</code>
         */
        public Builder setCellphoneBytes(
                ByteString value) {
            copyOnWrite();
            instance.setCellphoneBytes(value);
            return this;
        }

        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        @Override
        public List<Avatar> getAvatarsList() {
            // Wrapped in an unmodifiable view because the working instance's list may be its
            // modifiable copy; handing it out raw would let callers change the builder's state
            // without copyOnWrite.
            return Collections.unmodifiableList(
                    instance.getAvatarsList());
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        @Override
        public int getAvatarsCount() {
            return instance.getAvatarsCount();
        }/**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        @Override
        public Avatar getAvatars(int index) {
            return instance.getAvatars(index);
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        public Builder setAvatars(
                int index, Avatar value) {
            copyOnWrite();
            // The position must already exist; an index equal to or beyond the count throws
            // IndexOutOfBoundsException from the list.
            instance.setAvatars(index, value);
            return this;
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        public Builder setAvatars(
                int index, Avatar.Builder builderForValue) {
            copyOnWrite();
            instance.setAvatars(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        public Builder addAvatars(Avatar value) {
            copyOnWrite();
            // Appends at the end, so avatars keep the order in which they were added, and that
            // order is what writeTo emits.
            instance.addAvatars(value);
            return this;
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        public Builder addAvatars(
                int index, Avatar value) {
            copyOnWrite();
            // Index may range from 0 to the current count inclusive; the count itself appends.
            instance.addAvatars(index, value);
            return this;
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        public Builder addAvatars(
                Avatar.Builder builderForValue) {
            copyOnWrite();
            // The builder's current state is captured by build(), so reusing or changing
            // builderForValue afterwards does not affect the added entry.
            instance.addAvatars(builderForValue);
            return this;
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        public Builder addAvatars(
                int index, Avatar.Builder builderForValue) {
            copyOnWrite();
            instance.addAvatars(index, builderForValue);
            return this;
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        public Builder addAllAvatars(
                Iterable<? extends Avatar> values) {
            copyOnWrite();
            // A null among values makes the library throw NullPointerException.
            instance.addAllAvatars(values);
            return this;
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        public Builder clearAvatars() {
            copyOnWrite();
            // Leaves the working instance with the shared empty list, so getAvatarsCount returns 0
            // and no field 6 entries are written.
            instance.clearAvatars();
            return this;
        }
        /**
         * <pre>
         **
         * 头像
         * </pre>
         *
         * <code>repeated .Avatar avatars = 6;</code>
         */
        public Builder removeAvatars(int index) {
            copyOnWrite();
            // Shifts later avatars down by one; an index at or past the count throws.
            instance.removeAvatars(index);
            return this;
        }

        /**
         * <pre>
         ** 0-不显示；1-男；2-女
         * </pre>
         *
         * <code>.Gender gender = 7;</code>
         */
        @Override
        public int getGenderValue() {
            return instance.getGenderValue();
        }
        /**
         * <pre>
         ** 0-不显示；1-男；2-女
         * </pre>
         *
         * <code>.Gender gender = 7;</code>
         */
        public Builder setGenderValue(int value) {
            copyOnWrite();
            // Lets callers store numbers with no Gender constant, e.g. 9, which then reads back as
            // UNRECOGNIZED from getGender but 9 from getGenderValue and is still written.
            instance.setGenderValue(value);
            return this;
        }
        /**
         * <pre>
         ** 0-不显示；1-男；2-女
         * </pre>
         *
         * <code>.Gender gender = 7;</code>
         */
        @Override
        public Gender getGender() {
            return instance.getGender();
        }
        /**
         * <pre>
         ** 0-不显示；1-男；2-女
         * </pre>
         *
         * <code>.Gender gender = 7;</code>
         */
        public Builder setGender(Gender value) {
            copyOnWrite();
            // A null Gender makes the message setter throw NullPointerException.
            instance.setGender(value);
            return this;
        }
        /**
         * <pre>
         ** 0-不显示；1-男；2-女
         * </pre>
         *
         * <code>.Gender gender = 7;</code>
         */
        public Builder clearGender() {
            copyOnWrite();
            instance.clearGender();
            return this;
        }

        /**
         * <pre>
         **
         * 地理区域
         * </pre>
         *
         * <code>string region = 8;</code>
         */
        @Override
        public String getRegion() {
            return instance.getRegion();
        }
        /**
         * <pre>
         **
         * 地理区域
         * </pre>
         *
         * <code>string region = 8;</code>
         */
        @Override
        public ByteString
        getRegionBytes() {
            return instance.getRegionBytes();
        }
        /**
         * <pre>
         **
         * 地理区域
         * </pre>
         *
         * <code>string region = 8;</code>
         */
        public Builder setRegion(
                String value) {
            copyOnWrite();
            instance.setRegion(value);
            return this;
        }
        /**
         * <pre>
         **
         * 地理区域
         * </pre>
         *
         * <code>string region = 8;</code>
         */
        public Builder clearRegion() {
            copyOnWrite();
            instance.clearRegion();
            return this;
        }
        /**
         * <pre>
         **
         * 地理区域
         * </pre>
         *
         * <code>string region = 8;</code>
         */
        public Builder setRegionBytes(
                ByteString value) {
            copyOnWrite();
            instance.setRegionBytes(value);
            return this;
        }

        /**
         * <pre>
         **
         * 签名
         * </pre>
         *
         * <code>string signature = 9;</code>
         */
        @Override
        public String getSignature() {
            return instance.getSignature();
        }
        /**
         * <pre>
         **
         * 签名
         * </pre>
         *
         * <code>string signature = 9;</code>
         */
        @Override
        public ByteString
        getSignatureBytes() {
            return instance.getSignatureBytes();
        }
        /**
         * <pre>
         **
         * 签名
         * </pre>
         *
         * <code>string signature = 9;</code>
         */
        public Builder setSignature(
                String value) {
            copyOnWrite();
            instance.setSignature(value);
            return this;
        }
        /**
         * <pre>
         **
         * 签名
         * </pre>
         *
         * <code>string signature = 9;</code>
         */
        public Builder clearSignature() {
            copyOnWrite();
            instance.clearSignature();
            return this;
        }
        /**
         * <pre>
         **
         * 签名
         * </pre>
         *
         * <code>string signature = 9;</code>
         */
        public Builder setSignatureBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSignatureBytes(value);
            return this;
        }

        /**
         * <pre>
         **
         * 创建时间
         * </pre>
         *
         * <code>int64 created_at = 10;</code>
         */
        @Override
        public long getCreatedAt() {
            return instance.getCreatedAt();
        }
        /**
         * <pre>
         **
         * 创建时间
         * </pre>
         *
         * <code>int64 created_at = 10;</code>
         */
        public Builder setCreatedAt(long value) {
            copyOnWrite();
            // Stores the number unchanged; 0 is treated as not set by writeTo and by merges.
            instance.setCreatedAt(value);
            return this;
        }
        /**
         * <pre>
         **
         * 创建时间
         * </pre>
         *
         * <code>int64 created_at = 10;</code>
         */
        public Builder clearCreatedAt() {
            copyOnWrite();
            instance.clearCreatedAt();
            return this;
        }

        /**
         * <pre>
         **
         * 密码是否设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue password_set = 11;</code>
         */
        @Override
        public boolean hasPasswordSet() {
            return instance.hasPasswordSet();
        }
        /**
         * <pre>
         **
         * 密码是否设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue password_set = 11;</code>
         */
        @Override
        public BoolValue getPasswordSet() {
            return instance.getPasswordSet();
        }
        /**
         * <pre>
         **
         * 密码是否设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue password_set = 11;</code>
         */
        public Builder setPasswordSet(BoolValue value) {
            copyOnWrite();
            // Presence becomes true even for a BoolValue holding false, and the wrapper is written
            // on the next serialization.
            instance.setPasswordSet(value);
            return this;
        }
        /**
         * <pre>
         **
         * 密码是否设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue password_set = 11;</code>
         */
        public Builder setPasswordSet(
                BoolValue.Builder builderForValue) {
            copyOnWrite();
            instance.setPasswordSet(builderForValue);
            return this;
        }
        /**
         * <pre>
         **
         * 密码是否设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue password_set = 11;</code>
         */
        public Builder mergePasswordSet(BoolValue value) {
            copyOnWrite();
            // Combines with any stored wrapper instead of replacing it, following the rule in the
            // message's mergePasswordSet.
            instance.mergePasswordSet(value);
            return this;
        }
        /**
         * <pre>
         **
         * 密码是否设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue password_set = 11;</code>
         */
        public Builder clearPasswordSet() { copyOnWrite();
            // Puts the wrapper back to null, so hasPasswordSet turns false and field 11 disappears
            // from output.
            instance.clearPasswordSet();
            return this;
        }

        /**
         * <pre>
         **
         * lm_id 是否被设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
         */
        @Override
        public boolean hasLmIdSet() {
            return instance.hasLmIdSet();
        }
        /**
         * <pre>
         **
         * lm_id 是否被设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
         */
        @Override
        public BoolValue getLmIdSet() {
            return instance.getLmIdSet();
        }
        /**
         * <pre>
         **
         * lm_id 是否被设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
         */
        public Builder setLmIdSet(BoolValue value) {
            copyOnWrite();
            // Same presence rule as setPasswordSet: a stored false still counts as present.
            instance.setLmIdSet(value);
            return this;
        }
        /**
         * <pre>
         **
         * lm_id 是否被设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
         */
        public Builder setLmIdSet(
                BoolValue.Builder builderForValue) {
            copyOnWrite();
            instance.setLmIdSet(builderForValue);
            return this;
        }
        /**
         * <pre>
         **
         * lm_id 是否被设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
         */
        public Builder mergeLmIdSet(BoolValue value) {
            copyOnWrite();
            instance.mergeLmIdSet(value);
            return this;
        }
        /**
         * <pre>
         **
         * lm_id 是否被设置
         * </pre>
         *
         * <code>.google.protobuf.BoolValue lm_id_set = 12;</code>
         */
        public Builder clearLmIdSet() { copyOnWrite();
            // Null again, so hasLmIdSet returns false and field 12 is no longer written.
            instance.clearLmIdSet();
            return this;
        }

        /**
         * <pre>
         **
         * 用户状态
         * </pre>
         *
         * <code>.UserStatus user_status = 13;</code>
         */
        @Override
        public int getUserStatusValue() {
            return instance.getUserStatusValue();
        }
        /**
         * <pre>
         **
         * 用户状态
         * </pre>
         *
         * <code>.UserStatus user_status = 13;</code>
         */
        public Builder setUserStatusValue(int value) {
            copyOnWrite();
            // Any int is accepted; numbers outside 0 to 3 read back as UNRECOGNIZED from
            // getUserStatus.
            instance.setUserStatusValue(value);
            return this;
        }
        /**
         * <pre>
         **
         * 用户状态
         * </pre>
         *
         * <code>.UserStatus user_status = 13;</code>
         */
        @Override
        public UserStatus getUserStatus() {
            return instance.getUserStatus();
        }
        /**
         * <pre>
         **
         * 用户状态
         * </pre>
         *
         * <code>.UserStatus user_status = 13;</code>
         */
        public Builder setUserStatus(UserStatus value) {
            copyOnWrite();
            instance.setUserStatus(value);
            return this;
        }
        /**
         * <pre>
         **
         * 用户状态
         * </pre>
         *
         * <code>.UserStatus user_status = 13;</code>
         */
        public Builder clearUserStatus() {
            copyOnWrite();
            instance.clearUserStatus();
            return this;
        }

        /**
         * <pre>
         * 微博昵称
         * </pre>
         *
         * <code>string weibo_name = 14;</code>
         */
        @Override
        public String getWeiboName() {
            return instance.getWeiboName();
        }
        /**
         * <pre>
         * 微博昵称
         * </pre>
         *
         * <code>string weibo_name = 14;</code>
         */
        @Override
        public ByteString
        getWeiboNameBytes() {
            return instance.getWeiboNameBytes();
        }
        /**
         * <pre>
         * 微博昵称
         * </pre>
         *
         * <code>string weibo_name = 14;</code>
         */
        public Builder setWeiboName(
                String value) {
            copyOnWrite();
            instance.setWeiboName(value);
            return this;
        }
        /**
         * <pre>
         * 微博昵称
         * </pre>
         *
         * <code>string weibo_name = 14;</code>
         */
        public Builder clearWeiboName() {
            copyOnWrite();
            instance.clearWeiboName();
            return this;
        }
        /**
         * <pre>
         * 微博昵称
         * </pre>
         *
         * <code>string weibo_name = 14;</code>
         */
        public Builder setWeiboNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setWeiboNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * 微信昵称
         * </pre>
         *
         * <code>string wechat_name = 15;</code>
         */
        @Override
        public String getWechatName() {
            return instance.getWechatName();
        }
        /**
         * <pre>
         * 微信昵称
         * </pre>
         *
         * <code>string wechat_name = 15;</code>
         */
        @Override
        public ByteString
        getWechatNameBytes() {
            return instance.getWechatNameBytes();
        }
        /**
         * <pre>
         * 微信昵称
         * </pre>
         *
         * <code>string wechat_name = 15;</code>
         */
        public Builder setWechatName(
                String value) {
            copyOnWrite();
            instance.setWechatName(value);
            return this;
        }
        /**
         * <pre>
         * 微信昵称
         * </pre>
         *
         * <code>string wechat_name = 15;</code>
         */
        public Builder clearWechatName() {
            copyOnWrite();
            instance.clearWechatName();
            return this;
        }
        /**
         * <pre>
         * 微信昵称
         * </pre>
         *
         * <code>string wechat_name = 15;</code>
         */
        public Builder setWechatNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setWechatNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * QQ昵称
         * </pre>
         *
         * <code>string qq_name = 16;</code>
         */
        @Override
        public String getQqName() {
            return instance.getQqName();
        }
        /**
         * <pre>
         * QQ昵称
         * </pre>
         *
         * <code>string qq_name = 16;</code>
         */
        @Override
        public ByteString
        getQqNameBytes() {
            return instance.getQqNameBytes();
        }
        /**
         * <pre>
         * QQ昵称
         * </pre>
         *
         * <code>string qq_name = 16;</code>
         */
        public Builder setQqName(
                String value) {
            copyOnWrite();
            instance.setQqName(value);
            return this;
        }
        /**
         * <pre>
         * QQ昵称
         * </pre>
         *
         * <code>string qq_name = 16;</code>
         */
        public Builder clearQqName() {
            copyOnWrite();
            instance.clearQqName();
            return this;
        }
        /**
         * <pre>
         * QQ昵称
         * </pre>
         *
         * <code>string qq_name = 16;</code>
         */
        public Builder setQqNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setQqNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * 坚果昵称
         * </pre>
         *
         * <code>string smartisan_name = 17;</code>
         */
        @Override
        public String getSmartisanName() {
            return instance.getSmartisanName();
        }
        /**
         * <pre>
         * 坚果昵称
         * </pre>
         *
         * <code>string smartisan_name = 17;</code>
         */
        @Override
        public ByteString
        getSmartisanNameBytes() {
            return instance.getSmartisanNameBytes();
        }
        /**
         * <pre>
         * 坚果昵称
         * </pre>
         *
         * <code>string smartisan_name = 17;</code>
         */
        public Builder setSmartisanName(
                String value) {
            copyOnWrite();
            instance.setSmartisanName(value);
            return this;
        }
        /**
         * <pre>
         * 坚果昵称
         * </pre>
         *
         * <code>string smartisan_name = 17;</code>
         */
        public Builder clearSmartisanName() {
            copyOnWrite();
            instance.clearSmartisanName();
            return this;
        }
        /**
         * <pre>
         * 坚果昵称
         * </pre>
         *
         * <code>string smartisan_name = 17;</code>
         */
        public Builder setSmartisanNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setSmartisanNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * 支付宝昵称
         * </pre>
         *
         * <code>string alipay_name = 18;</code>
         */
        @Override
        public String getAlipayName() {
            return instance.getAlipayName();
        }
        /**
         * <pre>
         * 支付宝昵称
         * </pre>
         *
         * <code>string alipay_name = 18;</code>
         */
        @Override
        public ByteString
        getAlipayNameBytes() {
            return instance.getAlipayNameBytes();
        }
        /**
         * <pre>
         * 支付宝昵称
         * </pre>
         *
         * <code>string alipay_name = 18;</code>
         */
        public Builder setAlipayName(
                String value) {
            copyOnWrite();
            instance.setAlipayName(value);
            return this;
        }
        /**
         * <pre>
         * 支付宝昵称
         * </pre>
         *
         * <code>string alipay_name = 18;</code>
         */
        public Builder clearAlipayName() {
            copyOnWrite();
            instance.clearAlipayName();
            return this;
        }
        /**
         * <pre>
         * 支付宝昵称
         * </pre>
         *
         * <code>string alipay_name = 18;</code>
         */
        public Builder setAlipayNameBytes(
                ByteString value) {
            copyOnWrite();
            instance.setAlipayNameBytes(value);
            return this;
        }

        /**
         * <pre>
         * 自动加好友
         * </pre>
         *
         * <code>.AutoAddFriend auto_add_friend = 19;</code>
         */
        @Override
        public int getAutoAddFriendValue() {
            return instance.getAutoAddFriendValue();
        }
        /**
         * <pre>
         * 自动加好友
         * </pre>
         *
         * <code>.AutoAddFriend auto_add_friend = 19;</code>
         */
        public Builder setAutoAddFriendValue(int value) {
            copyOnWrite();
            // Accepts numbers that have no AutoAddFriend constant; they are kept and written as
            // given.
            instance.setAutoAddFriendValue(value);
            return this;
        }
        /**
         * <pre>
         * 自动加好友
         * </pre>
         *
         * <code>.AutoAddFriend auto_add_friend = 19;</code>
         */
        @Override
        public AutoAddFriend getAutoAddFriend() {
            return instance.getAutoAddFriend();
        }
        /**
         * <pre>
         * 自动加好友
         * </pre>
         *
         * <code>.AutoAddFriend auto_add_friend = 19;</code>
         */
        public Builder setAutoAddFriend(AutoAddFriend value) {
            copyOnWrite();
            instance.setAutoAddFriend(value);
            return this;
        }
        /**
         * <pre>
         * 自动加好友
         * </pre>
         *
         * <code>.AutoAddFriend auto_add_friend = 19;</code>
         */
        public Builder clearAutoAddFriend() {
            copyOnWrite();
            instance.clearAutoAddFriend();
            return this;
        }

        /**
         * <pre>
         * 更新状态
         * </pre>
         *
         * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
         */
        @Override
        public int getCmccUserUpdateStatusValue() {
            return instance.getCmccUserUpdateStatusValue();
        }
        /**
         * <pre>
         * 更新状态
         * </pre>
         *
         * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
         */
        public Builder setCmccUserUpdateStatusValue(int value) {
            copyOnWrite();
            // Numbers other than 0, 1 and 2 are accepted and read back as UNRECOGNIZED.
            instance.setCmccUserUpdateStatusValue(value);
            return this;
        }
        /**
         * <pre>
         * 更新状态
         * </pre>
         *
         * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
         */
        @Override
        public CmccUserUpdateStatus getCmccUserUpdateStatus() {
            return instance.getCmccUserUpdateStatus();
        }
        /**
         * <pre>
         * 更新状态
         * </pre>
         *
         * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
         */
        public Builder setCmccUserUpdateStatus(CmccUserUpdateStatus value) {
            copyOnWrite();
            instance.setCmccUserUpdateStatus(value);
            return this;
        }
        /**
         * <pre>
         * 更新状态
         * </pre>
         *
         * <code>.CmccUserUpdateStatus cmcc_user_update_status = 20;</code>
         */
        public Builder clearCmccUserUpdateStatus() {
            copyOnWrite();
            instance.clearCmccUserUpdateStatus();
            return this;
        }

        /**
         * <pre>
         * 隐私政策的弹窗提醒
         * </pre>
         *
         * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
         */
        @Override
        public int getPrivacyPolicyPopValue() {
            return instance.getPrivacyPolicyPopValue();
        }
        /**
         * <pre>
         * 隐私政策的弹窗提醒
         * </pre>
         *
         * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
         */
        public Builder setPrivacyPolicyPopValue(int value) {
            copyOnWrite();
            // Raw numbers without a PrivacyPolicyPop constant are kept and written as given.
            instance.setPrivacyPolicyPopValue(value);
            return this;
        }
        /**
         * <pre>
         * 隐私政策的弹窗提醒
         * </pre>
         *
         * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
         */
        @Override
        public PrivacyPolicyPop getPrivacyPolicyPop() {
            return instance.getPrivacyPolicyPop();
        }
        /**
         * <pre>
         * 隐私政策的弹窗提醒
         * </pre>
         *
         * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
         */
        public Builder setPrivacyPolicyPop(PrivacyPolicyPop value) {
            copyOnWrite();
            instance.setPrivacyPolicyPop(value);
            return this;
        }
        /**
         * <pre>
         * 隐私政策的弹窗提醒
         * </pre>
         *
         * <code>.PrivacyPolicyPop privacy_policy_pop = 21;</code>
         */
        public Builder clearPrivacyPolicyPop() {
            copyOnWrite();
            instance.clearPrivacyPolicyPop();
            return this;
        }

        // @@protoc_insertion_point(builder_scope:UserProfile)
    }
    /**
     * Single entry point the lite runtime uses instead of reflection: it dispatches on
     * MethodToInvoke to create instances and builders, freeze, merge through a visitor, parse from
     * a stream, and fetch the default instance or parser. arg0 and arg1 mean different things in
     * each case, and any value not handled falls out of the switch to the exception at the end.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // A fresh message with constructor defaults, used by the runtime as a builder's
                // working copy and as the target of parsing.
                return new UserProfile();
            }
            case IS_INITIALIZED: {
                // A non-null result reports the message as initialized; this case checks no field,
                // so every profile counts as initialized.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the avatar list so ensureAvatarsIsMutable and parse case 50 must copy it
                // before any later write; the other fields hold Strings, primitives or message
                // references and are not frozen here.
                avatars_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                // Visits every field of this and other in turn; under MergeFromVisitor each scalar
                // keeps this message's value unless other's counts as set, where set means the
                // flag passed before it is true. Merging other's nickname "b" into "a" gives "b",
                // but merging an empty nickname leaves "a".
                Visitor visitor = (Visitor) arg0;
                UserProfile other = (UserProfile) arg1;
                // For int64 and enum fields the set test is non-zero, so a 0 in other never
                // overwrites a value here.
                id_ = visitor.visitLong(id_ != 0L, id_,
                        other.id_ != 0L, other.id_);
                lmId_ = visitor.visitString(!lmId_.isEmpty(), lmId_,
                        !other.lmId_.isEmpty(), other.lmId_);
                accid_ = visitor.visitString(!accid_.isEmpty(), accid_,
                        !other.accid_.isEmpty(), other.accid_);
                nickname_ = visitor.visitString(!nickname_.isEmpty(), nickname_,
                        !other.nickname_.isEmpty(), other.nickname_);
                cellphone_ = visitor.visitString(!cellphone_.isEmpty(), cellphone_,
                        !other.cellphone_.isEmpty(), other.cellphone_);
                // Under a merge, visitList appends other's avatars after this message's own,
                // copying a frozen list first; one entry plus two gives three, and duplicates are
                // not removed.
                avatars_= visitor.visitList(avatars_, other.avatars_);
                gender_ = visitor.visitInt(gender_ != 0, gender_,
                        other.gender_ != 0, other.gender_);
                region_ = visitor.visitString(!region_.isEmpty(), region_,
                        !other.region_.isEmpty(), other.region_);
                signature_ = visitor.visitString(!signature_.isEmpty(), signature_,
                        !other.signature_.isEmpty(), other.signature_);
                createdAt_ = visitor.visitLong(createdAt_ != 0L, createdAt_,
                        other.createdAt_ != 0L, other.createdAt_);
                // Message fields merge recursively: when both sides hold a BoolValue the two are
                // merged, otherwise whichever one is non-null is kept.
                passwordSet_ = visitor.visitMessage(passwordSet_, other.passwordSet_);
                lmIdSet_ = visitor.visitMessage(lmIdSet_, other.lmIdSet_);
                userStatus_ = visitor.visitInt(userStatus_ != 0, userStatus_,
                        other.userStatus_ != 0, other.userStatus_);
                weiboName_ = visitor.visitString(!weiboName_.isEmpty(), weiboName_,
                        !other.weiboName_.isEmpty(), other.weiboName_);
                wechatName_ = visitor.visitString(!wechatName_.isEmpty(), wechatName_,
                        !other.wechatName_.isEmpty(), other.wechatName_);
                qqName_ = visitor.visitString(!qqName_.isEmpty(), qqName_,
                        !other.qqName_.isEmpty(), other.qqName_);
                smartisanName_ = visitor.visitString(!smartisanName_.isEmpty(), smartisanName_,
                        !other.smartisanName_.isEmpty(), other.smartisanName_);
                alipayName_ = visitor.visitString(!alipayName_.isEmpty(), alipayName_,
                        !other.alipayName_.isEmpty(), other.alipayName_);
                autoAddFriend_ = visitor.visitInt(autoAddFriend_ != 0, autoAddFriend_,
                        other.autoAddFriend_ != 0, other.autoAddFriend_);
                cmccUserUpdateStatus_ = visitor.visitInt(cmccUserUpdateStatus_ != 0, cmccUserUpdateStatus_,
                        other.cmccUserUpdateStatus_ != 0, other.cmccUserUpdateStatus_);
                privacyPolicyPop_ = visitor.visitInt(privacyPolicyPop_ != 0, privacyPolicyPop_,
                        other.privacyPolicyPop_ != 0, other.privacyPolicyPop_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                    // Under a MergeFromVisitor merge the other message's flag bits are ORed in, so
                    // a bit set on either side stays set.
                    bitField0_ |= other.bitField0_;
                }
                // Returns this message, which was changed in place; the visit therefore has to run
                // on a mutable working instance, not on a frozen one.
                return this;
            }
            case MERGE_FROM_STREAM: {
                // Reads tags until end of input or an end-group tag; each known tag is the field
                // number shifted left by three, ORed with the wire type. Unknown fields are
                // skipped and their bytes dropped, so they do not survive a round trip through
                // this class.
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry =
                        (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at end of input, which ends the loop normally.
                            case 0:
                                done = true;
                                break;
                            default: {
                                // skipField returns false only for an end-group tag, which also
                                // ends this message's loop; any other unknown field is read past
                                // and discarded.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 8 = 1 << 3 | 0: field 1 as a varint. A second occurrence overwrites
                            // the first, so the last id on the wire wins, even a 0.
                            case 8: {

                                id_ = input.readInt64();
                                break;
                            }
                            // 18 = 2 << 3 | 2, length-delimited; readStringRequireUtf8 throws
                            // InvalidProtocolBufferException on malformed UTF-8, which is caught
                            // below.
                            case 18: {
                                String s = input.readStringRequireUtf8();

                                lmId_ = s;
                                break;
                            }
                            // 26 = 3 << 3 | 2, the accid string, under the same UTF-8 requirement
                            // as case 18.
                            case 26: {
                                String s = input.readStringRequireUtf8();

                                accid_ = s;
                                break;
                            }
                            // 34 = 4 << 3 | 2; the case after it, 42, is 5 << 3 | 2.
                            case 34: {
                                String s = input.readStringRequireUtf8();

                                nickname_ = s;
                                break;
                            }
                            case 42: {
                                String s = input.readStringRequireUtf8();

                                cellphone_ = s;
                                break;
                            }
                            // 50 = 6 << 3 | 2; each occurrence appends one Avatar, copying a
                            // frozen list first exactly as ensureAvatarsIsMutable does, so entries
                            // keep their wire order.
                            case 50: {
                                if (!avatars_.isModifiable()) {
                                    avatars_ =
                                            GeneratedMessageLite.mutableCopy(avatars_);
                                }
                                avatars_.add(
                                        input.readMessage(Avatar.parser(), extensionRegistry));
                                break;
                            }
                            // 56 = 7 << 3 | 0; the raw number is stored without checking, so an
                            // unknown gender survives a parse and re-serialization.
                            case 56: {
                                int rawValue = input.readEnum();

                                gender_ = rawValue;
                                break;
                            }
                            // 66 = 8 << 3 | 2, and the next case, 74, is 9 << 3 | 2.
                            case 66: {
                                String s = input.readStringRequireUtf8();

                                region_ = s;
                                break;
                            }
                            case 74: {
                                String s = input.readStringRequireUtf8();

                                signature_ = s;
                                break;
                            }
                            // 80 = 10 << 3 | 0, the creation time as a varint.
                            case 80: {

                                createdAt_ = input.readInt64();
                                break;
                            }
                            // 90 = 11 << 3 | 2. When a wrapper is already stored, the newly read
                            // one is merged into it rather than replacing it, so repeated
                            // occurrences of field 11 combine like mergePasswordSet.
                            case 90: {
                                BoolValue.Builder subBuilder = null;
                                if (passwordSet_ != null) {
                                    subBuilder = passwordSet_.toBuilder();
                                }
                                // readMessage parses the nested BoolValue from its
                                // length-delimited slice of the stream with the shared BoolValue
                                // parser.
                                passwordSet_ = input.readMessage(BoolValue.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(passwordSet_);
                                    passwordSet_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // 98 = 12 << 3 | 2; same merge-on-repeat handling as case 90.
                            case 98: {
                                BoolValue.Builder subBuilder = null;
                                if (lmIdSet_ != null) {
                                    subBuilder = lmIdSet_.toBuilder();
                                }
                                lmIdSet_ = input.readMessage(BoolValue.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(lmIdSet_);
                                    lmIdSet_ = subBuilder.buildPartial();
                                }

                                break;
                            }
                            // 104 = 13 << 3 | 0; unknown status numbers are kept raw, as with
                            // gender.
                            case 104: {
                                int rawValue = input.readEnum();

                                userStatus_ = rawValue;
                                break;
                            }
                            // 114 = 14 << 3 | 2 and 122 = 15 << 3 | 2; from 130 on the tags take
                            // two bytes on the wire, but readTag returns them as plain ints.
                            case 114: {
                                String s = input.readStringRequireUtf8();

                                weiboName_ = s;
                                break;
                            }
                            case 122: {
                                String s = input.readStringRequireUtf8();

                                wechatName_ = s;
                                break;
                            }
                            // 130 = 16 << 3 | 2, followed by 138 and 146 for fields 17 and 18.
                            case 130: {
                                String s = input.readStringRequireUtf8();

                                qqName_ = s;
                                break;
                            }
                            case 138: {
                                String s = input.readStringRequireUtf8();

                                smartisanName_ = s;
                                break;
                            }
                            case 146: {
                                String s = input.readStringRequireUtf8();

                                alipayName_ = s;
                                break;
                            }
                            // 152 = 19 << 3 | 0; the enum is assigned straight from readEnum, with
                            // the same effect as the rawValue form used for gender.
                            case 152: {
                                autoAddFriend_ = input.readEnum();
                                break;
                            }
                            // 160 = 20 << 3 | 0, and the last case, 168, is 21 << 3 | 0.
                            case 160: {
                                cmccUserUpdateStatus_ = input.readEnum();
                                break;
                            }
                            case 168: {
                                privacyPolicyPop_ = input.readEnum();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse failures are wrapped in RuntimeException because dynamicMethod cannot
                    // throw checked exceptions; setUnfinishedMessage attaches this partly filled
                    // message, and the runtime's parse methods unwrap it back into
                    // InvalidProtocolBufferException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    // Plain I/O errors become InvalidProtocolBufferException with the same message
                    // text, so callers see one exception type for both kinds of failure.
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                // fall through
            }
            // Reached directly and also by falling through after a completed stream merge, which
            // therefore returns DEFAULT_INSTANCE; the parsed data lives in this instance, not in
            // the return value.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: the volatile PARSER makes the parser built inside
                // the lock visible to threads that read it outside, and the second null test stops
                // two threads from each creating one.
                if (PARSER == null) {
                    synchronized (UserProfile.class) {
                        if (PARSER == null) {
                            // DefaultInstanceBasedParser creates new messages from
                            // DEFAULT_INSTANCE and fills them through MERGE_FROM_STREAM.
                            PARSER =
                                    new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        // Any MethodToInvoke value with no case above ends here.
        throw new UnsupportedOperationException();
    }


    // @@protoc_insertion_point(class_scope:UserProfile)
    private static final UserProfile DEFAULT_INSTANCE;
    static {
        // The default instance is built with constructor values and then frozen through
        // MAKE_IMMUTABLE; clear methods, parsers and builders all start from it, so it must never
        // change.
        UserProfile defaultInstance = new UserProfile();
        DEFAULT_INSTANCE = defaultInstance;
        defaultInstance.makeImmutable();
    }

    /**
     * Returns the same frozen instance on every call; the clear methods read their default values
     * from it.
     */
    public static UserProfile getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Created on first use by GET_PARSER; volatile for the double-checked locking there.
     */
    private static volatile Parser<UserProfile> PARSER;

    /**
     * Goes through getParserForType, which reaches the GET_PARSER case, so the parser is created
     * on the first call and shared afterwards.
     */
    public static Parser<UserProfile> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }

    /**
     * <pre>
     ** 头像
     * </pre>
     *
     * Protobuf type {@code Avatar}
     */
    public static final class Avatar extends
            GeneratedMessageLite<Avatar, Avatar.Builder> implements
            // @@protoc_insertion_point(message_implements:Avatar)
            AvatarOrBuilder {
        /**
         * Avatar is a two-field nested message, url_ and updateTime_, built on the same pattern as
         * UserProfile; url_ starts empty so the isEmpty checks in writeTo and VISIT never meet
         * null.
         */
        private Avatar() {
            url_ = "";
        }

        /**
         * <pre>
         **
         * 头像链接
         * </pre>
         *
         * <code>string url = 1;</code>
         */
        public static final int URL_FIELD_NUMBER = 1;
        /**
         * Field 1, tag 10; never null for the same reasons as UserProfile's String fields, and
         * stored without any check on its format.
         */
        private String url_;

        /**
         * <pre>
         **
         * 头像链接
         * </pre>
         *
         * <code>string url = 1;</code>
         */
        @Override
        public String getUrl() {
            return url_;
        }

        /**
         * <pre>
         **
         * 头像链接
         * </pre>
         *
         * <code>string url = 1;</code>
         */
        @Override
        public ByteString getUrlBytes() {
            return ByteString.copyFromUtf8(url_);
        }

        /**
         * <pre>
         **
         * 头像链接
         * </pre>
         *
         * <code>string url = 1;</code>
         */
        private void setUrl(String value) {
            if (value == null) {
                throw new NullPointerException();
            }

            // Null is refused before the assignment, so a failed call leaves url_ unchanged.
            url_ = value;
        }

        /**
         * <pre>
         **
         * 头像链接
         * </pre>
         *
         * <code>string url = 1;</code>
         */
        private void clearUrl() {

            // The unqualified getDefaultInstance here resolves to Avatar's own method, so the
            // default comes from Avatar's DEFAULT_INSTANCE, not UserProfile's.
            url_ = getDefaultInstance().getUrl();
        }

        /**
         * <pre>
         **
         * 头像链接
         * </pre>
         *
         * <code>string url = 1;</code>
         */
        private void setUrlBytes(ByteString value) {
            if (value == null) {
                throw new NullPointerException();
            }
            // Malformed UTF-8 is refused with IllegalArgumentException before url_ is touched.
            checkByteStringIsUtf8(value);

            url_ = value.toStringUtf8();
        }

        /**
         * <pre>
         ** 更新时间
         * </pre>
         *
         * <code>int64 update_time = 2;</code>
         */
        public static final int UPDATE_TIME_FIELD_NUMBER = 2;
        /**
         * Field 2, tag 16; 0 means unset and is not written, and nothing here fixes the unit of
         * the stored number.
         */
        private long updateTime_;

        /**
         * <pre>
         ** 更新时间
         * </pre>
         *
         * <code>int64 update_time = 2;</code>
         */
        @Override
        public long getUpdateTime() {
            return updateTime_;
        }

        /**
         * <pre>
         ** 更新时间
         * </pre>
         *
         * <code>int64 update_time = 2;</code>
         */
        private void setUpdateTime(long value) {

            // Any long is accepted, including negatives, which take ten varint bytes.
            updateTime_ = value;
        }

        /**
         * <pre>
         ** 更新时间
         * </pre>
         *
         * <code>int64 update_time = 2;</code>
         */
        private void clearUpdateTime() {

            updateTime_ = 0L;
        }

        /**
         * Writes at most two fields, tag 10 with the url and tag 16 with the time. An avatar with
         * an empty url and time 0 writes nothing, yet UserProfile still records it as a
         * zero-length entry under tag 50.
         */
        @Override
        public void writeTo(CodedOutputStream output)
                throws IOException {
            // string url = 1;
            if (!url_.isEmpty()) {
                output.writeString(1, getUrl());
            }
            // int64 update_time = 2;
            if (updateTime_ != 0L) {
                // An update time of 1 is written as tag 16 then the single byte 1, two bytes in
                // all.
                output.writeInt64(2, updateTime_);
            }
        }

        /**
         * Same cache scheme as UserProfile: a 20-character ASCII url with time 1 gives (1 + 1 +
         * 20) + (1 + 1) = 24 bytes.
         */
        @Override
        public int getSerializedSize() {
            int size = memoizedSerializedSize;
            if (size != -1) return size;

            size = 0;
            // string url = 1;
            if (!url_.isEmpty()) {
                size += CodedOutputStream.computeStringSize(1, getUrl());
            }
            // int64 update_time = 2;
            if (updateTime_ != 0L) {
                size += CodedOutputStream.computeInt64Size(2, updateTime_);
            }
            // Stored only after both fields are counted; UserProfile's computeMessageSize then
            // reads this cached value for each avatar.
            memoizedSerializedSize = size;
            return size;
        }

        /**
         * Parses one Avatar on its own, outside any profile; these overloads mirror UserProfile's
         * and share its exception behaviour.
         */
        public static Avatar parseFrom(
                ByteString data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Avatar parseFrom(
                ByteString data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Avatar parseFrom(byte[] data)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data);
        }
        public static Avatar parseFrom(
                byte[] data,
                ExtensionRegistryLite extensionRegistry)
                throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, data, extensionRegistry);
        }
        public static Avatar parseFrom(InputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Avatar parseFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        /**
         * Reads one length-prefixed Avatar and returns null at end of stream.
         */
        public static Avatar parseDelimitedFrom(InputStream input)
                throws IOException {
            return parseDelimitedFrom(DEFAULT_INSTANCE, input);
        }
        public static Avatar parseDelimitedFrom(
                InputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return parseDelimitedFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }
        public static Avatar parseFrom(
                CodedInputStream input)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input);
        }
        public static Avatar parseFrom(
                CodedInputStream input,
                ExtensionRegistryLite extensionRegistry)
                throws IOException {
            return GeneratedMessageLite.parseFrom(
                    DEFAULT_INSTANCE, input, extensionRegistry);
        }

        /**
         * Builder whose working instance starts with an empty url and time 0.
         */
        public static Builder newBuilder() {
            return (Builder) DEFAULT_INSTANCE.toBuilder();
        }
        /**
         * Copies prototype's set fields into a fresh builder through a MergeFromVisitor VISIT; an
         * empty url or a zero time in prototype is not copied and stays at the default.
         */
        public static Builder newBuilder(Avatar prototype) {
            return (Builder) DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
        }

        /**
         * <pre>
         ** 头像
         * </pre>
         *
         * Protobuf type {@code Avatar}
         */
        public static final class Builder extends
                GeneratedMessageLite.Builder<
                        Avatar, Builder> implements
                // @@protoc_insertion_point(builder_implements:Avatar)
                AvatarOrBuilder {
            // Construct using Avatar.newBuilder()
            private Builder() {
                // Private, like UserProfile.Builder's constructor; builders come from newBuilder
                // or NEW_BUILDER.
                super(DEFAULT_INSTANCE);
            }


            /**
             * <pre>
             **
             * 头像链接
             * </pre>
             *
             * <code>string url = 1;</code>
             */
            @Override
            public String getUrl() {
                // Reads the working instance directly, so it reflects earlier setter calls on this
                // builder.
                return instance.getUrl();
            }
            /**
             * <pre>
             **
             * 头像链接
             * </pre>
             *
             * <code>string url = 1;</code>
             */
            @Override
            public ByteString
            getUrlBytes() {
                return instance.getUrlBytes();
            }
            /**
             * <pre>
             **
             * 头像链接
             * </pre>
             *
             * <code>string url = 1;</code>
             */
            public Builder setUrl(
                    String value) {
                // copyOnWrite keeps any Avatar already built from this builder unaffected by the
                // new url.
                copyOnWrite();
                instance.setUrl(value);
                return this;
            }
            /**
             * <pre>
             **
             * 头像链接
             * </pre>
             *
             * <code>string url = 1;</code>
             */
            public Builder clearUrl() {
                copyOnWrite();
                instance.clearUrl();
                return this;
            }
            /**
             * <pre>
             **
             * 头像链接
             * </pre>
             *
             * <code>string url = 1;</code>
             */
            public Builder setUrlBytes(
                    ByteString value) {
                // A null or malformed-UTF-8 value throws from the message setter after
                // copyOnWrite, leaving url unchanged.
                copyOnWrite();
                instance.setUrlBytes(value);
                return this;
            }

            /**
             * <pre>
             ** 更新时间
             * </pre>
             *
             * <code>int64 update_time = 2;</code>
             */
            @Override
            public long getUpdateTime() {
                return instance.getUpdateTime();
            }
            /**
             * <pre>
             ** 更新时间
             * </pre>
             *
             * <code>int64 update_time = 2;</code>
             */
            public Builder setUpdateTime(long value) {
                // Stores the number unchanged; 0 counts as not set on the wire and in merges.
                copyOnWrite();
                instance.setUpdateTime(value);
                return this;
            }
            /**
             * <pre>
             ** 更新时间
             * </pre>
             *
             * <code>int64 update_time = 2;</code>
             */
            public Builder clearUpdateTime() {
                copyOnWrite();
                instance.clearUpdateTime();
                return this;
            }

            // @@protoc_insertion_point(builder_scope:Avatar)
        }
        /**
         * Same dispatch as UserProfile's dynamicMethod, simpler because Avatar has no list or
         * message fields: MAKE_IMMUTABLE has nothing to freeze, and a merge only compares two
         * scalars.
         */
        @Override
        @SuppressWarnings({"unchecked", "fallthrough"})
        protected final Object dynamicMethod(
                MethodToInvoke method,
                Object arg0, Object arg1) {
            switch (method) {
                case NEW_MUTABLE_INSTANCE: {
                    return new Avatar();
                }
                case IS_INITIALIZED: {
                    return DEFAULT_INSTANCE;
                }
                case MAKE_IMMUTABLE: {
                    // The fields are a String and a long, so no state needs freezing.
                    return null;
                }
                case NEW_BUILDER: {
                    return new Builder();
                }
                case VISIT: {
                    Visitor visitor = (Visitor) arg0;
                    Avatar other = (Avatar) arg1;
                    // A merge keeps this url unless other's is non-empty, and this time unless
                    // other's is non-zero; merging an empty url with time 5 into url "x" with time
                    // 3 gives url "x" and time 5.
                    url_ = visitor.visitString(!url_.isEmpty(), url_,
                            !other.url_.isEmpty(), other.url_);
                    updateTime_ = visitor.visitLong(updateTime_ != 0L, updateTime_,
                            other.updateTime_ != 0L, other.updateTime_);
                    if (visitor == MergeFromVisitor
                            .INSTANCE) {
                    }
                    return this;
                }
                case MERGE_FROM_STREAM: {
                    CodedInputStream input = (CodedInputStream) arg0;
                    ExtensionRegistryLite extensionRegistry =
                            (ExtensionRegistryLite) arg1;
                    // Reads tags until end of input or an end-group tag; unknown fields are
                    // skipped and dropped.
                    boolean done = false;
                    try {
                        while (!done) {
                            int tag = input.readTag();
                            switch (tag) {
                                case 0:
                                    done = true;
                                    break;
                                default: {
                                    // An end-group tag makes skipField return false, which ends
                                    // the loop.
                                    if (!input.skipField(tag)) {
                                        done = true;
                                    }
                                    break;
                                }
                                // 10 = 1 << 3 | 2: the url, UTF-8 checked by
                                // readStringRequireUtf8.
                                case 10: {
                                    String s = input.readStringRequireUtf8();

                                    url_ = s;
                                    break;
                                }
                                // 16 = 2 << 3 | 0: the update time as a varint; a later occurrence
                                // overwrites an earlier one.
                                case 16: {

                                    updateTime_ = input.readInt64();
                                    break;
                                }
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Wrapped for the same reason as in UserProfile: dynamicMethod cannot
                        // throw checked exceptions, and the partly filled Avatar travels with the
                        // error.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                    // fall through
                }
                // Also reached by fall-through after a finished stream merge; the parsed data is
                // in this instance, not in the returned default.
                case GET_DEFAULT_INSTANCE: {
                    return DEFAULT_INSTANCE;
                }
                case GET_PARSER: {
                    // Same double-checked lazy creation as UserProfile's parser, locked on
                    // Avatar.class.
                    if (PARSER == null) {
                        synchronized (Avatar.class) {
                            if (PARSER == null) {
                                PARSER =
                                        new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    return PARSER;
                }
            }
            throw new UnsupportedOperationException();
        }


        // @@protoc_insertion_point(class_scope:Avatar)
        private static final Avatar DEFAULT_INSTANCE;
        static {
            // Frozen default used by clearUrl, by Avatar's parsers and by every Avatar builder.
            Avatar defaultInstance = new Avatar();
            DEFAULT_INSTANCE = defaultInstance;
            defaultInstance.makeImmutable();
        }

        public static Avatar getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private static volatile Parser<Avatar> PARSER;

        /**
         * Used by UserProfile's parse case 50 to read each nested avatar.
         */
        public static Parser<Avatar> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }
    }

    /**
     * Read-only view shared by Avatar and its Builder, so code that only reads avatars can accept
     * either; UserProfile.getAvatarsOrBuilderList exposes the avatar list through it.
     */
    public interface AvatarOrBuilder extends
            // @@protoc_insertion_point(interface_extends:Avatar)
            MessageLiteOrBuilder {

        /**
         * <pre>
         **
         * 头像链接
         * </pre>
         *
         * <code>string url = 1;</code>
         */
        String getUrl();
        /**
         * <pre>
         **
         * 头像链接
         * </pre>
         *
         * <code>string url = 1;</code>
         */
        ByteString
        getUrlBytes();

        /**
         * <pre>
         ** 更新时间
         * </pre>
         *
         * <code>int64 update_time = 2;</code>
         */
        long getUpdateTime();
    }

    /**
     * <pre>
     **
     * 用户状态
     * </pre>
     *
     * Protobuf enum {@code UserStatus}
     */
    public enum UserStatus
            implements Internal.EnumLite {
        /**
         * <pre>
         ** 待激活
         * </pre>
         *
         * <code>INACTIVE = 0;</code>
         */
        INACTIVE(0),
        /**
         * <code>ACTIVE = 1;</code>
         */
        ACTIVE(1),
        /**
         * <code>FORBIDDEN = 2;</code>
         */
        FORBIDDEN(2),
        /**
         * <code>MUTE = 3;</code>
         */
        MUTE(3),
        /**
         * Returned by UserProfile.getUserStatus for stored numbers that have no constant;
         * forNumber never returns it, not even for -1.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <pre>
         ** 待激活
         * </pre>
         *
         * <code>INACTIVE = 0;</code>
         */
        public static final int INACTIVE_VALUE = 0;
        /**
         * <code>ACTIVE = 1;</code>
         */
        public static final int ACTIVE_VALUE = 1;
        /**
         * <code>FORBIDDEN = 2;</code>
         */
        public static final int FORBIDDEN_VALUE = 2;
        /**
         * <code>MUTE = 3;</code>
         */
        public static final int MUTE_VALUE = 3;


        /**
         * Returns the number given to the constructor for every constant, including -1 for
         * UNRECOGNIZED.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static UserStatus valueOf(int value) {
            // Forwards to forNumber, so it returns null for an unknown number rather than
            // UNRECOGNIZED.
            return forNumber(value);
        }

        /**
         * Maps 0 to 3 onto constants and every other number to null; the profile getters turn that
         * null into UNRECOGNIZED.
         */
        public static UserStatus forNumber(int value) {
            switch (value) {
                case 0: return INACTIVE;
                case 1: return ACTIVE;
                case 2: return FORBIDDEN;
                case 3: return MUTE;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<UserStatus>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Adapter for looking up constants by number; it delegates to forNumber, so an unknown
         * number gives null.
         */
        private static final Internal.EnumLiteMap<
                UserStatus> internalValueMap =
                new Internal.EnumLiteMap<UserStatus>() {
                    @Override
                    public UserStatus findValueByNumber(int number) {
                        return UserStatus.forNumber(number);
                    }
                };


        /**
         * Wire number fixed for each constant at construction.
         */
        private final int value;

        UserStatus(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:UserStatus)
    }

    /**
     * <pre>
     **
     * 性别
     * </pre>
     *
     * Protobuf enum {@code Gender}
     */
    public enum Gender
            implements Internal.EnumLite {
        /**
         * <code>UNKNOWN = 0;</code>
         */
        UNKNOWN(0),
        /**
         * <code>MALE = 1;</code>
         */
        MALE(1),
        /**
         * <code>FEMALE = 2;</code>
         */
        FEMALE(2),
        /**
         * Returned by getGender when the stored number is not 0, 1 or 2; never produced by
         * forNumber.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UNKNOWN = 0;</code>
         */
        public static final int UNKNOWN_VALUE = 0;
        /**
         * <code>MALE = 1;</code>
         */
        public static final int MALE_VALUE = 1;
        /**
         * <code>FEMALE = 2;</code>
         */
        public static final int FEMALE_VALUE = 2;


        /**
         * Gives the constructor's number unchanged, so UNRECOGNIZED yields -1.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static Gender valueOf(int value) {
            return forNumber(value);
        }

        /**
         * 0 to 2 map to UNKNOWN, MALE and FEMALE; anything else gives null.
         */
        public static Gender forNumber(int value) {
            switch (value) {
                case 0: return UNKNOWN;
                case 1: return MALE;
                case 2: return FEMALE;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<Gender>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Delegates to forNumber, with the same null for unknown numbers.
         */
        private static final Internal.EnumLiteMap<
                Gender> internalValueMap =
                new Internal.EnumLiteMap<Gender>() {
                    @Override
                    public Gender findValueByNumber(int number) {
                        return Gender.forNumber(number);
                    }
                };


        private final int value;

        Gender(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:Gender)
    }

    /**
     * Enum behind cmccUserUpdateStatus_; it follows the same number scheme as UserStatus and
     * Gender, with 0 as the value left off the wire.
     */
    public enum CmccUserUpdateStatus implements
            // @@protoc_insertion_point(enum_implements:CmccUserUpdateStatus)
            Internal.EnumLite {
        UPDATE_STATUS_UNKNOWN(0),
        UPDATED(1),
        NOT_UPDATED(2),
        /**
         * Returned by the profile's getCmccUserUpdateStatus for numbers with no constant;
         * forNumber never returns it.
         */
        UNRECOGNIZED(-1),
        ;

        /**
         * <code>UPDATE_STATUS_UNKNOWN = 0;</code>
         */
        public static final int UPDATE_STATUS_UNKNOWN_VALUE = 0;
        /**
         * <code>UPDATED = 1;</code>
         */
        public static final int UPDATED_VALUE = 1;
        /**
         * <code>NOT_UPDATED = 2;</code>
         */
        public static final int NOT_UPDATED_VALUE = 2;


        /**
         * Returns -1 for UNRECOGNIZED, as in the other enums.
         */
        @Override
        public final int getNumber() {
            return value;
        }

        /**
         * @deprecated Use {@link #forNumber(int)} instead.
         */
        @Deprecated
        public static CmccUserUpdateStatus valueOf(int value) {
            return forNumber(value);
        }

        /**
         * 0, 1 and 2 map to constants; any other number, negative ones included, gives null.
         */
        public static CmccUserUpdateStatus forNumber(int value) {
            switch (value) {
                case 0: return UPDATE_STATUS_UNKNOWN;
                case 1: return UPDATED;
                case 2: return NOT_UPDATED;
                default: return null;
            }
        }

        public static Internal.EnumLiteMap<CmccUserUpdateStatus>
        internalGetValueMap() {
            return internalValueMap;
        }
        /**
         * Delegates to forNumber; unknown numbers give null.
         */
        private static final Internal.EnumLiteMap<
                CmccUserUpdateStatus> internalValueMap =
                new Internal.EnumLiteMap<CmccUserUpdateStatus>() {
                    @Override
                    public CmccUserUpdateStatus findValueByNumber(int number) {
                        return CmccUserUpdateStatus.forNumber(number);
                    }
                };


        private final int value;

        /**
         * Stores the wire number that getNumber returns.
         */
        CmccUserUpdateStatus(int value) {
            this.value = value;
        }

        // @@protoc_insertion_point(enum_scope:CmccUserUpdateStatus)
    }

}
