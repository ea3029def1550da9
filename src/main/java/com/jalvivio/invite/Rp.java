/*
 * Wraps a single bytes field (field 1) in a protobuf lite message that is read and written as a
 * ByteString. Unlike the other messages here, Rp exposes newBuilder and Builder.setRp, so a caller
 * can build one with content; setRp copies the working instance before writing through the private
 * setter. Encoding skips an empty value, and parsing stores the bytes read under tag 10. A frozen
 * DEFAULT_INSTANCE seeds builders and the lazily created parser.
 */
package com.jalvivio.invite;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.IOException;

public final class Rp extends
        GeneratedMessageLite<Rp,
                Rp.Builder> implements
        RpOrBuilder {
    /**
     * Starts at the ByteString.EMPTY singleton, which the presence test in VISIT compares against
     * by identity.
     */
    private Rp() {
        rp_ = ByteString.EMPTY;
    }

    private ByteString rp_;
    public ByteString getRp() {
        return rp_;
    }

    /**
     * Rejecting null keeps rp_ non-null for the isEmpty checks during serialization.
     */
    private void setRp(
            ByteString value) {
        if (value == null) {
            throw new NullPointerException();
        }

        rp_ = value;
    }


    /**
     * Writes tag 10, a length varint and then the raw bytes; for example three bytes become five
     * on the wire, and an empty value writes nothing.
     */
    @Override
    public void writeTo(CodedOutputStream output)
            throws IOException {
        if (!rp_.isEmpty()) {
            output.writeBytes(1, rp_);
        }
    }

    /**
     * Applies the same emptiness test as writeTo and caches the total in memoizedSerializedSize
     * after the first call.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (!rp_.isEmpty()) {
            size += CodedOutputStream
                    .computeBytesSize(1, rp_);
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
                return new Rp();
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
            // A value counts as present when it is not the EMPTY instance itself, so presence is
            // decided by reference rather than by size.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                Rp other
                        = (Rp) arg1;
                rp_ = visitor.visitByteString(
                        rp_ != ByteString.EMPTY, rp_,
                        other.rp_ != ByteString.EMPTY, other.rp_);
                if (visitor == MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                CodedInputStream input
                        = (CodedInputStream) arg0;
                ExtensionRegistryLite extensionRegistry
                        = (ExtensionRegistryLite) arg1;
                try {
                    boolean done = false;
                    while (!done) {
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
                            // Tag 10 is field 1 length-delimited; if the tag appears more than
                            // once, the last value read replaces earlier ones.
                            case 10: {

                                rp_ = input.readBytes();
                                break;
                            }
                        }
                    }
                } catch (InvalidProtocolBufferException e) {
                    // Parse failures are rethrown unchecked and carry this partly read message.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (IOException e) {
                    throw new RuntimeException(
                            new InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                } finally {
                }
            }
            // A completed stream merge falls through into this case and returns DEFAULT_INSTANCE.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Double-checked locking on the volatile PARSER builds the parser at most once.
                if (PARSER == null) {    synchronized (Rp.class) {
                        if (PARSER == null) {
                            PARSER = new DefaultInstanceBasedParser<Rp>(
                                    DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
        }
        throw new UnsupportedOperationException();
    }

    private static volatile com.google.protobuf.Parser<Rp> PARSER;

    /**
     * Starts a builder from the frozen default, so a new builder holds empty bytes until setRp is
     * called.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
  public static final class Builder extends
            GeneratedMessageLite.Builder<
                    Rp, Builder> implements
        RpOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public ByteString getRp() {
            return instance.getRp();
        }

        /**
         * copyOnWrite runs before the private setter, so neither the default instance nor a
         * message built earlier is changed; a null value still throws NullPointerException from
         * setRp. Returns this so calls can be chained.
         */
        public Builder setRp(ByteString value) {
            copyOnWrite();
            instance.setRp(value);
            return this;
        }
    }

    /**
     * Frozen at class load; newBuilder, each Builder and the parser all start from it.
     */
    private static final Rp DEFAULT_INSTANCE;
    static {
        DEFAULT_INSTANCE = new Rp();
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static Rp getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }
}
