/*
 * Protobuf-lite message with no fields: it writes nothing, and its size is always zero. Its parser
 * reads and skips each field it meets. Everything beyond that runs through dynamicMethod, which
 * the GeneratedMessageLite base calls with a MethodToInvoke to create instances, builders and the
 * parser, and to merge. One frozen default instance, built in the static block, backs
 * getDefaultInstance, every builder and the lazily created parser.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class EmptyMessage5 extends GeneratedMessageLite<EmptyMessage5, EmptyMessage5.EmptyMessageBuilder> implements EmptyMessageOrBuilder6 {

    private EmptyMessage5() {
    }

    /**
     * With no fields there is nothing to emit, so an encoded instance is zero bytes long.
     */
    public void writeTo(CodedOutputStream output)
            throws IOException {
    }

    /**
     * -1 in memoizedSerializedSize means not yet computed; here the computed value is always 0 and
     * is cached on the first call.
     */
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        memoizedSerializedSize = size;
        return size;
    }

    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new EmptyMessage5();
            }
            // A non-null result reports the message as initialized; with no fields there is
            // nothing required to check.
            case IS_INITIALIZED: {
                return defaultInstance;
            }
            // No field holds mutable state, so freezing has nothing to do.
            case MAKE_IMMUTABLE: {
                return null;
            }
            case NEW_BUILDER: {
                return new EmptyMessageBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                EmptyMessage5 other = (EmptyMessage5) arg1;
                if (visitor == MergeFromVisitor.INSTANCE) {
                }
                return this;
            }
            // Reads tags until 0 (end of input) or until skipField returns false on an end-group
            // tag, skipping every field because none is known. With no return after the loop,
            // control falls into the next case and the call returns the default instance.
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        int tag = input.readTag();
                        if (tag == 0) {
                            done = true;
                        } else if (!input.skipField(tag)) {
                            done = true;
                        }
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            case GET_DEFAULT_INSTANCE: {
                return defaultInstance;
            }
            // Double-checked locking on the volatile parser field creates a single parser on first
            // request; later calls return it without taking the lock.
            case GET_PARSER: {
                if (parser == null) {
                    synchronized (EmptyMessage5.class) {
                        if (parser == null) {
                            parser = new DefaultInstanceBasedParser(defaultInstance);
                        }
                    }
                }
                return parser;
            }
            default: {
                throw new UnsupportedOperationException();
            }
        }
    }

    private static final EmptyMessage5 defaultInstance;

    static {
        // Freezing the shared default matters because every builder and the parser start from it.
        defaultInstance = new EmptyMessage5();
        defaultInstance.makeImmutable();
    }

    public static EmptyMessage5 getDefaultInstance() {
        return defaultInstance;
    }

    private static volatile Parser<EmptyMessage5> parser;


    public static final class EmptyMessageBuilder extends
            Builder<
            EmptyMessage5, EmptyMessageBuilder> implements
            EmptyMessageOrBuilder6 {
        private EmptyMessageBuilder() {
            // The base Builder receives the default instance as the template for the message it
            // builds.
            super(defaultInstance);
        }

    }


}
