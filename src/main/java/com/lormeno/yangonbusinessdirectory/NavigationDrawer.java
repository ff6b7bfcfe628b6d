/*
 * Fragment shown in the navigation drawer: a list of menu rows and a switch for the Myanmar-font
 * preference. Row taps go unchanged to the NavigationDrawerListener set by the host, which decides
 * what each position means. The switch writes its state to CacheHelper under "MDB_MYANMAR_FONT".
 */
package com.lormeno.yangonbusinessdirectory;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.Switch;

public class NavigationDrawer extends Fragment{

	ListView _drawListView;
	AppCompatActivity _parentActivity;
	NavigationDrawerListener _navigationDrawerListener;
	Switch myanmarFontSwitch;
	
	@Override
	public void onAttach(Activity activity) {
		// Stored before super so onCreateView can hand it to the list adapter, which needs an
		// Activity to inflate rows.
		_parentActivity = (AppCompatActivity) activity;
		super.onAttach(activity);
	}
	
	public interface NavigationDrawerListener{
		public void onDrawerItemSelected(View view, int position, String _tag);
	}
	
	public void setNavigationDrawerListener(NavigationDrawerListener navigationDrawerListener){
		_navigationDrawerListener = navigationDrawerListener;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_drawer, null);
		_drawListView = (ListView)view.findViewById(R.id.list_drawer);
		_drawListView.setAdapter(new NavigationDrawerListAdapter(_parentActivity));
		myanmarFontSwitch = (Switch)view.findViewById(R.id.myanmar_font_switch);
		DrawerItemClick();
		MyanmarFontClick();
		return view;
	}
	
	private void MyanmarFontClick(){
		// The switch is checked only when the stored value reads "TRUE" in any letter case.
		// Setting it before the listener is registered keeps this restore from writing the
		// preference back.
		if(CacheHelper.getPreference("MDB_MYANMAR_FONT").toUpperCase().equals("TRUE"))
			myanmarFontSwitch.setChecked(true);
		
		// Only the stored string changes here; views already on screen are not restyled by this
		// code.
		myanmarFontSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					CacheHelper.setPreference("MDB_MYANMAR_FONT", "TRUE");
				}else{
					CacheHelper.setPreference("MDB_MYANMAR_FONT", "FALSE");
				}
			}
		});
	}
	
	private void DrawerItemClick() {
		_drawListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The listener is called without a null check, so it must be set before the first
				// tap; MainActivity sets it in onCreate.
				_navigationDrawerListener.onDrawerItemSelected(view, position, "Drawer");
			}
		});
	}
}
