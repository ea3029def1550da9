/*
 * Holds a sync result: a nested EmojiInfo message, an isDone flag and a maxVersion number, encoded
 * as protobuf-lite fields 1 to 3. Callers read through getters; the setters are private, and
 * fields are filled by stream parsing or by merging another instance through VISIT. dynamicMethod
 * answers the library's requests for instances, merging, parsing and the parser. A repeated
 * emojiProto entry in the input is merged into the earlier one instead of replacing it.
 */
package com.jalvivio.emoji;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

/**
 * <pre>
 * 符号的同步状态
 * </pre>
 */
public final class EmojiSyncResult extends
        GeneratedMessageLite<EmojiSyncResult, EmojiSyncResult.Builder> implements
        EmojiSyncResultOrBuilder {
    private EmojiSyncResult() {
    }

    /**
     * null means absent; this presence is what decides whether field 1 is written, even when the
     * nested message holds only defaults.
     */
    private EmojiInfo emojiProto;

    /**
     * <pre>
     * 符号的数据
     * </pre>
     *
     * <code>.EmojiInfo emojiProto = 1;</code>
     */
    public EmojiInfo getEmojiProto() {
        // Never returns null: an absent message reads as EmojiInfo's default instance, so absent
        // and all-default look alike through this getter.
        return emojiProto == null ? EmojiInfo.getDefaultInstance() : emojiProto;
    }

    /**
     * <pre>
     * 符号的数据
     * </pre>
     *
     * <code>.EmojiInfo emojiProto = 1;</code>
     */
    private void setEmojiProto(EmojiInfo value) {
        if (value == null) {
            throw new NullPointerException();
        }
        emojiProto = value;

    }

    /**
     * <pre>
     * 符号的数据
     * </pre>
     *
     * <code>.EmojiInfo emojiProto = 1;</code>
     */
    private void setEmojiProto(EmojiInfo.Builder builderForValue) {
        // The builder's current state is built into a new message; later changes to that builder
        // do not reach this field.
        emojiProto = builderForValue.build();

    }

    /**
     * false is the default and is never written, so false and absent parse back the same.
     */
    private boolean isDone;

    /**
     * <pre>
     * 同步是否完成，完成为true
     * </pre>
     *
     * <code>bool isDone = 2;</code>
     */
    public boolean getIsDone() {
        return isDone;
    }

    /**
     * <pre>
     * 同步是否完成，完成为true
     * </pre>
     *
     * <code>bool isDone = 2;</code>
     */
    private void setIsDone(boolean value) {

        isDone = value;
    }

    /**
     * Zero is the default and is left out of the output.
     */
    private long maxVersion;

    /**
     * <pre>
     * 最大的版本号
     * </pre>
     *
     * <code>int64 maxVersion = 3;</code>
     */
    public long getMaxVersion() {
        return maxVersion;
    }

    /**
     * <pre>
     * 最大的版本号
     * </pre>
     *
     * <code>int64 maxVersion = 3;</code>
     */
    private void setMaxVersion(long value) {

        maxVersion = value;
    }

    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        // Field 1 is written whenever emojiProto is non-null, even if every field inside it is
        // default.
        if (emojiProto != null) {
            output.writeMessage(1, getEmojiProto());
        }
        if (isDone != false) {
            output.writeBool(2, isDone);
        }
        if (maxVersion != 0L) {
            output.writeInt64(3, maxVersion);
        }
    }

    @Override
    public int getSerializedSize() {
        // Cached after the first call; -1 marks "not yet computed". Example: isDone true adds
        // computeBoolSize(2, true) = 1 tag byte plus 1 value byte = 2.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (emojiProto != null) {
            size += CodedOutputStream
                    .computeMessageSize(1, getEmojiProto());
        }
        if (isDone != false) {
            size += CodedOutputStream
                    .computeBoolSize(2, isDone);
        }
        if (maxVersion != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(3, maxVersion);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * Reads go to the wrapped instance, so they show whatever the builder currently holds.
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    EmojiSyncResult, Builder> implements
            EmojiSyncResultOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         * 符号的数据
         * </pre>
         *
         * <code>.EmojiInfo emojiProto = 1;</code>
         */
        public EmojiInfo getEmojiProto() {
            return instance.getEmojiProto();
        }


        /**
         * <pre>
         * 同步是否完成，完成为true
         * </pre>
         *
         * <code>bool isDone = 2;</code>
         */
        public boolean getIsDone() {
            return instance.getIsDone();
        }


        /**
         * <pre>
         * 最大的版本号
         * </pre>
         *
         * <code>int64 maxVersion = 3;</code>
         */
        public long getMaxVersion() {
            return instance.getMaxVersion();
        }
    }

    /**
     * Dispatches the library's requests; arg0 and arg1 carry the visitor and other message for
     * VISIT, or the input stream and extension registry for MERGE_FROM_STREAM.
     */
    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmojiSyncResult();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EmojiSyncResult other = (EmojiSyncResult) arg1;
                // The merge visitor combines both nested messages when both are present and
                // otherwise keeps whichever is non-null.
                emojiProto = visitor.visitMessage(emojiProto, other.emojiProto);
                // With the merge visitor, a true isDone in other sets it here, but other's false
                // never clears a true already held.
                isDone = visitor.visitBoolean(isDone != false, isDone, other.isDone != false, other.isDone);
                maxVersion = visitor.visitLong(maxVersion != 0L, maxVersion, other.maxVersion != 0L, other.maxVersion);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Loops until tag 0 (end of input) or an end-group tag; unknown fields are skipped
                // and dropped.
                boolean done = false;
                while (!done) {
                    try {
                        // Tag 10 is field 1 length-delimited, 16 is field 2 and 24 is field 3,
                        // both varints (field number times 8 plus wire type).
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 10: {
                                // A second emojiProto entry is merged into the first: the old
                                // value becomes a builder, the new one is read and merged over it,
                                // so its non-default fields win.
                                EmojiInfo.Builder subBuilder = null;
                                if (emojiProto != null) {
                                    subBuilder = emojiProto.toBuilder();
                                }
                                emojiProto = input.readMessage(EmojiInfo.parser(), extensionRegistry);
                                if (subBuilder != null) {
                                    subBuilder.mergeFrom(emojiProto);
                                    // buildPartial skips the initialization check, so a merged
                                    // nested message is accepted as it stands.
                                    emojiProto = subBuilder.buildPartial();
                                }

                                break;
                            }
                            case 16: {

                                // Later occurrences overwrite earlier ones for both scalar fields.
                                isDone = input.readBool();
                                break;
                            }
                            case 24: {

                                maxVersion = input.readInt64();
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Fields read so far stay on this instance, attached as the unfinished
                        // message inside a RuntimeException.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // Plain I/O errors are rewrapped the same way so callers see one failure
                        // type.
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // fall through
            case GET_DEFAULT_INSTANCE: {
                // After a finished parse control falls through here; the result is
                // DEFAULT_INSTANCE, and the parsed data is in this instance.
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking creates the parser once; the volatile PARSER field
                // publishes it to other threads.
                if (PARSER == null) {
                    synchronized (EmojiSyncResult.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }


    private static final EmojiSyncResult DEFAULT_INSTANCE;

    static {
        // Built once at class load and frozen; Builder and the parser both start from it.
        DEFAULT_INSTANCE = new EmojiSyncResult();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static EmojiSyncResult getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<EmojiSyncResult> PARSER;


}
