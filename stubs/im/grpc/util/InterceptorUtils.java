// Stand-in for an unknown gRPC helper library: hands on to grpc-stub's header-attaching interceptor.
package im.grpc.util;

import io.grpc.ClientInterceptor;
import io.grpc.Metadata;
import io.grpc.stub.MetadataUtils;

public final class InterceptorUtils {

    private InterceptorUtils() {
    }

    public static ClientInterceptor attachHeaders(Metadata headers) {
        return MetadataUtils.newAttachHeadersInterceptor(headers);
    }
}
