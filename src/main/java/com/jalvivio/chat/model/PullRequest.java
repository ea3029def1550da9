/*
 * Carries the three values a pull call sends, namely an account id, a start version and a page
 * size, as an immutable protobuf-lite message changed through its Builder. All three fields are
 * scalars, so there is no list to freeze and MAKE_IMMUTABLE does nothing. writeTo and
 * getSerializedSize skip zero values in the same order, and dynamicMethod handles creation,
 * merging and parsing starting from the frozen DEFAULT_INSTANCE. MpGrpc sends it as the request of
 * its only call.
 */
package com.jalvivio.chat.model;

public final class PullRequest extends
        com.google.protobuf.GeneratedMessageLite<
                PullRequest, PullRequest.Builder> implements
        PullRequestOrBuilder {
    private PullRequest() {
    }
    private long accountId_;
    /**
     * <code>int64 account_id = 1;</code>
     * @return The accountId.
     */
    public long getAccountId() {
        return accountId_;
    }
    /**
     * <code>int64 account_id = 1;</code>
     * @param value The accountId to set.
     */
    private void setAccountId(long value) {

        accountId_ = value;
    }

    private long startVersion_;
    /**
     * <code>int64 start_version = 2;</code>
     * @return The startVersion.
     */
    public long getStartVersion() {
        return startVersion_;
    }
    /**
     * <code>int64 start_version = 2;</code>
     * @param value The startVersion to set.
     */
    private void setStartVersion(long value) {

        startVersion_ = value;
    }

    private int pageSize_;
    /**
     * <code>int32 page_size = 3;</code>
     * @return The pageSize.
     */
    public int getPageSize() {
        return pageSize_;
    }
    /**
     * <code>int32 page_size = 3;</code>
     * @param value The pageSize to set.
     */
    private void setPageSize(int value) {

        pageSize_ = value;
    }

    /**
     * Each zero field is left out, so a request holding only pageSize 20 writes two bytes: tag 24
     * followed by the varint 20.
     */
    @Override
    public void writeTo(com.google.protobuf.CodedOutputStream output)
            throws java.io.IOException {
        if (accountId_ != 0L) {
            output.writeInt64(1, accountId_);
        }
        if (startVersion_ != 0L) {
            output.writeInt64(2, startVersion_);
        }
        if (pageSize_ != 0) {
            output.writeInt32(3, pageSize_);
        }
    }

    /**
     * Uses the same tests as writeTo, so pageSize 20 alone gives 2. A negative pageSize is encoded
     * as a ten-byte varint and costs 11. The total is cached after the first call and is not
     * recomputed.
     */
    @Override
    public int getSerializedSize() {
        int size = memoizedSerializedSize;
        if (size != -1) return size;

        size = 0;
        if (accountId_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(1, accountId_);
        }
        if (startVersion_ != 0L) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt64Size(2, startVersion_);
        }
        if (pageSize_ != 0) {
            size += com.google.protobuf.CodedOutputStream
                    .computeInt32Size(3, pageSize_);
        }
        memoizedSerializedSize = size;
        return size;
    }

    /**
     * The builder copies the default instance, so all three fields start at zero.
     */
    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.toBuilder();
    }
    /**
     * Each setter calls copyOnWrite first, so a request already returned by build() is not changed
     * by later sets on this builder.
     */
    public static final class Builder extends
            com.google.protobuf.GeneratedMessageLite.Builder<
                    PullRequest, Builder> implements
            PullRequestOrBuilder {
        private Builder() {
            super(DEFAULT_INSTANCE);
        }


        /**
         * <code>int64 account_id = 1;</code>
         * @return The accountId.
         */
        public long getAccountId() {
            return instance.getAccountId();
        }
        /**
         * <code>int64 account_id = 1;</code>
         * @param value The accountId to set.
         * @return This builder for chaining.
         */
        public Builder setAccountId(long value) {
            copyOnWrite();
            instance.setAccountId(value);
            return this;
        }

        /**
         * <code>int64 start_version = 2;</code>
         * @return The startVersion.
         */
        public long getStartVersion() {
            return instance.getStartVersion();
        }
        /**
         * <code>int64 start_version = 2;</code>
         * @param value The startVersion to set.
         * @return This builder for chaining.
         */
        public Builder setStartVersion(long value) {
            copyOnWrite();
            instance.setStartVersion(value);
            return this;
        }

        /**
         * <code>int32 page_size = 3;</code>
         * @return The pageSize.
         */
        public int getPageSize() {
            return instance.getPageSize();
        }
        /**
         * <code>int32 page_size = 3;</code>
         * @param value The pageSize to set.
         * @return This builder for chaining.
         */
        public Builder setPageSize(int value) {
            copyOnWrite();
            instance.setPageSize(value);
            return this;
        }
    }

    /**
     * Dispatch point for the protobuf-lite runtime; any operation not listed throws
     * UnsupportedOperationException.
     */
    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})

    protected final Object dynamicMethod(
            com.google.protobuf.GeneratedMessageLite.MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new PullRequest();
            }
            case IS_INITIALIZED: {
                // Answers with the default instance for every object; no field is checked here.
                return DEFAULT_INSTANCE;
            }
            case MAKE_IMMUTABLE: {
                // There are no list fields, so there is nothing to freeze.
                return null;
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            // Zero counts as unset: merging another request whose startVersion is 0 into one
            // holding 50 keeps 50, while another value of 80 replaces it.
            case VISIT: {
                Visitor visitor = (Visitor) arg0;
                PullRequest other = (PullRequest) arg1;
                accountId_ = visitor.visitLong(accountId_ != 0L, accountId_,
                        other.accountId_ != 0L, other.accountId_);
                startVersion_ = visitor.visitLong(startVersion_ != 0L, startVersion_,
                        other.startVersion_ != 0L, other.startVersion_);
                pageSize_ = visitor.visitInt(pageSize_ != 0, pageSize_,
                        other.pageSize_ != 0, other.pageSize_);
                if (visitor == com.google.protobuf.GeneratedMessageLite.MergeFromVisitor
                        .INSTANCE) {

                }
                return this;
            }
            case MERGE_FROM_STREAM: {
                com.google.protobuf.CodedInputStream input =
                        (com.google.protobuf.CodedInputStream) arg0;
                com.google.protobuf.ExtensionRegistryLite extensionRegistry =
                        (com.google.protobuf.ExtensionRegistryLite) arg1;
                // Tags 8, 16 and 24 are fields 1, 2 and 3 as varints (field × 8 + 0); tag 0 marks
                // the end of input, and a field seen twice keeps its last value.
                try {
                    boolean done = false;
                    while (!done) {
                        int tag = input.readTag();
                        switch (tag) {
                            case 0:
                                done = true;
                                break;
                            case 8: {

                                accountId_ = input.readInt64();
                                break;
                            }
                            case 16: {

                                startVersion_ = input.readInt64();
                                break;
                            }
                            case 24: {

                                pageSize_ = input.readInt32();
                                break;
                            }
                            // Unknown fields are skipped and dropped; a tag that skipField refuses
                            // ends the loop.
                            default: {
                                if (!input.skipField(tag)) {
                                    done = true;
                                }
                                break;
                            }
                        }
                    }
                } catch (com.google.protobuf.InvalidProtocolBufferException e) {
                    // The partly filled request is attached before wrapping; a plain IOException
                    // is first turned into InvalidProtocolBufferException carrying the same text.
                    throw new RuntimeException(e.setUnfinishedMessage(this));
                } catch (java.io.IOException e) {
                    throw new RuntimeException(
                            new com.google.protobuf.InvalidProtocolBufferException(
                                    e.getMessage()).setUnfinishedMessage(this));
                }
            }
            // A parse that ends normally falls through into this case and returns the default
            // instance, while the parsed values stay in this object.
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                // Created lazily under a class lock, with the field re-checked inside the lock so
                // that only one parser is built.
                if (PARSER == null) {
                    synchronized (PullRequest.class) {
                        if (PARSER == null) {
                            PARSER =
                                    new DefaultInstanceBasedParser<PullRequest>(
                                            DEFAULT_INSTANCE);
                        }
                    }
                }
                return PARSER;
            }
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * This is the shared, all-default request that builders and the parser start from; it is
     * frozen when the class loads.
     */
    private static final PullRequest DEFAULT_INSTANCE = new PullRequest();
    static {
        DEFAULT_INSTANCE.makeImmutable();
    }

    public static PullRequest getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile com.google.protobuf.Parser<PullRequest> PARSER;
}
