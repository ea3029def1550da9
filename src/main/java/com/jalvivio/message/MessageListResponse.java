/*
 * Carries a list of MessageItem entries and a nextPageVersion value as a protobuf-lite message.
 * Parsing fills a fresh instance through the MERGE_FROM_STREAM branch of dynamicMethod, which
 * decodes each field-2 entry with MessageItem's parser and appends it. writeTo and
 * getSerializedSize emit field 1 only when it is non-zero, then every item in list order. The
 * items list starts as a shared empty list, is copied to a mutable one before the first add, and
 * is frozen by MAKE_IMMUTABLE. The Builder only reads through to the wrapped instance.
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

public final class MessageListResponse extends
        GeneratedMessageLite<MessageListResponse, MessageListResponse.Builder> implements
        MessageListResponseOrBuilder {
    private MessageListResponse() {
    }

    private static final MessageListResponse DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new MessageListResponse();
        DEFAULT_INSTANCE.makeImmutable();
    }

    private int bitField;
    private long nextPageVersion_;

    /**
     * @return The nextPageVersion.
     */
    public long getNextPageVersion() {
        return nextPageVersion_;
    }

    /**
     * @param value The nextPageVersion to set.
     */
    private void setNextPageVersion(long value) {

        nextPageVersion_ = value;
    }

    /**
     * Starts as the library's shared immutable empty list. It must be replaced by a mutableCopy
     * before any add, as the stream branch does.
     */
    private Internal.ProtobufList<MessageItem> items_ = emptyProtobufList();

    /**
     * @return A list containing the items.
     */
    public List<MessageItem> getItemsList() {
        // Returns the backing list itself, with no wrapper. Once MAKE_IMMUTABLE has run on this
        // message, the list refuses changes.
        return items_;
    }

    /**
     * @return A list containing the items.
     */
    public List<? extends MessageItemOrBuilder> getItemsOrBuilderList() {
        return items_;
    }

    /**
     * @return The count of items.
     */
    public int getItemsCount() {
        return items_.size();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {

        if (nextPageVersion_ != 0L) {
            output.writeInt64(1, nextPageVersion_);
        }
        // Each item is written as its own field-2 entry, so list order is kept and an empty list
        // writes nothing.
        for (int i = 0; i < items_.size(); i++) {
            output.writeMessage(2, items_.get(i));
        }
    }

    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        // A value other than -1 is the size cached by an earlier call and is returned without
        // summing again.
        if (size != -1) return size;

        size = 0;
        if (nextPageVersion_ != 0L) {
            size += CodedOutputStream
                    .computeInt64Size(1, nextPageVersion_);
        }
        // computeMessageSize counts the tag, a length prefix and the item's own serialized size.
        // For example, a 5-byte item costs 1 + 1 + 5 = 7 bytes.
        for (int i = 0; i < items_.size(); i++) {
            size += CodedOutputStream
                    .computeMessageSize(2, items_.get(i));
        }
        memoizedSerializedSize = size;
        return size;
    }

    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    MessageListResponse, Builder> implements
            MessageListResponseOrBuilder {
        private Builder() {
            // Starts from the frozen default, so a new builder sees an empty list and a
            // nextPageVersion of 0.
            super(DEFAULT_INSTANCE);
        }


        /**
         * @return The nextPageVersion.
         */
        public long getNextPageVersion() {
            return instance.getNextPageVersion();
        }


        /**
         * @return A list containing the items.
         */
        public List<MessageItem> getItemsList() {
            // Wrapped so that callers of the builder cannot change the list the builder holds.
            return Collections.unmodifiableList(
                    instance.getItemsList());
        }

        /**
         * @return The count of items.
         */
        public int getItemsCount() {
            return instance.getItemsCount();
        }
    }


    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new MessageListResponse();
            }
            case IS_INITIALIZED: {
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // Freezes the list so that items can no longer be added or removed once the
                // message is built or parsed.
                items_.makeImmutable();
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                MessageListResponse other = (MessageListResponse) arg1;
                boolean nextPageVersionEqual = other.nextPageVersion_ != 0L;
                nextPageVersion_ = visitor.visitLong(nextPageVersion_ != 0L, nextPageVersion_, nextPageVersionEqual, other.nextPageVersion_);
                // Under a merge visitor, the items from other are appended after the existing
                // ones.
                items_ = visitor.visitList(items_, other.items_);
                if (visitor == MergeFromVisitor.INSTANCE) {
                    bitField |= other.bitField;
                }
                return this;
            }

            case MERGE_FROM_STREAM: {
                CodedInputStream stream = (CodedInputStream) arg0;
                ExtensionRegistryLite registryLite = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = stream.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            default: {
                                if (!stream.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                            case 8: {
                                nextPageVersion_ = stream.readInt64();

                                break;
                            }
                            // Tag 18 is field 2 with wire type 2, a length-delimited MessageItem.
                            // A copy is made only for the first item, because the starting list is
                            // the shared immutable one; later items go into that copy.
                            case 18: {
                                if (!items_.isModifiable()) {
                                    items_ =
                                            GeneratedMessageLite.mutableCopy(items_);
                                }
                                items_.add(
                                        stream.readMessage(MessageItem.parser(),
                                                registryLite));
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Carries the partly parsed response inside the exception, so the items read
                    // before the error stay reachable.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
                break;
            }
            case GET_DEFAULT_INSTANCE: {
                break;
            }
            case GET_PARSER: {
                // Lazily creates one parser shared by all threads, using the same double-checked
                // lock as MessageItem.
                Parser<MessageListResponse> parser = PARSER;
                if (parser == null) {
                    synchronized (MessageListResponse.class) {
                        parser = PARSER;
                        if (parser == null) {
                            PARSER = parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return parser;
            }
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<MessageListResponse> PARSER;

    /**
     * Returns the frozen prototype, whose list is empty and whose nextPageVersion is 0.
     */
    public static MessageListResponse getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

}
