/*
 * Defines a protobuf-lite response message with a completion flag (field 1), a server version
 * (field 2) and a list of emoji id strings (field 3). Parsing runs through the MERGE_FROM_STREAM
 * branch of dynamicMethod, which dispatches on raw wire tags and fills a fresh mutable instance.
 * writeTo and the cached getSerializedSize produce and measure the same encoding. A false flag, a
 * zero version and an empty list are left off the wire and read back as defaults. The builder here
 * only offers reads of the instance it wraps.
 */
package com.jalvivio.emoji;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public final class EmojiSyncResponse2 extends GeneratedMessageLite<EmojiSyncResponse2, EmojiSyncResponse2.EmojiSyncResponseBuilder> implements EmojiSyncResponseOrBuilder2 {

    /**
     * Empty, frozen instance from the static block; the builder and the parser start from it.
     */
    private static final EmojiSyncResponse2 defaultInstance;
    private int bitField;
    /**
     * Field 1; false is the default and is not written.
     */
    private boolean isDone;
    /**
     * Field 2; zero is the default and is not written.
     */
    private long serverVersion;
    /**
     * Field 3; starts as the shared empty list and is copied before the first parsed id is added.
     */
    private Internal.ProtobufList<String> emojiIds;
    /**
     * Created lazily in GET_PARSER under a class lock; volatile so the unlocked check sees a fully
     * built parser.
     */
    private static volatile Parser<EmojiSyncResponse2> parser;

    private EmojiSyncResponse2() {
        this.emojiIds = emptyProtobufList();
    }

    public boolean getIsDone() {
        return this.isDone;
    }


    private void setIsDone(boolean value) {
        this.isDone = value;
    }

    public long getServerVersion() {
        return this.serverVersion;
    }

    private void setServerVersion(long value) {
        this.serverVersion = value;
    }

    public List<String> getEmojiIdsList() {
        return this.emojiIds;
    }

    public int getEmojiIdsCount() {
        return this.emojiIds.size();
    }

    /**
     * Writes field 1 only when true and field 2 only when nonzero, then one field-3 entry per id
     * in list order.
     */
    public void writeTo(CodedOutputStream output) throws IOException {
        if (this.isDone) {
            output.writeBool(1, this.isDone);
        }
        if(this.serverVersion != 0L){
            output.writeInt64(2, this.serverVersion);
        }

        for(int i = 0; i < this.emojiIds.size(); ++i) {
            output.writeString(3, (String)this.emojiIds.get(i));
        }

    }

    /**
     * Computed once and cached in memoizedSerializedSize, where -1 means not yet computed.
     */
    public int getSerializedSize() {
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        } else {
            int dataSize = 0;
            // For field 1, computeBoolSize gives 2 bytes: one tag byte and one value byte.
            if (this.isDone) {
                dataSize += CodedOutputStream.computeBoolSize(1, this.isDone);
            }
            if (this.serverVersion != 0L) {
                dataSize += CodedOutputStream.computeInt64Size(2, this.serverVersion);
            }
            // size is reused as the id total: each id counts its length prefix plus its UTF-8
            // bytes, then one tag byte per id is added because tag 26 fits one byte; ids "a" and
            // "bc" give 2+3 plus 2 tags, so 7.
            int i = 0;
            for(size = 0; i < this.emojiIds.size(); ++i) {
                size += CodedOutputStream.computeStringSizeNoTag((String)this.emojiIds.get(i));
            }

            dataSize += size;
            // one tag byte per emoji id
            dataSize += 1 * this.getEmojiIdsList().size();
            this.memoizedSerializedSize = dataSize;
            return dataSize;
        }
    }

    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch(method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmojiSyncResponse2();
            // A non-null result reports the message as initialized; no field is checked.
            case IS_INITIALIZED:
                return defaultInstance;
            // Only the list needs freezing; the other fields are plain values.
            case MAKE_IMMUTABLE:
                this.emojiIds.makeImmutable();
                return null;
            case NEW_BUILDER:
                return new EmojiSyncResponseBuilder();
            case VISIT:
                Visitor visitor = (Visitor)arg0;
                EmojiSyncResponse2 other = (EmojiSyncResponse2)arg1;
                // The flag serves as its own presence, so in a merge a true in other sets this one
                // to true, but a false never clears it.
                this.isDone = visitor.visitBoolean(this.isDone, this.isDone, other.isDone, other.isDone);
                this.serverVersion = visitor.visitLong(this.serverVersion != 0L, this.serverVersion, other.serverVersion != 0L, other.serverVersion);
                // In a merge, other's ids are appended after these, and a nonzero version in other
                // replaces this one.
                this.emojiIds = visitor.visitList(this.emojiIds, other.emojiIds);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    this.bitField |= other.bitField;
                }
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream)arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite)arg1;
                boolean done = false;

                while(!done) {
                    try {
                        int tag = input.readTag();
                        switch(tag) {
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 as a varint (1<<3|0).
                            case 8:
                                this.isDone = input.readBool();
                                break;
                            // Tag 16 is field 2 as a varint; the last occurrence wins.
                            case 16:
                                this.serverVersion = input.readInt64();
                                break;
                            // Tag 26 is field 3, length-delimited; each occurrence appends one id,
                            // which must be valid UTF-8.
                            case 26:
                                String emojiId = input.readStringRequireUtf8();
                                if (!this.emojiIds.isModifiable()) {
                                    this.emojiIds = mutableCopy(this.emojiIds);
                                }
                                this.emojiIds.add(emojiId);
                                break;
                            // Unknown fields are skipped and not kept; an end-group tag stops the
                            // loop.
                            default:
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // The partly filled message is attached to the exception before it is
                        // wrapped.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        throw new RuntimeException((new InvalidProtocolBufferException(e.getMessage())).setUnfinishedMessage(this));
                    }
                }
            // The parse branch falls through here and returns the default instance; the parsed
            // values stay in this instance.
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                if (parser == null) {
                    synchronized(EmojiSyncResponse2.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<>(defaultInstance);
                        }
                    }
                }
                return parser;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public static EmojiSyncResponse2 getDefaultInstance() {
        return defaultInstance;
    }

    static {
        // Runs at class load and freezes the default, before any builder or parser can use it.
        defaultInstance = new EmojiSyncResponse2();
        defaultInstance.makeImmutable();
    }

    /**
     * Exposes reads of the wrapped instance only.
     */
    public static final class EmojiSyncResponseBuilder extends Builder<EmojiSyncResponse2, EmojiSyncResponseBuilder> implements EmojiSyncResponseOrBuilder2 {

        private EmojiSyncResponseBuilder() {
            super(defaultInstance);
        }

        public boolean getIsDone() {
            return ((EmojiSyncResponse2)this.instance).getIsDone();
        }

        public long getServerVersion() {
            return ((EmojiSyncResponse2)this.instance).getServerVersion();
        }

        /**
         * Read-only view, so callers cannot change the instance's list through the builder.
         */
        public List<String> getEmojiIdsList() {
            return Collections.unmodifiableList(((EmojiSyncResponse2)this.instance).getEmojiIdsList());
        }

        public int getEmojiIdsCount() {
            return ((EmojiSyncResponse2)this.instance).getEmojiIdsCount();
        }

    }


}
