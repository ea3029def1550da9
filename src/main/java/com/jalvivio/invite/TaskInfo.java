package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * Nine singular fields numbered 1 to 9. Each value on the wire carries its field number, so
 * renumbering a field breaks reading of data already serialized.
 */
public final class TaskInfo extends
        GeneratedMessageLite<TaskInfo,
                TaskInfo.TaskInfoBuilder> implements
        TaskInfoOrBuilder {
    /**
     * Every string starts as "" rather than null, because writeTo, getSerializedSize and VISIT
     * call isEmpty() on these fields without a null check.
     */
    private TaskInfo() {
        code_ = "";
        name_ = "";
        actionDetails_ = "";
        desc_ = "";
        tag_ = "";
    }
    private String code_;
    /**
     * <code>string code = 1;</code>
     * @return The code.
     */
    public String getCode() {
        return code_;
    }
    /**
     * <code>string code = 1;</code>
     * @return The bytes for code.
     */
    public ByteString getCodeBytes() {
        // Encodes code_ as UTF-8 anew on every call, so a caller needing the bytes repeatedly
        // should keep the result.
        return ByteString.copyFromUtf8(code_);
    }
    /**
     * <code>string code = 1;</code>
     * @param value The code to set.
     */
    private void setCode(
            String value) {
        // Null is refused. An absent value is held as "" instead.
        if (value == null) {
            throw new NullPointerException();
        }

        code_ = value;
    }
    /**
     * <code>string code = 1;</code>
     * @param value The bytes for code to set.
     */
    private void setCodeBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        // Rejects bytes that are not valid UTF-8 before they are stored as a String.
        checkByteStringIsUtf8(value);
        code_ = value.toStringUtf8();

    }

    private String name_;
    /**
     * <code>string name = 2;</code>
     * @return The name.
     */
    public String getName() {
        return name_;
    }
    /**
     * <code>string name = 2;</code>
     * @return The bytes for name.
     */
    public ByteString getNameBytes() {
        return ByteString.copyFromUtf8(name_);
    }
    /**
     * <code>string name = 2;</code>
     * @param value The name to set.
     */
    private void setName(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        name_ = value;
    }
    /**
     * <code>string name = 2;</code>
     * @param value The bytes for name to set.
     */
    private void setNameBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        name_ = value.toStringUtf8();

    }

    private long rewardGold_;
    /**
     * <code>int64 reward_gold = 3;</code>
     * @return The rewardGold.
     */
    public long getRewardGold() {
        return rewardGold_;
    }
    /**
     * <code>int64 reward_gold = 3;</code>
     * @param value The rewardGold to set.
     */
    private void setRewardGold(long value) {

        rewardGold_ = value;
    }

    private long rewardSilver_;
    /**
     * <code>int64 reward_silver = 4;</code>
     * @return The rewardSilver.
     */
    public long getRewardSilver() {
        return rewardSilver_;
    }
    /**
     * <code>int64 reward_silver = 4;</code>
     * @param value The rewardSilver to set.
     */
    private void setRewardSilver(long value) {

        rewardSilver_ = value;
    }

    private int statusValue_;
    /**
     * <code>ActivityStatus status = 5;</code>
     * @return The enum numeric value on the wire for status.
     */
    public int getStatusValue() {
        return statusValue_;
    }
    /**
     * <code>ActivityStatus status = 5;</code>
     * @return The status.
     */
    public ActivityStatus getStatus() {
        // A number with no ActivityStatus constant comes back as UNRECOGNIZED. The raw number
        // stays in statusValue_ and writeTo still writes it.
        ActivityStatus result = ActivityStatus.forNumber(statusValue_);
        return result == null ? ActivityStatus.UNRECOGNIZED : result;
    }
    /**
     * <code>ActivityStatus status = 5;</code>
     * @param value The enum numeric value on the wire for status to set.
     */
    private void setStatusValue(int value) {
        // Stores any int unchecked, including numbers ActivityStatus has no constant for.
        statusValue_ = value;
    }
    /**
     * <code>ActivityStatus status = 5;</code>
     * @param value The status to set.
     */
    private void setStatus(ActivityStatus value) {
        if (value == null) {
            throw new NullPointerException();
        }

        statusValue_ = value.getNumber();

    }

    private int actionValue_;
    /**
     * <code>ActivityAction action = 6;</code>
     * @return The enum numeric value on the wire for action.
     */
    public int getActionValue() {
        return actionValue_;
    }
    /**
     * <code>ActivityAction action = 6;</code>
     * @return The action.
     */
    public ActivityAction getAction() {
        // As in getStatus, an unknown number maps to UNRECOGNIZED while actionValue_ keeps the
        // original.
        ActivityAction result = ActivityAction.forNumber(actionValue_);
        return result == null ? ActivityAction.UNRECOGNIZED : result;
    }
    /**
     * <code>ActivityAction action = 6;</code>
     * @param value The enum numeric value on the wire for action to set.
     */
    private void setActionValue(int value) {
        actionValue_ = value;
    }
    /**
     * <code>ActivityAction action = 6;</code>
     * @param value The action to set.
     */
    private void setAction(ActivityAction value) {
        if (value == null) {
            throw new NullPointerException();
        }

        actionValue_ = value.getNumber();

    }

    private String actionDetails_;
    /**
     * <code>string action_details = 7;</code>
     * @return The actionDetails.
     */
    public String getActionDetails() {
        return actionDetails_;
    }
    /**
     * <code>string action_details = 7;</code>
     * @return The bytes for actionDetails.
     */
    public ByteString getActionDetailsBytes() {
        return ByteString.copyFromUtf8(actionDetails_);
    }
    /**
     * <code>string action_details = 7;</code>
     * @param value The actionDetails to set.
     */
    private void setActionDetails(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        actionDetails_ = value;
    }
    /**
     * <code>string action_details = 7;</code>
     * @param value The bytes for actionDetails to set.
     */
    private void setActionDetailsBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        actionDetails_ = value.toStringUtf8();

    }

    private String desc_;
    /**
     * <code>string desc = 8;</code>
     * @return The desc.
     */
    public String getDesc() {
        return desc_;
    }
    /**
     * <code>string desc = 8;</code>
     * @return The bytes for desc.
     */
    public ByteString getDescBytes() {
        return ByteString.copyFromUtf8(desc_);
    }
    /**
     * <code>string desc = 8;</code>
     * @param value The desc to set.
     */
    private void setDesc(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        desc_ = value;
    }
    /**
     * <code>string desc = 8;</code>
     * @param value The bytes for desc to set.
     */
    private void setDescBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        desc_ = value.toStringUtf8();

    }

    private String tag_;
    /**
     * <code>string tag = 9;</code>
     * @return The tag.
     */
    public String getTag() {
        return tag_;
    }
    /**
     * <code>string tag = 9;</code>
     * @return The bytes for tag.
     */
    public ByteString getTagBytes() {
        return ByteString.copyFromUtf8(tag_);
    }
    /**
     * <code>string tag = 9;</code>
     * @param value The tag to set.
     */
    private void setTag(
            String value) {
        if (value == null) {
            throw new NullPointerException();
        }

        tag_ = value;
    }
    /**
     * <code>string tag = 9;</code>
     * @param value The bytes for tag to set.
     */
    private void setTagBytes(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }
        checkByteStringIsUtf8(value);
        tag_ = value.toStringUtf8();

    }

    /**
     * Fields at their default ("" or 0, or the UNDEFINED enum constant) are skipped, so a message
     * with every field at its default writes zero bytes. Each condition here must match the one in
     * getSerializedSize, or the precomputed size disagrees with the bytes written.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!this.code_.isEmpty()) {
            // The tag goes first: field 1, length-delimited, written as byte 10.
            output.writeString(1, getCode());
        }
        if (!this.name_.isEmpty()) {
            output.writeString(2, getName());
        }
        if (this.rewardGold_ != 0L) {
            output.writeInt64(3, this.rewardGold_);
        }
        if (this.rewardSilver_ != 0L) {
            output.writeInt64(4, this.rewardSilver_);
        }
        if (this.statusValue_ != ActivityStatus.UNDEFINED_ACTIVITY_STATUS.getNumber()) {
            output.writeEnum(5, this.statusValue_);
        }
        if (this.actionValue_ != ActivityAction.UNDEFINED_ACTIVITY_ACTION.getNumber()) {
            output.writeEnum(6, this.actionValue_);
        }
        if (!this.actionDetails_.isEmpty()) {
            output.writeString(7, getActionDetails());
        }
        if (!this.desc_.isEmpty()) {
            output.writeString(8, getDesc());
        }
        if (!this.tag_.isEmpty()) {
            output.writeString(9, getTag());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 marks the size as not yet computed. After the first call the cached value is
        // returned, so a field changed later would not be reflected.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!this.code_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(1, getCode());
        }
        if (!this.name_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(2, getName());
        }
        if (this.rewardGold_ != 0L) {
            // A negative int64 always counts as a ten-byte varint plus its tag byte.
            size += CodedOutputStream.computeInt64Size(3, this.rewardGold_);
        }
        if (this.rewardSilver_ != 0L) {
            size += CodedOutputStream.computeInt64Size(4, this.rewardSilver_);
        }
        if (this.statusValue_ != ActivityStatus.UNDEFINED_ACTIVITY_STATUS.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(5, this.statusValue_);
        }
        if (this.actionValue_ != ActivityAction.UNDEFINED_ACTIVITY_ACTION.getNumber()) {
            size += CodedOutputStream
                    .computeEnumSize(6, this.actionValue_);
        }
        if (!this.actionDetails_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(7, getActionDetails());
        }
        if (!this.desc_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(8, getDesc());
        }
        if (!this.tag_.isEmpty()) {
            size += CodedOutputStream.computeStringSize(9, getTag());
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * These getters read through to the message held in instance. This class declares no setters,
     * so values are only read here.
     */
    public static final class TaskInfoBuilder extends
            GeneratedMessageLite.Builder<
                    TaskInfo, TaskInfoBuilder> implements
            TaskInfoOrBuilder {
        private TaskInfoBuilder() {
            super(DEFAULT_INSTANCE);
        }

        /**
         * <code>string code = 1;</code>
         * @return The code.
         */
        public String getCode() {
            return instance.getCode();
        }
        /**
         * <code>string code = 1;</code>
         * @return The bytes for code.
         */
        public ByteString getCodeBytes() {
            return instance.getCodeBytes();
        }

        /**
         * <code>string name = 2;</code>
         * @return The name.
         */
        public String getName() {
            return instance.getName();
        }
        /**
         * <code>string name = 2;</code>
         * @return The bytes for name.
         */
        public ByteString getNameBytes() {
            return instance.getNameBytes();
        }

        /**
         * <code>int64 reward_gold = 3;</code>
         * @return The rewardGold.
         */
        public long getRewardGold() {
            return instance.getRewardGold();
        }

        /**
         * <code>int64 reward_silver = 4;</code>
         * @return The rewardSilver.
         */
        public long getRewardSilver() {
            return instance.getRewardSilver();
        }

        /**
         * <code>ActivityStatus status = 5;</code>
         * @return The enum numeric value on the wire for status.
         */
        public int getStatusValue() {
            return instance.getStatusValue();
        }
        /**
         * <code>ActivityStatus status = 5;</code>
         * @return The status.
         */
        public ActivityStatus getStatus() {
            return instance.getStatus();
        }

        /**
         * <code>ActivityAction action = 6;</code>
         * @return The enum numeric value on the wire for action.
         */
        public int getActionValue() {
            return instance.getActionValue();
        }
        /**
         * <code>ActivityAction action = 6;</code>
         * @return The action.
         */
        public ActivityAction getAction() {
            return instance.getAction();
        }

        /**
         * <code>string action_details = 7;</code>
         * @return The actionDetails.
         */
        public String getActionDetails() {
            return instance.getActionDetails();
        }
        /**
         * <code>string action_details = 7;</code>
         * @return The bytes for actionDetails.
         */
        public ByteString getActionDetailsBytes() {
            return instance.getActionDetailsBytes();
        }

        /**
         * <code>string desc = 8;</code>
         * @return The desc.
         */
        public String getDesc() {
            return instance.getDesc();
        }
        /**
         * <code>string desc = 8;</code>
         * @return The bytes for desc.
         */
        public ByteString getDescBytes() {
            return instance.getDescBytes();
        }

        /**
         * <code>string tag = 9;</code>
         * @return The tag.
         */
        public String getTag() {
            return instance.getTag();
        }
        /**
         * <code>string tag = 9;</code>
         * @return The bytes for tag.
         */
        public ByteString getTagBytes() {
            return instance.getTagBytes();
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new TaskInfo();
            }
            // A non-null reply reports the message as initialized. No field is required, so there
            // is nothing to check.
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Nothing to freeze, since every field is a String, long or int.
                return null;
            }
            case NEW_BUILDER: {
                return new TaskInfoBuilder();
            }
            case VISIT: {
                // For each field, both sides pass whether they hold a non-default value, so the
                // visitor can choose which value to keep.
                Visitor visitor = (Visitor) arg0;
                TaskInfo other = (TaskInfo) arg1;
                code_ = visitor.visitString(!code_.isEmpty(), code_,
                        !other.code_.isEmpty(), other.code_);
                name_ = visitor.visitString(!name_.isEmpty(), name_,
                        !other.name_.isEmpty(), other.name_);
                rewardGold_ = visitor.visitLong(rewardGold_ != 0L, rewardGold_,
                        other.rewardGold_ != 0L, other.rewardGold_);
                rewardSilver_ = visitor.visitLong(rewardSilver_ != 0L, rewardSilver_,
                        other.rewardSilver_ != 0L, other.rewardSilver_);
                statusValue_ = visitor.visitInt(statusValue_ != 0, statusValue_,
                        other.statusValue_ != 0, other.statusValue_);
                actionValue_ = visitor.visitInt(actionValue_ != 0, actionValue_,
                        other.actionValue_ != 0, other.actionValue_);
                actionDetails_ = visitor.visitString(!actionDetails_.isEmpty(), actionDetails_,
                        !other.actionDetails_.isEmpty(), other.actionDetails_);
                desc_ = visitor.visitString(!desc_.isEmpty(), desc_,
                        !other.desc_.isEmpty(), other.desc_);
                tag_ = visitor.visitString(!tag_.isEmpty(), tag_,
                        !other.tag_.isEmpty(), other.tag_);
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // A tag is the field number shifted left by three, OR'd with the wire
                        // type. Field 3 as a varint gives 3 << 3 | 0 = 24, and field 7
                        // length-delimited gives 7 << 3 | 2 = 58. A field seen more than once
                        // keeps the last value read.
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at end of input, which ends the loop.
                            case 0:
                                done = true;
                                break;
                            case 10:
                                // Fails the parse on bytes that are not valid UTF-8.
                                code_ = input.readStringRequireUtf8();
                                break;
                            case 18:
                                name_ = input.readStringRequireUtf8();
                                break;
                            case 24:
                                rewardGold_ = input.readInt64();
                                break;
                            case 32:
                                rewardSilver_ = input.readInt64();
                                break;
                            case 40:
                                statusValue_ = input.readEnum();
                                break;
                            case 48:
                                actionValue_ = input.readEnum();
                                break;
                            case 58:
                                actionDetails_ = input.readStringRequireUtf8();
                                break;
                            case 66:
                                desc_ = input.readStringRequireUtf8();
                                break;
                            case 74:
                                tag_ = input.readStringRequireUtf8();
                                break;
                            default:
                                // Unknown fields are skipped and dropped. skipField returns false
                                // on an end-group tag, which also ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Attaches this partly filled message to the exception, then wraps it,
                        // because dynamicMethod declares no checked exceptions.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Any other I/O failure becomes an InvalidProtocolBufferException the same
                        // way, keeping only the message text.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(e.getMessage())
                                        .setUnfinishedMessage(this));
                    }
                }
                return DEFAULT_INSTANCE;
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            // Double-checked locking. The volatile PARSER makes the parser built under the lock
            // visible to other threads, and the second read inside the lock stops two threads from
            // each building one.
            case GET_PARSER: {
                Parser<TaskInfo> parser = PARSER;
                if (parser == null) {
                    synchronized (TaskInfo.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<TaskInfo>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Reached for any MethodToInvoke value not handled above.
        throw new UnsupportedOperationException();
    }

    private static final TaskInfo DEFAULT_INSTANCE;
    public static TaskInfo getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    static {
        // The shared empty message, frozen before use. Builders and the parser start from it.
        DEFAULT_INSTANCE = new TaskInfo();
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Created lazily by GET_PARSER. It must stay volatile for the unlocked first read there.
     */
    private static volatile Parser<TaskInfo> PARSER;

    /**
     * getParserForType ends up in the GET_PARSER case above.
     */
    public static Parser<TaskInfo> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
