// Part of the app server stand-in (see LocalServer): writes the answers whose generated classes the
// app only reads (no builder), field by field in the protobuf wire format, and binds unary methods
// that answer with such bytes.
package localserver;

import com.google.protobuf.CodedOutputStream;

import io.grpc.MethodDescriptor;
import io.grpc.ServerServiceDefinition;
import io.grpc.stub.ServerCalls;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.util.function.Function;

final class Wire {
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final CodedOutputStream out = CodedOutputStream.newInstance(bytes);

    private interface Write {
        void run() throws IOException;
    }

    private Wire write(Write write) {
        try {
            write.run();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return this;
    }

    Wire str(int field, String value) {
        return value.isEmpty() ? this : write(() -> out.writeString(field, value));
    }

    Wire i32(int field, int value) {
        return value == 0 ? this : write(() -> out.writeInt32(field, value));
    }

    Wire i64(int field, long value) {
        return value == 0 ? this : write(() -> out.writeInt64(field, value));
    }

    Wire bool(int field, boolean value) {
        return value ? write(() -> out.writeBool(field, true)) : this;
    }

    Wire msg(int field, Wire message) {
        byte[] data = message.bytes();
        return write(() -> out.writeByteArray(field, data));
    }

    Wire msg(int field, com.google.protobuf.MessageLite message) {
        return write(() -> out.writeMessage(field, message));
    }

    /** A whole message as the answer. */
    static Wire of(com.google.protobuf.MessageLite message) {
        Wire wire = new Wire();
        return wire.write(() -> message.writeTo(wire.out));
    }

    byte[] bytes() {
        write(out::flush);
        return bytes.toByteArray();
    }

    static final MethodDescriptor.Marshaller<byte[]> BYTES = new MethodDescriptor.Marshaller<byte[]>() {
        @Override
        public InputStream stream(byte[] value) {
            return new ByteArrayInputStream(value);
        }

        @Override
        public byte[] parse(InputStream stream) {
            try {
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int n; (n = stream.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                return out.toByteArray();
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
    };

    /** Binds one unary method of the app's descriptor to a handler that answers in wire bytes. */
    static <Q> void unary(ServerServiceDefinition.Builder service, MethodDescriptor<Q, ?> method,
            Function<Q, Wire> handler) {
        MethodDescriptor<Q, byte[]> bound = method.toBuilder(method.getRequestMarshaller(), BYTES).build();
        service.addMethod(bound, ServerCalls.asyncUnaryCall((request, observer) ->
                LocalServer.answer(observer, () -> handler.apply(request).bytes())));
    }
}
