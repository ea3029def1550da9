/*
 * Protobuf-lite message with two optional ActionInfo sub-messages, read as field 1 and talk as
 * field 2. A null field means unset, and only set fields are sized and written. The runtime calls
 * dynamicMethod to create instances and builders, merge another message, parse bytes from a stream
 * and lazily build the parser. All of these start from the shared immutable DEFAULT_INSTANCE. The
 * builder starts as a copy of that instance and reads through to it.
 */
package com.jalvivio.invite;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class TimerConfig extends GeneratedMessageLite<TimerConfig, TimerConfig.TimerConfigBuilder> implements TimerConfigOrBuilder {
    /**
     * Shared prototype, frozen by the static block below. getDefaultInstance returns it, builders
     * start from it, and the parser is created from it.
     */
    private static final TimerConfig DEFAULT_INSTANCE = new TimerConfig();
    /**
     * Volatile so a parser created under the class lock in GET_PARSER is seen fully built by every
     * thread.
     */
    private static volatile Parser<TimerConfig> PARSER;
    /**
     * Null means field 1 is unset. A set but empty ActionInfo is still written as a zero-length
     * field.
     */
    private ActionInfo read;
    private ActionInfo talk;

    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    private TimerConfig() {
    }

    public ActionInfo getRead() {
        // Returns the ActionInfo default instance instead of null, so callers can chain reads on
        // an unset field.
        return this.read == null ? ActionInfo.getDefaultInstance() : this.read;
    }

    private void setRead(ActionInfo value) {
        if (value != null) {
            this.read = value;
            return;
        }
        throw new NullPointerException();
    }

    /**
     * Stores the message that builderForValue.build() returns at the moment of this call.
     */
    private void setRead(ActionInfo.Builder builderForValue) {
        this.read = builderForValue.build();
    }

    public ActionInfo getTalk() {
        return this.talk == null ? ActionInfo.getDefaultInstance() : this.talk;
    }

    private void setTalk(ActionInfo value) {
        if (value != null) {
            this.talk = value;
            return;
        }
        throw new NullPointerException();
    }

    private void setTalk(ActionInfo.Builder builderForValue) {
        this.talk = builderForValue.build();
    }

    @Override
    public void writeTo(CodedOutputStream output) throws IOException {
        // Field 1 is written before field 2, and each only when its reference is non-null, to
        // match getSerializedSize.
        if (this.read != null) {
            output.writeMessage(1, getRead());
        }
        if (this.talk != null) {
            output.writeMessage(2, getTalk());
        }
    }

    @Override
    public int getSerializedSize() {
        // -1 means the size has not been computed yet. After the first call the cached value is
        // returned, which is only correct while the message no longer changes. Example: with read
        // set to an empty ActionInfo and talk unset, the size is 1 tag byte plus 1 length byte, so
        // 2.
        int size = this.memoizedSerializedSize;
        if (size != -1) {
            return size;
        }
        int size2 = 0;
        if (this.read != null) {
            size2 = 0 + CodedOutputStream.computeMessageSize(1, getRead());
        }
        if (this.talk != null) {
            size2 += CodedOutputStream.computeMessageSize(2, getTalk());
        }
        this.memoizedSerializedSize = size2;
        return size2;
    }

    @Override
    protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke method, Object arg0, Object arg1) {
        // i turns to 1 when parsing hits end of input or a group end, which ends the loop.
        int i = 0;
        switch (method) {
            case NEW_MUTABLE_INSTANCE:
                return new TimerConfig();
            case IS_INITIALIZED:
                return DEFAULT_INSTANCE;
            case MAKE_IMMUTABLE:
                return null;
            case NEW_BUILDER:
                return new TimerConfigBuilder();
            case VISIT:
                // Each sub-message is combined with the matching one in other through the visitor,
                // which decides whether to keep, replace or merge it.
                GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg0;
                TimerConfig other = (TimerConfig) arg1;
                this.read = visitor.visitMessage(this.read, other.read);
                this.talk = visitor.visitMessage(this.talk, other.talk);
                GeneratedMessageLite.MergeFromVisitor mergeFromVisitor = GeneratedMessageLite.MergeFromVisitor.INSTANCE;
                return this;
            case MERGE_FROM_STREAM:
                CodedInputStream input = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry = (ExtensionRegistryLite) arg1;
                // Reads tags until readTag returns 0 at end of input or skipField returns false.
                while (i == 0) {
                    try {
                        int tag = input.readTag();
                        if (tag != 0) {
                            // 10 is field 1 with wire type 2 (length-delimited): (1 << 3) | 2. 18
                            // below is (2 << 3) | 2 for field 2.
                            if (tag == 10) {
                                // A sub-message already present is merged with the one just read.
                                ActionInfo.Builder readBuilder;
                                if (this.read != null) {
                                    readBuilder = this.read.toBuilder();
                                } else {
                                    readBuilder = null;
                                }
                                this.read = input.readMessage(ActionInfo.parser(), extensionRegistry);
                                // The old value goes into a builder and the new one is merged on
                                // top, so fields read later win and fields missing from the later
                                // copy are kept.
                                if (readBuilder != null) {
                                    readBuilder.mergeFrom(this.read);
                                    this.read = readBuilder.buildPartial();
                                }
                                continue;
                            }
                            if (tag == 18) {
                                ActionInfo.Builder talkBuilder;
                                if (this.talk != null) {
                                    talkBuilder = this.talk.toBuilder();
                                } else {
                                    talkBuilder = null;
                                }
                                this.talk = input.readMessage(ActionInfo.parser(), extensionRegistry);
                                if (talkBuilder != null) {
                                    talkBuilder.mergeFrom(this.talk);
                                    this.talk = talkBuilder.buildPartial();
                                }
                                continue;
                            }
                            // Unknown tags are read past and not kept, so they are lost when the
                            // message is written again.
                            if (input.skipField(tag)) {
                                continue;
                            }
                        }
                        i = 1;
                    } catch (InvalidProtocolBufferException e) {
                        throw new RuntimeException(e.setUnfinishedMessage(this));
                    } catch (IOException e2) {
                        // Other I/O errors are converted to InvalidProtocolBufferException first,
                        // so callers see a single exception type.
                        throw new RuntimeException(new InvalidProtocolBufferException(e2.getMessage()).setUnfinishedMessage(this));
                    }
                }
                // After parsing, control falls through to the final return of DEFAULT_INSTANCE, as
                // GET_DEFAULT_INSTANCE does.
                break;
            case GET_DEFAULT_INSTANCE:
                break;
            case GET_PARSER:
                // Double-checked locking: the lock is taken only while PARSER is still null, and
                // the check is repeated inside.
                if (PARSER == null) {
                    synchronized (TimerConfig.class) {
                        if (PARSER == null) {
                            PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            default:
                throw new UnsupportedOperationException();
        }
        return DEFAULT_INSTANCE;
    }

    public static TimerConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    /**
     * Starts from DEFAULT_INSTANCE. Its getters read the instance it wraps, so they report
     * defaults until that instance is changed.
     */
    public static final class TimerConfigBuilder extends GeneratedMessageLite.Builder<TimerConfig, TimerConfigBuilder> implements TimerConfigOrBuilder {
        private TimerConfigBuilder() {
            super(TimerConfig.DEFAULT_INSTANCE);
        }

        public ActionInfo getRead() {
            return ((TimerConfig) this.instance).getRead();
        }

        public ActionInfo getTalk() {
            return ((TimerConfig) this.instance).getTalk();
        }
    }
}
