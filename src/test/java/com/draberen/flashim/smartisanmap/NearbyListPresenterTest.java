/*
 * Subscribes a TestObserver to the presenter's result stream and feeds it three lists in turn: an
 * empty one, then two rows, then another empty one. Only the two-row list is emitted, at once and
 * with its rows in order. The one emitted list still has two rows after the later empty update.
 */
package com.draberen.flashim.smartisanmap;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.reactivex.observers.TestObserver;

import static org.junit.Assert.assertEquals;

/** The nearby list is handed on at once; an empty answer keeps the list shown before. */
public class NearbyListPresenterTest {

    @Test
    public void peopleAreEmittedAtOnceAndAnEmptyAnswerKeepsThePreviousList() {
        NearbyListPresenter presenter = new NearbyListPresenter();
        TestObserver<List<Map<String, String>>> seen = presenter.observeResults().test();

        // An empty input before any list has been seen emits nothing.
        presenter.updateList(Collections.emptyList());
        seen.assertValueCount(0);

        List<Map<String, String>> rows = new ArrayList<>();
        rows.add(row("0", null));
        rows.add(row("2", "alice"));
        presenter.updateList(rows);
        seen.assertValueCount(1);
        assertEquals("alice", seen.values().get(0).get(1).get("account"));

        presenter.updateList(new ArrayList<>());
        seen.assertValueCount(1);
        assertEquals(2, seen.values().get(0).size());
    }

    /**
     * Builds one row map, and account may be null, as it is for the first row.
     */
    private static Map<String, String> row(String type, String account) {
        Map<String, String> row = new HashMap<>();
        row.put("type", type);
        row.put("account", account);
        return row;
    }
}
