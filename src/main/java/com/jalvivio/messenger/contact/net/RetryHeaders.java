package com.jalvivio.messenger.contact.net;

import a.a.ah;

public class RetryHeaders {
    /**
     * Header key named "Retry-After", built with ah.b.
     */
    public static final ah.e<String> RETRY_AFTER =
            ah.e.a("Retry-After", ah.b);

}
