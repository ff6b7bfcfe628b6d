/*
 * Drives MainActivity through its screens on the sample database: the shortcut grid, business
 * list, category list, search box, drawer, back key, phone call, notification and font switch.
 * Each test builds a fresh activity. Helpers reach the activity's package-visible fields, tap list
 * rows, run the paused main looper in 20 ms steps, and poll for work that finishes on other
 * threads. Expected counts match ItemDBHelperTest: pages of 15, 24 rows for the two hotel
 * categories, 12 for "Hotels", and 15 keywords for "a".
 */
package com.lormeno.yangonbusinessdirectory;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListPopupWindow;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import java.security.Permission;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each job of the app, run from MainActivity as it starts on the bundled sample database.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Toast text the app shows when a search or shortcut finds no rows.
	 */
	static final String NO_DATA = "No Data Found!!!!!!!";
	MainActivity activity;

	@Before
	public void start() {
		// The window is given focus as on a device before the first looper run.
		activity = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true).get();
		idle();
	}

	static void idle() {
		// Runs main-thread tasks that fall due within the next 20 ms of the paused clock.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
	}

	/** Lets background work (filters, page loads) finish and post back to the main thread. */
	static void waitFor(BooleanSupplier done) throws InterruptedException {
		// Polls up to 500 times, 10 ms apart, which is about 5 s, and runs the looper between
		// tries so posted results land; the assert then fails on a timeout.
		for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
			Thread.sleep(10);
			idle();
		}
		assertTrue(done.getAsBoolean());
	}

	static String text(View row, int id) {
		return ((TextView) row.findViewById(id)).getText().toString();
	}

	static void tap(AdapterView<?> list, int position) {
		// getChildAt counts only the rows on screen, so the list position is shifted by the first
		// visible one.
		View row = list.getChildAt(position - list.getFirstVisiblePosition());
		list.performItemClick(row, position, list.getItemIdAtPosition(position));
		idle();
	}

	AdapterView<?> grid() {
		return activity._fragmentShortcutList.shortCutGridView;
	}

	BusinessListAdapter businesses() {
		return activity._fragmentBusinessList._businessListAdapter;
	}

	AutoCompleteTextView searchBox() {
		return activity._mainSearchAutoComplete;
	}

	void assertShown(Fragment shown) {
		// Exactly one of the three fragments may be visible, and it must be the expected one.
		for (Fragment f : new Fragment[] {activity._fragmentShortcutList, activity._fragmentBusinessList, activity._fragmentCategoryList})
			assertEquals(f == shown, !f.isHidden());
	}

	/** Flings the business list to its end, as a user's swipe does, and lets the fling settle. */
	void scrollToFooter() {
		ListView list = activity._fragmentBusinessList._businessListView;
		list.smoothScrollToPosition(list.getCount() - 1);
		// The smooth scroll moves a bit per frame, so 100 rounds give it 2 s of clock to reach the
		// end and trigger the footer.
		for (int i = 0; i < 100; i++)
			idle();
	}

	void pressMenu() {
		// The drawer toggle is the action bar's ImageButton, so clicking it opens or closes the
		// drawer.
		for (int i = 0; i < activity._actionBar.getChildCount(); i++)
			if (activity._actionBar.getChildAt(i) instanceof ImageButton)
				activity._actionBar.getChildAt(i).performClick();
		settleDrawer();
	}

	void settleDrawer() {
		// Each round advances the clock and lets the drawer's scroller step, so the slide ends
		// inside 50 rounds.
		for (int i = 0; i < 50; i++) {
			idle();
			activity._drawerLayout.computeScroll();
		}
	}

	boolean drawerOpen() {
		return activity._drawerLayout.isDrawerOpen(activity.findViewById(R.id.navigation_drawer));
	}

	@Test
	public void startFillsTheShortcutGridFromTheDatabase() {
		assertEquals(6, grid().getCount());
		View cell = grid().getChildAt(0);
		assertEquals("ဟိုတယ်", text(cell, R.id.txt_griditem));
		assertNotNull(((ImageView) cell.findViewById(R.id.img_griditem)).getDrawable());
	}

	@Test
	public void shortcutTapListsItsCategoriesOrToastsWhenEmpty() {
		// Shortcut 5 has no business rows, so only a toast appears and the grid stays; shortcut 4
		// lists the IDs "982,988", first page of 15.
		tap(grid(), 5);
		assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
		assertShown(activity._fragmentShortcutList);
		tap(grid(), 4);
		assertShown(activity._fragmentBusinessList);
		assertEquals("982,988", businesses().getKeyword());
		assertEquals(15, businesses().getCount());
		assertEquals("Golden Lotus Hotel", businesses().getItem(0).getBusinessName());
	}

	@Test
	public void searchBoxSuggestsPicksAndSearchesTheTypedText() throws Exception {
		// Passing false skips filtering, so only the editor action runs the search.
		searchBox().setText("zzz", false);
		searchBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(NO_DATA, ShadowToast.getTextOfLatestToast());
		assertShown(activity._fragmentShortcutList);
		KeyWordListAdapter suggestions = (KeyWordListAdapter) searchBox().getAdapter();
		// The box only filters typed text while it has focus.
		searchBox().requestFocus();
		searchBox().setText("a");
		waitFor(() -> suggestions.getCount() == 15);
		searchBox().setText("Hotel");
		waitFor(() -> suggestions.getCount() == 2);
		// Typing on to no match keeps the last suggestions, which still draw and pick.
		boolean[] filtered = {false};
		searchBox().setText("Hotelzzz", false);
		// The callback marks when this filter pass, run off the main thread, has ended.
		suggestions.getFilter().filter("Hotelzzz", count -> filtered[0] = true);
		waitFor(() -> filtered[0]);
		// Robolectric leaves the window hidden to the box, so it shows the list that a phone shows itself.
		searchBox().showDropDown();
		idle();
		// The popup list is private to the box, so it is read by reflection; row 0 is the "Hotels"
		// suggestion kept from the "Hotel" filter.
		tap(((ListPopupWindow) ReflectionHelpers.getField(searchBox(), "mPopup")).getListView(), 0);
		assertEquals("Hotels", searchBox().getText().toString());
		assertShown(activity._fragmentBusinessList);
		// A picked suggestion searches by its own type, here category, giving the 12 hotel rows.
		assertEquals("C", businesses().getKeywordType());
		assertEquals(12, businesses().getCount());
		// Typed text searches as keyword type "B" and fills a first page of 15.
		searchBox().setText("wifi", false);
		searchBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals("B", businesses().getKeywordType());
		assertEquals(15, businesses().getCount());
	}

	@Test
	public void clearButtonShowsWithTextAndEmptiesTheBox() {
		// The clear button follows the text: gone when empty, shown once text is set, gone again
		// after clearing.
		assertEquals(View.GONE, activity.clearButton.getVisibility());
		searchBox().setText("tea", false);
		assertEquals(View.VISIBLE, activity.clearButton.getVisibility());
		activity.clearButton.performClick();
		assertEquals("", searchBox().getText().toString());
		assertEquals(View.GONE, activity.clearButton.getVisibility());
	}

	@Test
	public void drawerOpensClosesAndSwitchesScreens() {
		// The same button opens the drawer and then closes it.
		pressMenu();
		assertTrue(drawerOpen());
		pressMenu();
		assertFalse(drawerOpen());
		ListView rows = activity._navigationDrawer._drawListView;
		String[] labels = {"Home", "Hotels and Restaurants", "Categories"};
		for (int i = 0; i < labels.length; i++) {
			assertEquals(labels[i], text(rows.getChildAt(i), R.id.drawer_list_item_text));
			assertNotNull(((ImageView) rows.getChildAt(i).findViewById(R.id.drawer_list_item_img)).getDrawable());
		}
		pressMenu();
		// Picking a drawer row closes the drawer and swaps the visible fragment.
		tap(rows, 2);
		settleDrawer();
		assertFalse(drawerOpen());
		assertShown(activity._fragmentCategoryList);
		tap(rows, 1);
		assertShown(activity._fragmentBusinessList);
		// The "Hotels and Restaurants" row lists the same two categories as shortcut 4.
		assertEquals("982,988", businesses().getKeyword());
		tap(rows, 0);
		assertShown(activity._fragmentShortcutList);
	}

	@Test
	public void myanmarFontSwitchIsKeptAndUsedByTheRows() {
		Switch fontSwitch = activity._navigationDrawer.myanmarFontSwitch;
		assertFalse(fontSwitch.isChecked());
		// The switch stores upper-case "TRUE", which the case-blind check in CacheHelper reads as
		// on.
		fontSwitch.performClick();
		assertEquals("TRUE", CacheHelper.getPreference("MDB_MYANMAR_FONT"));
		// A new activity reads the stored choice, so its switch starts checked and its views take
		// the Zawgyi font.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		idle();
		assertTrue(activity._navigationDrawer.myanmarFontSwitch.isChecked());
		assertSame(MainActivity.zawgyiFont, searchBox().getTypeface());
		// Rows built fresh by the adapters take the font when they are created.
		View cell = grid().getAdapter().getView(0, null, grid());
		assertSame(MainActivity.zawgyiFont, ((TextView) cell.findViewById(R.id.txt_griditem)).getTypeface());
		tap(grid(), 4);
		View row = businesses().getView(0, null, activity._fragmentBusinessList._businessListView);
		assertSame(MainActivity.zawgyiFont, ((TextView) row.findViewById(R.id.address)).getTypeface());
		activity._navigationDrawer.myanmarFontSwitch.performClick();
		assertEquals("FALSE", CacheHelper.getPreference("MDB_MYANMAR_FONT"));
	}

	@Test
	public void categoryListShowsActiveCategoriesAndListsTheTappedOne() {
		// A drawer row can be tapped with the drawer closed to open the category list.
		tap(activity._navigationDrawer._drawListView, 2);
		ListView categories = activity._fragmentCategoryList._categoryListView;
		assertEquals(4, categories.getCount());
		assertEquals("Restaurants", text(categories.getChildAt(1), R.id.categoryNameInEnglish));
		tap(categories, 1);
		assertShown(activity._fragmentBusinessList);
		// Tapping a category lists its single ID, 988, which holds 12 rows.
		assertEquals("988", businesses().getKeyword());
		assertEquals(12, businesses().getCount());
	}

	@Test
	public void businessRowsShowTheirFieldsAndLoadTheNextPage() throws Exception {
		tap(grid(), 4);
		ViewGroup list = activity._fragmentBusinessList._businessListView;
		View row = businesses().getView(0, null, list);
		assertEquals("Golden Lotus Hotel", text(row, R.id.businessName));
		assertEquals("ဟိုတယ်", text(row, R.id.categoryName));
		// The phone and address are shown in Myanmar script.
		assertEquals("၀၁-၅၀၀၁၃၇၊၀၉ ၄၅၀၀၀၇၉၁၉", text(row, R.id.phone));
		assertEquals("အမှတ် ၃၊ ကန်တော်ကြီးလမ်း၊ ဗဟန်း", text(row, R.id.address));
		// AdType A and P take the advert layout with its phone icon, others the plain one, and a
		// row without an address the layout without one.
		assertNotNull(row.findViewById(R.id.phoneCall));
		// Rows 0 and 1 have the phone icon, row 2 does not, and row 14 has no address field.
		assertNotNull(businesses().getView(1, null, list).findViewById(R.id.phoneCall));
		assertNull(businesses().getView(2, null, list).findViewById(R.id.phoneCall));
		assertNull(businesses().getView(14, null, list).findViewById(R.id.address));
		View footer = activity._fragmentBusinessList.footerView;
		// The footer shows while another page may follow; scrolling to it loads page 2, 9 rows,
		// for 24.
		assertEquals(View.VISIBLE, footer.getVisibility());
		scrollToFooter();
		waitFor(() -> businesses().getCount() == 24);
		assertEquals("Taste of Rakhine", businesses().getItem(22).getBusinessName());
		scrollToFooter();
		// Page 2 came back short, so the next scroll to the footer hides it instead of loading.
		assertEquals(View.GONE, footer.getVisibility());
	}

	@Test
	public void keywordSearchLoadsItsOwnSecondPage() throws Exception {
		// A category list is first taken to its second page, so the keyword search below must
		// start its own page count.
		tap(grid(), 4);
		scrollToFooter();
		waitFor(() -> businesses().getCount() == 24);
		searchBox().setText("wifi", false);
		searchBox().onEditorAction(EditorInfo.IME_ACTION_DONE);
		assertEquals(15, businesses().getCount());
		scrollToFooter();
		// The "wifi" search's page 2 adds 3 rows to its 15.
		waitFor(() -> businesses().getCount() == 18);
		assertEquals("Tea Leaf Cafe", businesses().getItem(15).getBusinessName());
	}

	@Test
	public void backClosesTheDrawerThenGoesHomeThenExitsOnASecondPress() {
		tap(grid(), 4);
		pressMenu();
		// The first back press only closes the open drawer.
		activity.onBackPressed();
		settleDrawer();
		assertFalse(drawerOpen());
		assertShown(activity._fragmentBusinessList);
		// The second returns from the business list to the grid.
		activity.onBackPressed();
		idle();
		assertShown(activity._fragmentShortcutList);
		// On the grid, back warns with a toast; after 2001 ms the warning has lapsed, so the next
		// press only warns again.
		activity.onBackPressed();
		assertEquals("Please press back again to exit", ShadowToast.getTextOfLatestToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
		activity.onBackPressed();
		assertFalse(activity.isFinishing());
		// A press inside the window calls System.exit, which this manager turns into an exception
		// while allowing every other permission check.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission permission) {
			}

			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit");
			}
		});
		try {
			activity.onBackPressed();
			fail("the second press should exit");
		} catch (SecurityException expected) {
		} finally {
			// The default manager is put back even if the assert fails, so later tests can exit
			// normally.
			System.setSecurityManager(null);
		}
		// The activity was finished before the exit call.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void phoneIconDialsTheFirstNumberAndFlagsTheCall() {
		// The flag is static and kept between tests, so it is reset first.
		PhoneCallListener.isPhoneCalling = false;
		tap(grid(), 4);
		View row = businesses().getView(0, null, activity._fragmentBusinessList._businessListView);
		row.findViewById(R.id.phoneCall).performClick();
		Intent call = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		// The first number shown, "၀၁-၅၀၀၁၃၇", is dialled as ASCII digits without the dash, and
		// the flag marks the call.
		assertEquals("tel:01500137", call.getDataString());
		assertTrue(PhoneCallListener.isPhoneCalling);
	}

	@Test
	public void endOfAFlaggedCallReturnsToTheAppOnce() {
		ShadowTelephonyManager phone = shadowOf((TelephonyManager) activity.getSystemService(Context.TELEPHONY_SERVICE));
		PhoneCallListener.isPhoneCalling = true;
		// Off-hook then idle ends a call; with the flag set, the listener starts MainActivity and
		// clears the flag.
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());
		assertFalse(PhoneCallListener.isPhoneCalling);
		// A second call ends with the flag cleared, so no activity is started.
		phone.setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		phone.setCallState(TelephonyManager.CALL_STATE_IDLE);
		assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
	}

	@Test
	public void notificationShowsItsTextAndOpensTheApp() throws Exception {
		new MessageNotification(activity).sendNotification(activity, "New listings", "Five new hotels");
		// The notification is read back under the ID 3 it is posted with.
		Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(3);
		assertEquals("New listings", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TITLE)));
		assertEquals("Five new hotels", String.valueOf(notification.extras.getCharSequence(Notification.EXTRA_TEXT)));
		assertEquals(R.drawable.logo, notification.getSmallIcon().getResId());
		// Sending the tap intent starts MainActivity.
		notification.contentIntent.send();
		Intent open = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
	}

	@Test
	public void detailActivityStartsWithAnEmptyWindow() {
		// DetailActivity lays out nothing, so its content view has no children.
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class).setup().get();
		assertFalse(detail.isFinishing());
		assertEquals(0, ((ViewGroup) detail.findViewById(android.R.id.content)).getChildCount());
	}
}
