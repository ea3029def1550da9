/*
 * Holds an immutable protobuf-lite message with two string fields, a red packet id and fromAccid,
 * encoded as length-delimited fields 1 and 2 and left out when empty. Callers get a builder from
 * newBuilder, set fields through its setters, and build a message. The runtime calls dynamicMethod
 * to parse, merge, create instances and get the lazily created parser. A static default instance,
 * frozen when the class loads, is where every builder starts.
 */
package com.jalvivio.redpacket;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Parser;

import java.io.IOException;

public final class RedPacketRequest extends
		GeneratedMessageLite<RedPacketRequest, RedPacketRequest.RedPacketRequestBuilder> implements
		RedPacketRequestOrBuilder {

	/**
	 * Both fields start as "" and the private setters reject null, so the isEmpty checks never see
	 * null.
	 */
	private String redPacketId_ = "";
	private String fromAccid_ = "";

	private static final RedPacketRequest DEFAULT_INSTANCE = new RedPacketRequest();
	/**
	 * Created once, under the class lock in GET_PARSER; volatile so other threads see the finished
	 * parser.
	 */
	private static volatile Parser<RedPacketRequest> PARSER;

	private RedPacketRequest() {
	}

	public String getRedPacketId() {
		return redPacketId_;
	}

	public ByteString getRedPacketIdBytes() {
		// Encodes a new ByteString on each call.
		return ByteString.copyFromUtf8(redPacketId_);
	}

	private void setRedPacketId(String redPacketId) {
		if (redPacketId == null) {
			throw new NullPointerException();
		}
		redPacketId_ = redPacketId;
	}

	private void setRedPacketIdBytes(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Invalid UTF-8 throws here rather than being decoded with replacement characters.
		checkByteStringIsUtf8(value);
		redPacketId_ = value.toStringUtf8();
	}

	public String getFromAccid() {
		return fromAccid_;
	}

	public ByteString getFromAccidBytes() {
		return ByteString.copyFromUtf8(fromAccid_);
	}

	private void setFromAccid(String fromAccid) {
		if (fromAccid == null) {
			throw new NullPointerException();
		}
		fromAccid_ = fromAccid;
	}

	private void setFromAccidBytes(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		checkByteStringIsUtf8(value);
		fromAccid_ = value.toStringUtf8();
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Field 1 is written before field 2; empty values are left out, so they read back as "".
		if (!redPacketId_.isEmpty()) {
			output.writeString(1, getRedPacketId());
		}
		if (!fromAccid_.isEmpty()) {
			output.writeString(2, getFromAccid());
		}
	}

	@Override
	public int getSerializedSize() {
		// -1 means the size has not been computed yet.
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (!redPacketId_.isEmpty()) {
			// For example, redPacketId "r9" adds 1 tag byte + 1 length byte + 2 = 4 bytes.
			size += CodedOutputStream.computeStringSize(1, getRedPacketId());
		}
		if (!fromAccid_.isEmpty()) {
			size += CodedOutputStream.computeStringSize(2, getFromAccid());
		}
		memoizedSerializedSize = size;
		return size;
	}

	public static RedPacketRequestBuilder newBuilder() {
		// The builder starts from the default instance, so both fields are empty until set.
		return DEFAULT_INSTANCE.toBuilder();
	}

	@Override
	protected final Object dynamicMethod(MethodToInvoke method, Object arg0, Object arg1) {
		boolean done = false;
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new RedPacketRequest();
		}
		case IS_INITIALIZED: {
			return DEFAULT_INSTANCE;
		}
		case MAKE_IMMUTABLE: {
			return null;
		}
		case NEW_BUILDER: {
			return new RedPacketRequestBuilder();
		}
		case VISIT: {
			Visitor visitor = (Visitor) arg0;
			RedPacketRequest other = (RedPacketRequest) arg1;
			// The visitor chooses each field's new value from both sides' values and whether each
			// is non-empty.
			redPacketId_ = visitor
					.visitString(!redPacketId_.isEmpty(), redPacketId_,
							!other.redPacketId_.isEmpty(), other.redPacketId_);
			fromAccid_ = visitor.visitString(!fromAccid_.isEmpty(), fromAccid_,
					!other.fromAccid_.isEmpty(), other.fromAccid_);
			MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
			return this;
		}
		case MERGE_FROM_STREAM: {
			CodedInputStream input = (CodedInputStream) arg0;
			ExtensionRegistryLite regis = (ExtensionRegistryLite) arg1;
			// The loop ends on tag 0 or when skipField reports an end-group tag.
			while (!done) {
				try {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					// Tag 10 is field 1 and tag 18 is field 2, both wire type 2; a repeated field
					// keeps its last value.
					case 10: {
						redPacketId_ = input.readStringRequireUtf8();
						break;
					}
					case 18: {
						fromAccid_ = input.readStringRequireUtf8();
						break;
					}
					default:
						// Fields with other tags are skipped and discarded.
						if (!input.skipField(tag)) {
							done = true;
						}
						break;
					}
				} catch (InvalidProtocolBufferException e) {
					// Parse errors are wrapped in RuntimeException, with this partial message
					// attached.
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (IOException e) {
					throw new RuntimeException(
							new InvalidProtocolBufferException(e.getMessage())
									.setUnfinishedMessage(this));
				}
			}
		}
		case GET_DEFAULT_INSTANCE: {
			break;
		}
		case GET_PARSER: {
			// Double-checked locking, so only one parser is ever stored.
			if (PARSER == null) {
				synchronized (RedPacketRequest.class) {
					if (PARSER == null) {
						PARSER = new DefaultInstanceBasedParser<RedPacketRequest>(
								DEFAULT_INSTANCE);
					}
				}
			}
			return PARSER;
		}
		default: {
			throw new UnsupportedOperationException();
		}
		}
		return DEFAULT_INSTANCE;
	}

	public static RedPacketRequest getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static {
		// Freezes the shared default instance when the class is loaded.
		DEFAULT_INSTANCE.makeImmutable();
	}

	public static final class RedPacketRequestBuilder extends
			Builder<RedPacketRequest, RedPacketRequestBuilder> implements RedPacketRequestOrBuilder {
		private RedPacketRequestBuilder() {
			super(DEFAULT_INSTANCE);
		}

		public String getRedPacketId() {
			return instance.getRedPacketId();
		}

		public ByteString getRedPacketIdBytes() {
			return instance.getRedPacketIdBytes();
		}

		public RedPacketRequestBuilder setRedPacketId(String redPacketId) {
			// copyOnWrite must come first so the change goes into a private copy and does not
			// alter a message already built; a null argument then throws NullPointerException from
			// the private setter.
			copyOnWrite();
			instance.setRedPacketId(redPacketId);
			return this;
		}

		public String getFromAccid() {
			return instance.getFromAccid();
		}

		public ByteString getFromAccidBytes() {
			return instance.getFromAccidBytes();
		}

		public RedPacketRequestBuilder setFromAccid(String fromAccid) {
			copyOnWrite();
			instance.setFromAccid(fromAccid);
			return this;
		}
	}
}
