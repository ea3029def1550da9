package com.jalvivio.chat.grpc;

import com.google.protobuf.MessageLiteOrBuilder;

/**
 * Read view of matchs shared by the message and its Builder. In both, key lookups throw
 * NullPointerException on a null key, and getMatchsOrThrow throws IllegalArgumentException on an
 * absent one.
 */
public interface ContactsMatchResponseOrBuilder extends
        MessageLiteOrBuilder {

    /**
     * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
     */
    int getMatchsCount();
    /**
     * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
     */
    boolean containsMatchs(
            String key);
    /**
     * Use {@link #getMatchsMap()} instead.
     */
    @Deprecated
    java.util.Map<String, UserProfile>
    getMatchs();
    /**
     * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
     */
    java.util.Map<String, UserProfile>
    getMatchsMap();
    /**
     * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
     */

    UserProfile getMatchsOrDefault(
            String key,
            UserProfile defaultValue);
    /**
     * <code>map&lt;string, UserProfile&gt; matchs = 1;</code>
     */

    UserProfile getMatchsOrThrow(
            String key);
}
