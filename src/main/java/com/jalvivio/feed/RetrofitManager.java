package com.jalvivio.feed;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;

/**
 * Keeps the calls a screen started, so that it can cancel them all when it goes away.
 */
public class RetrofitManager {
    private final List<Call> calls = new ArrayList<>();

    public synchronized void add(Call call) {
        if (call == null) {
            return;
        }
        calls.add(call);
    }

    public synchronized void cancelAll() {
        for (Call call : calls) {
            call.cancel();
        }
        calls.clear();
    }
}
