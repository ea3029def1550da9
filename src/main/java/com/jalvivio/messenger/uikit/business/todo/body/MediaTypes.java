/*
 * Tells whether a body type code belongs to a media body: audio (18), file (19), image (20) or
 * video (21).
 */
package com.jalvivio.messenger.uikit.business.todo.body;

public class MediaTypes {
    public static boolean isMediaType(int type) {
        return 18 == type
                || 19 == type
                || 20 == type
                || 21 == type;
    }
}
