/*
 * A protobuf-lite message with no fields. It serializes to zero bytes, and parsing skips every
 * field it meets. The frozen defaultInstance is shared by newBuilder, the builder and the lazily
 * created parser. The runtime reaches all of this behaviour through dynamicMethod.
 */
package com.jalvivio.abtesting;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

@SuppressWarnings("all")
final public class EmptyMessage extends
        GeneratedMessageLite<EmptyMessage, EmptyMessage.EmptyMessageBuilder> implements
        EmptyMessageOrBuilder {

    /**
     * Private: instances come from the static block or from NEW_MUTABLE_INSTANCE.
     */
    private EmptyMessage() {
    }

    private static final EmptyMessage defaultInstance;

    static {
        defaultInstance = new EmptyMessage();
        // Freezes the shared instance, so it can be handed to many callers.
        defaultInstance.makeImmutable();
    }

    /**
     * With no fields, nothing is written.
     */
    @Override
    public void writeTo(CodedOutputStream output) throws IOException {

    }

    @Override
    public int getSerializedSize() {
        // The result is always 0. The memo only spares later calls from running this method's body
        // again.
        int size = memoizedSerializedSize;
        if (size != -1) {
            return size;
        }

        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    public static EmptyMessageBuilder newBuilder() {
        // The builder starts from the empty default instance.
        return defaultInstance.toBuilder();
    }

    /**
     * The dispatch point the protobuf-lite runtime uses for instance creation, freezing, merging,
     * parsing and parser lookup.
     */
    @Override
    protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new EmptyMessage();
            case IS_INITIALIZED:
                return defaultInstance;
            case MAKE_IMMUTABLE:
                // There is no field state to freeze.
                return null;
            case NEW_BUILDER:
                return new EmptyMessageBuilder();
            case VISIT: {
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                EmptyMessage other = (EmptyMessage) arg1;
                // There are no fields, so the visit merges nothing.
                if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                try {
                    while (!done) {
                        // A tag of 0 means the input has ended.
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Attaches the message to the exception before wrapping it in a
                    // RuntimeException.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(e.getMessage()).
                                    setUnfinishedMessage(this));
                } finally {
                }
            }
            case GET_DEFAULT_INSTANCE:
                return defaultInstance;
            case GET_PARSER:
                // Double-checked locking on the volatile PARSER, so one parser is built and
                // shared.
                if (PARSER == null) {
                    synchronized (EmptyMessage.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return PARSER;
        }
        // Reached for any MethodToInvoke value that no case handles.
        throw new UnsupportedOperationException();
    }

    public static EmptyMessage getDefaultInstance() {
        return defaultInstance;
    }

    private static volatile Parser<EmptyMessage> PARSER;

    final public static class EmptyMessageBuilder extends
            GeneratedMessageLite.Builder<EmptyMessage, EmptyMessageBuilder> implements EmptyMessageOrBuilder {
        /**
         * Private: callers obtain a builder through newBuilder or NEW_BUILDER.
         */
        private EmptyMessageBuilder() {
            super(defaultInstance);
        }
    }


}
