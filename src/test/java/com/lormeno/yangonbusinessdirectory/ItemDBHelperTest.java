/*
 * Checks ItemDBHelper's queries and one CacheHelper preference on the sample database that exists
 * once MainActivity has started. Each test starts the activity first, then opens a helper on
 * CacheHelper's context, and compares the returned rows by their joined IDs.
 */
package com.lormeno.yangonbusinessdirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The query rules the lists rest on, on the sample database that the app's start copies.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemDBHelperTest {
	ItemDBHelper db;

	@Before
	public void start() {
		// The helper is only built after this setup, since the database it reads exists only once
		// the app has started.
		Robolectric.buildActivity(MainActivity.class).setup();
		db = new ItemDBHelper(CacheHelper.getContext());
	}

	/**
	 * An empty list gives "", which is how the test spots a page past the end.
	 */
	static String ids(ArrayList<BusinessItem> items) {
		StringBuilder ids = new StringBuilder();
		for (BusinessItem item : items)
			ids.append(item.getID()).append(' ');
		return ids.toString().trim();
	}

	@Test
	public void pagesHoldFifteenRowsInSortOrder() {
		// An empty keyword matches all 30 sample rows, so 15 per page puts 1-15 on page 1, 16-30
		// on page 2 and nothing on page 3.
		assertEquals("1 2 3 4 5 6 7 8 9 10 11 12 13 14 15", ids(db.getBusinessByKeyWord("", 1)));
		assertEquals("16 17 18 19 20 21 22 23 24 25 26 27 28 29 30", ids(db.getBusinessByKeyWord("", 2)));
		assertEquals("", ids(db.getBusinessByKeyWord("", 3)));
		// The two categories hold 24 rows together, so their page 2 has only 9.
		assertEquals("16 17 18 19 20 21 22 23 24", ids(db.getBusinessByCategoryID("982, 988", 2)));
	}

	@Test
	public void businessQueriesMatchKeywordTextCategoryNamesAndIds() {
		assertEquals("13 14 15", ids(db.getBusinessByKeyWord("NOODLE", 1)));
		// A category matches by its English or its Myanmar name, and only as a whole name, since
		// "Hotel" finds none.
		assertEquals(12, db.getBusinessByCategory("Hotels", 1).size());
		assertEquals(12, db.getBusinessByCategory("ဟိုတယ်", 1).size());
		assertEquals(0, db.getBusinessByCategory("Hotel", 1).size());
		ArrayList<BusinessItem> hospitals = db.getBusinessByCategoryID("990", 1);
		assertEquals("25 26 27", ids(hospitals));
		BusinessItem first = hospitals.get(0);
		assertEquals("ဆေးရုံ", first.getCategoryName());
		assertEquals("ကမာရွတ်", first.getTownshipName());
	}

	@Test
	public void categoriesAndKeywordsAreFiltered() {
		ArrayList<Category> categories = db.getAllCategory();
		// Only status "A" categories come back, 4 in the sample data.
		assertEquals(4, categories.size());
		for (Category category : categories)
			assertEquals("A", category.getStatus());
		assertEquals(15, db.getAllKeyWord("a").size());
		assertEquals("B", db.getAllKeyWord("atm").get(0).getKeyWordType());
	}

	@Test
	public void myanmarFontPreferenceIgnoresCaseAndIsOffWhenUnset() {
		// Unset reads as off, and the lower-case "true" reads as on.
		assertFalse(CacheHelper.isUseMyanmarFont());
		CacheHelper.setPreference("MDB_MYANMAR_FONT", "true");
		assertTrue(CacheHelper.isUseMyanmarFont());
	}
}
