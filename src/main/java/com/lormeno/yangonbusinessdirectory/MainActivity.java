/*
 * Hosts the directory's single screen: a toolbar search box with autocomplete, a navigation
 * drawer, and three list fragments stacked in one frame, only one of them shown at a time.
 * onCreate prepares the database, the cache and the call-state listener, then builds the
 * fragments, loads the Myanmar font into a static field that the list adapters read, and wires the
 * listeners. Searches from the keyboard, from a suggestion or from the drawer all go through
 * DisplayBusinessList, which switches to the business list only when its search finds something.
 * LastFragment names the fragment on screen and becomes the name of the next back-stack entry.
 */
package com.lormeno.yangonbusinessdirectory;

import android.content.Context;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class MainActivity extends AppCompatActivity
		implements NavigationDrawer.NavigationDrawerListener{
	ImageView clearButton;
	NavigationDrawer _navigationDrawer;
	DrawerLayout _drawerLayout;
	Toolbar _actionBar;
	AutoCompleteTextView _mainSearchAutoComplete;
	/**
	 * Loaded once in onCreate; adapters elsewhere read it statically, so it is null until the
	 * first onCreate has run.
	 */
	public static Typeface zawgyiFont;
	public FragmentShortcutList _fragmentShortcutList;
	public FragmentBusinessList _fragmentBusinessList;
	public FragmentCategoryList _fragmentCategoryList;
	/**
	 * Set by the first back press on the shortcut list and cleared by a delayed task 2000 ms
	 * later; a second press while it is set exits.
	 */
	private boolean _doubleBackToExitPressedOnce = false;
	/**
	 * Holds one of the tags used in InitFragments; starts as "SHORTCUT" because that fragment is
	 * the one left visible.
	 */
	private String LastFragment = "SHORTCUT";
	/**
	 * Held here because the telephony service keeps only a weak reference to its listeners.
	 */
	private PhoneCallListener _phoneCallListener;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The database and the caches must be ready before any fragment reads them.
		try {
			// The IOException is only printed, so startup continues even if the database could not
			// be created.
			new BaseDBHelper(this).createDataBase();
		} catch (IOException e) {
			e.printStackTrace();
		}
		CacheHelper.Init(getApplicationContext());
		// The listener gets the application context, which it uses to relaunch the app when a call
		// ends.
		_phoneCallListener = new PhoneCallListener(getApplicationContext());
		((TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE)).listen(_phoneCallListener, PhoneStateListener.LISTEN_CALL_STATE);
		super.onCreate(savedInstanceState);
		// The three fragments are created fresh on each onCreate and added to the frame in
		// InitFragments.
		_fragmentShortcutList = new FragmentShortcutList();
		_fragmentBusinessList = new FragmentBusinessList();
		_fragmentCategoryList = new FragmentCategoryList();
		setContentView(R.layout.activity_main);
		// Must be set before any list adapter binds a row, since the adapters apply it when the
		// Myanmar-font preference is on.
		zawgyiFont = Typeface.createFromAsset(getAssets(), "font/zawgyione.ttf");
		_actionBar = (Toolbar) findViewById(R.id.actionbar_main);
		_drawerLayout = (DrawerLayout) findViewById(R.id.drawerLayout);
		_actionBar.setNavigationIcon(R.drawable.ic_navigation_drawer);
		_mainSearchAutoComplete = (AutoCompleteTextView) findViewById(R.id.main_search);
		clearButton = (ImageView) findViewById(R.id.imgClear);
		// The drawer is declared in the layout, so it exists once setContentView returns;
		// registering this activity routes drawer taps to onDrawerItemSelected.
		_navigationDrawer = (NavigationDrawer) getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
		_navigationDrawer.setNavigationDrawerListener(this);
		if(CacheHelper.isUseMyanmarFont())
			_mainSearchAutoComplete.setTypeface(zawgyiFont);
		KeyWordListAdapter adapter = new KeyWordListAdapter(this, R.id.frame_main);
		_mainSearchAutoComplete.setAdapter(adapter);
		// Context.getDrawable(int) and setElevation need API 21 (Lollipop), so older devices set
		// the same drop-down background by resource id.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			_mainSearchAutoComplete.setDropDownBackgroundResource(R.drawable.autocomplete_dropdown_bg);
		else {
			_mainSearchAutoComplete.setElevation(0);
			_mainSearchAutoComplete.setDropDownBackgroundDrawable(this.getApplicationContext().getDrawable(R.drawable.autocomplete_dropdown_bg));
		}
		
		// AutoCompleteTextChange runs before the user can type and starts with the clear button
		// hidden.
		AutoCompleteTextChange();
		ActionBarOnClick();
		ClearTextOnClick();
		InitFragments();
		AutoCompleteListViewItemClick();
	}
	
	/**
	 * Adds all three fragments to the same frame in one transaction and hides the business and
	 * category lists, so only the shortcut list shows. Later switches only hide and show them, so
	 * each keeps its state instead of being recreated. The tags match the values LastFragment
	 * takes.
	 */
	private void InitFragments() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.add(R.id.frame_main, _fragmentBusinessList, "BUSINESS");
		fragmentTransaction.hide(_fragmentBusinessList);
		fragmentTransaction.add(R.id.frame_main, _fragmentCategoryList, "CATEGORY");
		fragmentTransaction.hide(_fragmentCategoryList);
		fragmentTransaction.add(R.id.frame_main, _fragmentShortcutList, "SHORTCUT");
		fragmentTransaction.addToBackStack(null);
		fragmentTransaction.commit();
	}
	
	/**
	 * Like the other Display methods, hides the other two fragments, shows one, and records a
	 * back-stack entry named after the fragment visible before. For example, coming here from the
	 * category list adds an entry named "CATEGORY" and sets LastFragment to "SHORTCUT".
	 */
	private void DisplayShortcutList() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.hide(_fragmentBusinessList);
		fragmentTransaction.hide(_fragmentCategoryList);
		fragmentTransaction.show(_fragmentShortcutList);
		fragmentTransaction.addToBackStack(LastFragment);
		LastFragment = "SHORTCUT";
		fragmentTransaction.commit();
	}
	
	/**
	 * Runs the search on the business fragment first and switches screens only when it reports a
	 * match. Types "C" and "B" pass both keyword and type; "CID" uses the one-argument search; any
	 * other type leaves the flag false, so it shows the "No Data Found" toast and the current
	 * fragment stays on screen.
	 */
	public void DisplayBusinessList(String keyword, String type){
		boolean isFoundBusiness = false;
		if(type.equals("C") || type.equals("B")) isFoundBusiness = _fragmentBusinessList.search(keyword, type);
		else if(type.equals("CID")) isFoundBusiness = _fragmentBusinessList.search(keyword);
		if(!isFoundBusiness) {
			Toast.makeText(CacheHelper.getContext(), "No Data Found!!!!!!!" ,Toast.LENGTH_LONG).show();
			return;
		}
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.hide(_fragmentShortcutList);
		fragmentTransaction.hide(_fragmentCategoryList);
		fragmentTransaction.show(_fragmentBusinessList);
		fragmentTransaction.addToBackStack(LastFragment);
		LastFragment = "BUSINESS";
		fragmentTransaction.commit();
	}
	
	private void DisplayCategoryList() {
		FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
		fragmentTransaction.hide(_fragmentShortcutList);
		fragmentTransaction.hide(_fragmentBusinessList);
		fragmentTransaction.show(_fragmentCategoryList);
		fragmentTransaction.addToBackStack(LastFragment);
		LastFragment = "CATEGORY";
		fragmentTransaction.commit();
	}
	
	/**
	 * The toolbar's navigation icon toggles the drawer open or closed.
	 */
	private void ActionBarOnClick() {
		_actionBar.setNavigationOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_drawerLayout.isDrawerOpen(findViewById(R.id.navigation_drawer)))
					_drawerLayout.closeDrawer(findViewById(R.id.navigation_drawer));
				else
					_drawerLayout.openDrawer(findViewById(R.id.navigation_drawer));
			}
		});
	}
	
	/**
	 * The keyboard's Done action searches the typed text as type "B", and every text change shows
	 * the clear button when the box has text and hides it when the box is empty.
	 */
	private void AutoCompleteTextChange() {
		clearButton.setVisibility(View.GONE);
		_mainSearchAutoComplete.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				if(actionId == EditorInfo.IME_ACTION_DONE){
					DisplayBusinessList(_mainSearchAutoComplete.getText().toString() , "B");
					hideKeyboard();
				}
				// Returns true for every action, so the editor treats all actions, not only Done,
				// as handled.
				return true;
			}
		});
		_mainSearchAutoComplete.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
			}
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(s.length() != 0) clearButton.setVisibility(View.VISIBLE);
				else  clearButton.setVisibility(View.GONE);
			}
			
			@Override
			public void afterTextChanged(Editable s) {
			
			}
		});
	}
	
	/**
	 * When a suggestion is picked, the search type comes from the keyword_type view in the clicked
	 * row, so KeyWordListAdapter rows must contain that view holding one of the types
	 * DisplayBusinessList accepts.
	 */
	private void AutoCompleteListViewItemClick() {
		_mainSearchAutoComplete.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView _keywordType = (TextView) view.findViewById(R.id.keyword_type);
				DisplayBusinessList(_mainSearchAutoComplete.getText().toString() , _keywordType.getText().toString());
				hideKeyboard();
			}
		});
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_main, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}
	
	/**
	 * Does nothing when no view has focus, since the window token is taken from the focused view.
	 */
	private void hideKeyboard() {
		View view = this.getCurrentFocus();
		if (view != null) {
			InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			inputManager.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}
	
	/**
	 * Setting the text to empty also fires onTextChanged with length 0.
	 */
	private void ClearTextOnClick(){
		clearButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(_mainSearchAutoComplete != null){
					_mainSearchAutoComplete.setText("");
					clearButton.setVisibility(View.GONE);
				}
			}
		});
	}
	
	/**
	 * Maps drawer rows by position: 0 is the shortcut list, 1 the business list searched with a
	 * fixed keyword and type "CID", 2 the category list; any other position only closes the
	 * drawer. The drawer closes afterwards even when the business search finds nothing.
	 */
	@Override
	public void onDrawerItemSelected(View view, int position, String _tag) {
		if(position == 0) DisplayShortcutList();
		else if(position == 1) DisplayBusinessList("982,988", "CID");
		else if(position == 2) DisplayCategoryList();
		closeDrawer();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	/**
	 * Back first closes an open drawer. On the shortcut list, the first press arms
	 * _doubleBackToExitPressedOnce and a second press within 2000 ms finishes the activity and
	 * ends the process; from either other list, back returns to the shortcut list instead of
	 * popping the fragment back stack.
	 */
	@Override
	public void onBackPressed() {
		
		if(closeDrawer()) return;
		
		if(!_fragmentShortcutList.isHidden()){
			if (_doubleBackToExitPressedOnce) {
				finish();
				System.exit(0);
				return;
			}
			
			_doubleBackToExitPressedOnce = true;
			Toast.makeText(this, "Please press back again to exit", Toast.LENGTH_SHORT).show();
			
			// The Handler is created on the main thread here, so the reset runs on that thread
			// after 2000 ms.
			new Handler().postDelayed(new Runnable() {
				
				@Override
				public void run() {
					_doubleBackToExitPressedOnce=false;
				}
			}, 2000);
			} else
				DisplayShortcutList();
	}
	
	/**
	 * Returns whether the drawer was open and has now been closed, so callers can treat the event
	 * as consumed.
	 */
	public Boolean closeDrawer(){
		if(_drawerLayout.isDrawerOpen(findViewById(R.id.navigation_drawer))) {
			_drawerLayout.closeDrawer(findViewById(R.id.navigation_drawer));
			return true;
		} else return false;
	}
}
