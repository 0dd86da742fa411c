/*
 * Checks the search-history manager against a fresh Robolectric database in each test.
 * Re-inserting an identical row adds no second copy and moves it to the front of the list. The
 * list can be filtered by element ID, and deletion works either by the generated key or, with
 * null, on every row.
 */
package com.bradatro.eforp.models;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class SearchHistoryModelManagerTest {

	@Before
	public void freshManager() {
		// the singleton would keep the DAO of the previous test's database
		SearchHistoryModelManager.modelManager = null;
	}

	/**
	 * Builds a history row with a null key so the database assigns one. Only the word, the title
	 * built from it and the element ID vary; the other values are fixed.
	 */
	private static SearchHistoryModel row(String id, String word, String fiveId) {
		return new SearchHistoryModel(null, id, "五行属" + word + "的字", "12", word, fiveId, null);
	}

	@Test
	public void insertReplacesTheSameRowAndListsNewestFirst() {
		SearchHistoryModelManager manager = SearchHistoryModelManager.getManage();
		manager.insertModel(row("1", "金", "1"));
		manager.insertModel(row("1", "木", "2"));
		// This repeats the first row exactly. The result must stay at two entries, with 金 now the
		// newest.
		manager.insertModel(row("1", "金", "1"));

		ArrayList<SearchHistoryModel> all = manager.getListModel(null);
		assertEquals(2, all.size());
		assertEquals("金", all.get(0).getWord());
		assertEquals("木", all.get(1).getWord());
		// Filtering by element ID "2" keeps only the 木 row.
		assertEquals(1, manager.getListModel("2").size());
	}

	@Test
	public void deleteOneThenAll() {
		SearchHistoryModelManager manager = SearchHistoryModelManager.getManage();
		// insertModel returns the generated key, and deleteModelByID takes that key to remove just
		// this row.
		Long first = manager.insertModel(row("1", "金", "1"));
		manager.insertModel(row("4", "李", "0"));

		manager.deleteModelByID(first);
		ArrayList<SearchHistoryModel> left = manager.getListModel(null);
		assertEquals(1, left.size());
		assertEquals("李", left.get(0).getWord());

		// A null ID removes every remaining row.
		manager.deleteModelByID(null);
		assertTrue(manager.getListModel(null).isEmpty());
	}
}
