/*
 * Holds two boolean flags, field 1 and field 2, as a protobuf lite message and converts them to
 * and from the protobuf wire format. Reading bytes goes through dynamicMethod's MERGE_FROM_STREAM
 * branch on a fresh instance made by NEW_MUTABLE_INSTANCE. Writing goes through writeTo, with
 * getSerializedSize computing and caching the byte count. One immutable DEFAULT_INSTANCE, built in
 * the static block, serves three roles: the all-false value, the starting point of the read-only
 * builder, and the prototype behind the lazily created parser.
 */
package com.jalvivio.redpacket.proto;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class ChatSwitch extends
        GeneratedMessageLite<ChatSwitch, ChatSwitch.ChatSwitchBuilder> implements
        ChatSwitchOrBuilder {
    private ChatSwitch() {
    }

    /**
     * Starts false, and false is also the value treated as absent. writeTo and getSerializedSize
     * skip it, and VISIT uses the value itself as its presence flag.
     */
    private boolean c2cEnable_;
    /**
     * <pre>
     *单聊（c2c）红包开关(true:开 false:关)
     * </pre>
     *
     * <code>bool C2CEnable = 1;</code>
     */
    public boolean getC2CEnable() {
        return c2cEnable_;
    }

    /**
     * <pre>
     *单聊（c2c）红包开关(true:开 false:关)
     * </pre>
     *
     * <code>bool C2CEnable = 1;</code>
     */
    private void setC2CEnable(boolean value) {

        c2cEnable_ = value;
    }

    private boolean c2gEnable_;
    /**
     * <pre>
     *群聊（c2g）红包开关(true:开 false:关)
     * </pre>
     *
     * <code>bool C2GEnable = 2;</code>
     */
    public boolean getC2GEnable() {
        return c2gEnable_;
    }

    /**
     * <pre>
     *群聊（c2g）红包开关(true:开 false:关)
     * </pre>
     *
     * <code>bool C2GEnable = 2;</code>
     */
    private void setC2GEnable(boolean value) {

        c2gEnable_ = value;
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // A flag at its default of false is left out entirely, so a message with both flags false
        // encodes to zero bytes and parses back to the default.
        if (c2cEnable_ != false) {
            output.writeBool(1, c2cEnable_);
        }
        if (c2gEnable_ != false) {
            output.writeBool(2, c2gEnable_);
        }
    }

    @Override
    public int getSerializedSize() {
        // memoizedSerializedSize holds -1 until the first call computes the size; later calls
        // return the cached number.
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (c2cEnable_ != false) {
            // Each true flag costs two bytes, one for the tag and one for the value, so both flags
            // true gives 4 and one flag true gives 2.
            size += CodedOutputStream
                    .computeBoolSize(1, c2cEnable_);
        }
        if (c2gEnable_ != false) {
            size += CodedOutputStream
                    .computeBoolSize(2, c2gEnable_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * A read-only builder: its getters read through to the working copy in instance, which starts
     * as DEFAULT_INSTANCE.
     */
    public static final class ChatSwitchBuilder extends
            Builder<ChatSwitch, ChatSwitchBuilder> implements
            ChatSwitchOrBuilder {
        private ChatSwitchBuilder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <pre>
         *单聊（c2c）红包开关(true:开 false:关)
         * </pre>
         *
         * <code>bool C2CEnable = 1;</code>
         */
        public boolean getC2CEnable() {
            return instance.getC2CEnable();
        }

        /**
         * <pre>
         *群聊（c2g）红包开关(true:开 false:关)
         * </pre>
         *
         * <code>bool C2GEnable = 2;</code>
         */
        public boolean getC2GEnable() {
            return instance.getC2GEnable();
        }
    }

    @Override
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        // This is the single entry point the protobuf lite base class calls for creation, merging,
        // parsing and parser lookup; any other MethodToInvoke value reaches the
        // UnsupportedOperationException at the end.
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new ChatSwitch();
            }
            case IS_INITIALIZED: {
                // Returns the default instance instead of running any checks, since no field is
                // required.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no repeated or nested message fields to freeze, so nothing is done.
                return null;
            }
            case NEW_BUILDER: {
                return new ChatSwitchBuilder();
            }
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                ChatSwitch other = (ChatSwitch) arg1;
                // The current value doubles as the presence flag. Under a merging visitor, a true
                // in other is copied over, while a false in other leaves this flag unchanged.
                c2cEnable_ = visitor.visitBoolean(c2cEnable_, c2cEnable_, other.c2cEnable_, other.c2cEnable_);
                c2gEnable_ = visitor.visitBoolean(c2gEnable_, c2gEnable_, other.c2gEnable_, other.c2gEnable_);
                com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        mergeVisitor = com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE;

                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                boolean done = false;
                // Reads tag by tag until end of input or an end-group tag; a field that appears
                // again overwrites the earlier value.
                while (!done) {
                    try {
                        int tag = input.readTag();
                        switch (tag) {
                            // readTag returns 0 at end of input.
                            case 0:
                                done = true;
                                break;
                            // Tag 8 is field 1 with varint wire type (1 << 3 | 0); tag 16 below is
                            // field 2 (2 << 3 | 0).
                            case 8: {

                                c2cEnable_ = input.readBool();
                                break;
                            }
                            case 16: {

                                c2gEnable_ = input.readBool();
                                break;
                            }
                            default: {
                                // Unknown fields are consumed and their bytes dropped. skipField
                                // returns false on an end-group tag, which ends this message.
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    } catch (InvalidProtocolBufferException e) {
                        // dynamicMethod cannot throw checked exceptions, so a parse error travels
                        // wrapped in a RuntimeException with the partly filled message attached.
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (java.io.IOException e) {
                        throw new RuntimeException(
                                new InvalidProtocolBufferException(
                                        e.getMessage()).setUnfinishedMessage(this));
                    }
                }
            }
            // Parsing has no return of its own: after the loop ends, control falls through to this
            // case and returns the default instance.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked lazy creation: PARSER is volatile, so a thread that sees it
                // non-null also sees a fully built parser, and the lock keeps two threads from
                // creating two parsers.
                if (PARSER == null) {
                    synchronized (ChatSwitch.class) {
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


    private static final ChatSwitch DEFAULT_INSTANCE;

    static {
        // Made immutable once at class load; the builder starts from it and copies it before any
        // change.
        DEFAULT_INSTANCE = new ChatSwitch();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static ChatSwitch getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<ChatSwitch> PARSER;
}
