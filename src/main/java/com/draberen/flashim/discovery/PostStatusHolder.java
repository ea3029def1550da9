package com.draberen.flashim.discovery;

public class PostStatusHolder {
    /**
     * Each status carries a fixed integer code. Codes must stay unique.
     */
    public enum PostStatus {
        Normal(0),
        Deleted(1),
        Approved(2),
        Rejected(3),
        Processed(4),
        CheckReject(5),
        CheckReview(6),
        Processing(7);

        int code;

        PostStatus(int code) {
            this.code = code;
        }

    }
}
