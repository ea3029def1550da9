// Stand-in for the QQ SDK's error, under the name the code uses (d): code (a), message (c), detail (b).
package com.tencent.tauth;

public class d {
    public final int a;
    public final String b;
    public final String c;

    public d(int code, String message, String detail) {
        a = code;
        c = message;
        b = detail;
    }
}
