package com.jalvivio.messenger.contact.observer;

import java.util.List;

public interface UserInfoListener {
    /**
     * Receives the accounts whose info changed, on the main thread.
     */
    void onUserInfoChanged(List<String> accounts);
}
