// Stand-in for the QQ SDK's result callback, under the name the code uses (b_2).
package com.tencent.tauth;

public interface b_2 {
    /** Completed with the result. */
    void a(Object response);

    /** Failed. */
    void a(d error);

    /** Cancelled. */
    void a();
}
