/*
 * Holds three public int tallies: a total, successes and failures.
 */
package com.jalvivio.messenger.uikit.business.shortvideo;

public class ShortVideoCounters {

    public int count, successCount, failureCount;
}
