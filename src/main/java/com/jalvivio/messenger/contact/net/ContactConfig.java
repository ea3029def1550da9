/*
 * Holds the account that ContactRepository passes when it opens the database.
 */
package com.jalvivio.messenger.contact.net;

public class ContactConfig {
    // 当前账号的account 可以自己切换到相应的account
    public static volatile String currentAccount;
}
