/*
 * Holds one page of MessageItem entries as a protobuf-lite message with a done flag (field 1), a
 * next page version (field 2) and repeated items (field 3). dynamicMethod is the runtime's single
 * entry point for creating instances and builders, merging, parsing from a stream and fetching the
 * parser or default instance. writeTo and getSerializedSize must agree field by field, since the
 * size is cached and used when writing. The builder only reads through to the instance it wraps,
 * and its list view is read-only.
 */
package com.jalvivio.message;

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

public final class MessageItemPageResponse extends
        GeneratedMessageLite<MessageItemPageResponse, MessageItemPageResponse.MessageItemPageResponseBuilder> implements MessageItemPageResponseOrBuilder {
    /**
     * items_ begins as the library's unmodifiable empty list; parsing replaces it with a mutable
     * copy before adding.
     */
    private MessageItemPageResponse() {
        items_ = emptyProtobufList();
    }
    private int bitField0;
    /**
     * Field 1; false is never written.
     */
    private boolean isDone_;

    public boolean getIsDone() {
        return isDone_;
    }

    private void setIsDone(boolean value) {

        isDone_ = value;
    }

    /**
     * Field 2; zero is never written.
     */
    private long nextPageVersion_;

    public long getNextPageVersion() {
        return nextPageVersion_;
    }

    private void setNextPageVersion(long value) {

        nextPageVersion_ = value;
    }

    /**
     * Field 3, repeated in wire order.
     */
    private Internal.ProtobufList<MessageItem> items_;

    /**
     * Returns the internal list itself; after MAKE_IMMUTABLE any change throws.
     */
    public List<MessageItem> getItemsList() {
        return items_;
    }

    public List<? extends MessageItemOrBuilder>
    getItemsOrBuilderList() {
        return items_;
    }

    public int getItemsCount() {
        return items_.size();
    }
    /**
     * Order and skip tests here must match getSerializedSize; an empty message writes nothing.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {

        if (isDone_ != false) {
            output.writeBool(1, isDone_);
        }
        if (nextPageVersion_ != 0L) {
            output.writeInt64(2, nextPageVersion_);
        }
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(3, items_.get(i));
        }
    }

    public int getSerializedSize() {
        // Cached after the first call; -1 marks not yet computed.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (isDone_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(1, isDone_);
        }
        if (nextPageVersion_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(2, nextPageVersion_);
        }
        // Each item adds its tag, a length varint and its body; two items of 10 bytes each add 12
        // bytes apiece, 24 in all.
        for (int i = 0; i < items_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(3, items_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }


    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageItemPageResponse();
            }
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            case MAKE_IMMUTABLE: {
                items_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new MessageItemPageResponseBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                MessageItemPageResponse other = (MessageItemPageResponse) arg1;
                // False is the default, so the value itself serves as presence; merging takes
                // other's value only when it is true.
                isDone_ = visitor.visitBoolean(isDone_, isDone_,
                        other.isDone_, other.isDone_);
                // Merging keeps this value only when other's is 0.
                nextPageVersion_ = visitor.visitLong(nextPageVersion_ != 0L, nextPageVersion_,
                        other.nextPageVersion_ != 0L, other.nextPageVersion_);
                // A merge visit concatenates: this list's items, then other's.
                items_= visitor.visitList(items_, other.items_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField0 |= other.bitField0;
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        // tag = (field number << 3) | wire type
                        int tag = input.readTag();
                        // default is placed before the numbered cases but Java still checks every
                        // label first; tag 0 ends the loop.
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                // A false result marks an end-group tag, which ends the message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            // 8 = field 1, varint.
                            case 8: {

                                isDone_ = input.readBool();
                                break;
                            }
                            // 16 = field 2, varint.
                            case 16: {

                                nextPageVersion_ = input.readInt64();
                                break;
                            }
                            // 26 = field 3, length-delimited; every occurrence adds one
                            // MessageItem.
                            case 26: {
                                // Needed because items_ may still be the frozen default list.
                                if (!items_.isModifiable()) {
                                    items_ =
                                            mutableCopy(items_);
                                }
                                items_.add(
                                        input.readMessage(MessageItem.parser(), extensionRegistry));
                                break;
                            }
                        }
                    }
                    break;
                } catch (InvalidProtocolBufferException e) {
                    // Checked parse errors are turned unchecked here, keeping the partly filled
                    // message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            case GET_PARSER: {
                // Built lazily once; volatile plus the class lock keep two threads from publishing
                // different parsers.
                if (parser == null) {
                    synchronized (MessageItemPageResponse.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser<MessageItemPageResponse>(
                                    defaultInstance);
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return defaultInstance;
    }


    /**
     * Created and frozen in the static block; returned for default-instance and builder starts, so
     * it must stay unchanged.
     */
    private static final MessageItemPageResponse defaultInstance;
    static {
        defaultInstance = new MessageItemPageResponse();

        defaultInstance.makeImmutable();
    }

    public static MessageItemPageResponse getDefaultInstance() {
        return defaultInstance;
    }

    private static volatile Parser<MessageItemPageResponse> parser;

    public static final class MessageItemPageResponseBuilder extends
            GeneratedMessageLite.Builder<
                    MessageItemPageResponse, MessageItemPageResponseBuilder> implements
            MessageItemPageResponseOrBuilder{
        /**
         * Begins from the frozen default; the base builder copies before any write.
         */
        private MessageItemPageResponseBuilder() {
            super(defaultInstance);
        }


        public boolean getIsDone() {
            return instance.getIsDone();
        }

        public long getNextPageVersion() {
            return instance.getNextPageVersion();
        }

        /**
         * Read-only view over the builder's current list.
         */
        public List<MessageItem> getItemsList() {
            return Collections.unmodifiableList(
                    instance.getItemsList());
        }

        public int getItemsCount() {
            return instance.getItemsCount();
        }
    }


}
