package com.jalvivio.messenger.contact.net;

import io.grpc.Metadata;

public class RetryHeaders {
    /**
     * Header key named "Retry-After", built with Metadata.ASCII_STRING_MARSHALLER.
     */
    public static final Metadata.Key<String> RETRY_AFTER =
            Metadata.Key.of("Retry-After", Metadata.ASCII_STRING_MARSHALLER);

}
