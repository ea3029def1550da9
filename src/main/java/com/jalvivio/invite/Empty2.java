/*
 * Empty2 is a protocol-buffers-lite message without fields. Its size is always zero, writeTo emits
 * nothing, and reading consumes and discards every field. All library operations pass through
 * dynamicMethod, which switches on the requested MethodToInvoke. A frozen default instance is
 * shared by getDefaultInstance, the Builder and the lazily created parser. There is no static
 * newBuilder here.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public  final class Empty2 extends
        GeneratedMessageLite<Empty2, Empty2.Builder> implements
        Empty2OrBuilder {
    private Empty2() {
    }

    @Override
    public int getSerializedSize() {
        // The value -1 means the size has not been computed yet. Once set, the cached zero is
        // returned on every later call.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        memoizedSerializedSize = 0;
        return 0;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
    }

    public static Empty2 getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }


    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(MethodToInvoke method,
                                         Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                // Creates a fresh mutable instance, for example as the target of a parse.
                return new Empty2();
            }
            case IS_INITIALIZED: {
                // Any non-null result counts here, and with no fields there is nothing to
                // validate.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There is no field state to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Empty2 other = (Empty2) arg1;
                if (visitor == MergeFromVisitor
                        .INSTANCE) {
                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                while (!done) {
                    try {
                        // Reading stops at tag 0, which marks end of input, or when skipField
                        // reports an end-group tag. Every real field is skipped since none is
                        // declared.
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
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // Turns the checked parse error into an unchecked one so it can leave
                        // dynamicMethod, carrying this partly read instance.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e) {
                        // A plain IOException is first wrapped as a protocol-buffer error that
                        // keeps only its message text.
                        throw new RuntimeException(new InvalidProtocolBufferException(
                                e.getMessage()).setUnfinishedMessage(this));
                    } finally {
                    }
                }
            }
            // Also the landing point after the read loop, because MERGE_FROM_STREAM falls through
            // into this case.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // A local copy means the volatile field is read once on the fast path. The lock
                // and a second check run only while no parser exists yet.
                Parser<Empty2> parser = PARSER;
                if (parser == null) {
                    synchronized (Empty2.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
        }
        // Any other requested operation is rejected here.
        throw new UnsupportedOperationException();
    }


    private static final Empty2 DEFAULT_INSTANCE;

    static {
        DEFAULT_INSTANCE = new Empty2();
        // Frozen in the static block, before getDefaultInstance or a builder can hand it out.
        DEFAULT_INSTANCE.makeImmutable();
    }

    /**
     * Volatile so that a parser stored under the lock is visible to threads that read it without
     * locking.
     */
    private static volatile Parser<Empty2> PARSER;

    public static final class Builder extends
            GeneratedMessageLite.Builder<
            Empty2, Builder> implements
            Empty2OrBuilder {
        private Builder() {
            // Seeds the builder's working copy from the frozen default instance.
            super(DEFAULT_INSTANCE);
        }
    }



}
