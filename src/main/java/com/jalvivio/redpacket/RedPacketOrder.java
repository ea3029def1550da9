/*
 * Holds an immutable protobuf-lite message with three string fields: order id, red packet id and
 * sign. It encodes them as length-delimited fields 1 to 3 and leaves out any that are empty.
 * writeTo and a cached getSerializedSize handle output, and the protobuf runtime drives parsing,
 * merging, instance creation and parser setup through dynamicMethod. One static default instance,
 * frozen when the class loads, is the template for builders and the parser. The nested builder
 * forwards its getters to the message instance it wraps.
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

public final class RedPacketOrder extends
		GeneratedMessageLite<RedPacketOrder, RedPacketOrder.RedPacketOrderBuilder>implements
		RedPacketOrderOrBuilder {

	/**
	 * Fields start as "" and the setters reject null, so the isEmpty checks below never see null,
	 * and an empty string also stands for "not set" on the wire.
	 */
	private String orderId_ = "";
	private String redPacketId_ = "";
	private String sign_ = "";
	/**
	 * Shared all-empty instance returned by getDefaultInstance, used as the builder's starting
	 * copy and as the parser's prototype.
	 */
	private static final RedPacketOrder DEFAULT_INSTANCE = new RedPacketOrder();
	/**
	 * Created lazily in GET_PARSER; volatile so a thread that sees it non-null also sees a fully
	 * built parser.
	 */
	private static volatile Parser<RedPacketOrder> PARSER;

	private RedPacketOrder() {
	}

	public String getOrderId() {
		return orderId_;
	}

	public ByteString getOrderIdBytes() {
		// Builds a fresh UTF-8 ByteString on every call; nothing is cached.
		return ByteString.copyFromUtf8(orderId_);
	}

	private void setOrderId(String orderId) {
		if (orderId == null) {
			throw new NullPointerException();
		}
		orderId_ = orderId;
	}

	private void setOrderIdBytes(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		// Throws on bytes that are not valid UTF-8 instead of letting toStringUtf8 substitute
		// replacement characters.
		checkByteStringIsUtf8(value);
		orderId_ = value.toStringUtf8();
	}

	public String getRedPacketId() {
		return redPacketId_;
	}

	public ByteString getRedPacketIdBytes() {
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
		checkByteStringIsUtf8(value);
		redPacketId_ = value.toStringUtf8();
	}

	public String getSign() {
		return sign_;
	}

	public ByteString getSignBytes() {
		return ByteString.copyFromUtf8(sign_);
	}

	private void setSign(String sign) {
		if (sign == null) {
			throw new NullPointerException();
		}
		sign_ = sign;
	}

	private void setSignBytes(ByteString value) {
		if (value == null) {
			throw new NullPointerException();
		}
		checkByteStringIsUtf8(value);
		sign_ = value.toStringUtf8();
	}

	@Override
	public void writeTo(CodedOutputStream output) throws IOException {
		// Empty strings are not written, so after a round trip an unset field and one set to ""
		// both read back as "".
		if (!orderId_.isEmpty()) {
			output.writeString(1, getOrderId());
		}
		if (!redPacketId_.isEmpty()) {
			output.writeString(2, getRedPacketId());
		}
		if (!sign_.isEmpty()) {
			output.writeString(3, getSign());
		}
	}

	@Override
	public int getSerializedSize() {
		// -1 means the size has not been computed yet; otherwise the stored value is returned
		// without recounting.
		int size = memoizedSerializedSize;
		if (size != -1) {
			return size;
		}

		size = 0;
		if (!orderId_.isEmpty()) {
			// Each string costs one tag byte at these field numbers, a varint length, and its
			// UTF-8 bytes: for example, orderId "abc" adds 1 + 1 + 3 = 5 bytes.
			size += CodedOutputStream.computeStringSize(1, getOrderId());
		}
		if (!redPacketId_.isEmpty()) {
			size += CodedOutputStream.computeStringSize(2, getRedPacketId());
		}
		if (!sign_.isEmpty()) {
			size += CodedOutputStream.computeStringSize(3, getSign());
		}
		memoizedSerializedSize = size;
		return size;
	}

	@Override
	protected final Object dynamicMethod(MethodToInvoke method, Object arg0,
			Object arg1) {
		boolean done = false;
		// The runtime picks the operation through method; arg0 and arg1 carry that operation's
		// inputs, such as a visitor and another message, or a stream and a registry.
		switch (method) {
		case NEW_MUTABLE_INSTANCE: {
			return new RedPacketOrder();
		}
		case IS_INITIALIZED: {
			return DEFAULT_INSTANCE;
		}
		case MAKE_IMMUTABLE: {
			return null;
		}
		case NEW_BUILDER: {
			return new RedPacketOrderBuilder();
		}
		case VISIT: {
			Visitor visitor = (Visitor) arg0;
			RedPacketOrder other = (RedPacketOrder) arg1;
			// For each field the visitor receives both values and whether each is non-empty, and
			// its return value becomes this instance's field.
			orderId_ = visitor.visitString(!orderId_.isEmpty(), orderId_,
					!other.orderId_.isEmpty(), other.orderId_);
			redPacketId_ = visitor.visitString(!redPacketId_.isEmpty(),
					redPacketId_, !other.redPacketId_.isEmpty(),
					other.redPacketId_);
			sign_ = visitor.visitString(!sign_.isEmpty(), sign_,
					!other.sign_.isEmpty(), other.sign_);
			MergeFromVisitor mergeFromVisitor = MergeFromVisitor.INSTANCE;
			return this;
		}
		case MERGE_FROM_STREAM: {
			CodedInputStream input = (CodedInputStream) arg0;
			ExtensionRegistryLite regis = (ExtensionRegistryLite) arg1;
			// Reads tag after tag until tag 0 (end of input) or until skipField reports an
			// end-group tag.
			while (!done) {
				try {
					int tag = input.readTag();
					switch (tag) {
					case 0:
						done = true;
						break;
					// A tag is field number times 8 plus wire type 2 (length-delimited): 10 is
					// field 1, 18 is field 2, 26 is field 3.
					case 10: {
						// If a field appears more than once, each read overwrites the last, so the
						// final occurrence wins.
						orderId_ = input.readStringRequireUtf8();
						break;
					}
					case 18: {
						redPacketId_ = input.readStringRequireUtf8();
						break;
					}
					case 26: {
						sign_ = input.readStringRequireUtf8();
						break;
					}
					default:
						// Fields with other tags are skipped and not kept.
						if (!input.skipField(tag)) {
							done = true;
						}
						break;
					}
				} catch (InvalidProtocolBufferException e) {
					// Errors leave as a RuntimeException that wraps the protobuf exception, with
					// this partly filled message attached.
					throw new RuntimeException(e.setUnfinishedMessage(this));
				} catch (IOException e) {
					throw new RuntimeException(
							(new InvalidProtocolBufferException(e.getMessage()))
									.setUnfinishedMessage(this));
				}
			}
		}
		case GET_DEFAULT_INSTANCE: {
			break;
		}
		case GET_PARSER: {
			// The first check avoids the lock once the parser exists; the second stops two racing
			// threads from each creating one.
			if (PARSER == null) {
				synchronized (RedPacketOrder.class) {
					if (PARSER == null) {
						PARSER = new DefaultInstanceBasedParser<RedPacketOrder>(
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

	public static RedPacketOrder getDefaultInstance() {
		return DEFAULT_INSTANCE;
	}

	static {
		// Freezes the default instance once, when the class is loaded.
		DEFAULT_INSTANCE.makeImmutable();
	}

	public static final class RedPacketOrderBuilder extends Builder<RedPacketOrder, RedPacketOrderBuilder>
			implements RedPacketOrderOrBuilder {
		private RedPacketOrderBuilder() {
			// Wraps the default instance; Builder's copyOnWrite makes a private copy before any
			// change.
			super(DEFAULT_INSTANCE);
		}

		public String getOrderId() {
			return instance.getOrderId();
		}

		public ByteString getOrderIdBytes() {
			return instance.getOrderIdBytes();
		}

		public String getRedPacketId() {
			return instance.getRedPacketId();
		}

		public ByteString getRedPacketIdBytes() {
			return instance.getRedPacketIdBytes();
		}

		public String getSign() {
			return instance.getSign();
		}

		public ByteString getSignBytes() {
			return instance.getSignBytes();
		}

	}
}
