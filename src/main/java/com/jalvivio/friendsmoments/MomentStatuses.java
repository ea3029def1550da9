/*
 * Pairs each moment status with a fixed integer code, from Normal at 0 through Processing at 7.
 */
package com.jalvivio.friendsmoments;

public class MomentStatuses {

    public enum Status {
        Normal(0),
        Deleted(1),
        Approved(2),
        Rejected(3),
        Processed(4),
        CheckReject(5),
        CheckReview(6),
        Processing(7);

        int value;
        Status(int code) {
            this.value = code;
        }
    }

}
