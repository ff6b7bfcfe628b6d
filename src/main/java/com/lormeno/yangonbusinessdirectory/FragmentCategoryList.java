/*
 * Shows every category in a list and turns a tap into a business search by category ID. onAttach
 * builds the CategoryListAdapter, and onCreateView reuses the business list layout and its list
 * view for the categories. The click handler reads the tapped row's categoryID text and passes it
 * to MainActivity.DisplayBusinessList with type "CID".
 */
package com.lormeno.yangonbusinessdirectory;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

public class FragmentCategoryList extends Fragment {
	
	MainActivity _parentActivity;
	ListView _categoryListView;
	CategoryListAdapter _categoryListAdapter;
	
	@Override
	public void onAttach(Activity parentActivity) {
		// The host must be a MainActivity, otherwise this cast throws ClassCastException.
		_parentActivity = (MainActivity)parentActivity;
		_categoryListAdapter = new CategoryListAdapter(_parentActivity);
		super.onAttach(parentActivity);  
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragement_business_list, null);
		_categoryListView = (ListView) view.findViewById(R.id.business_list);
		_categoryListView.setAdapter(_categoryListAdapter);
		
		OnItemClickBind();
		
		return view;
	}  
	
	private void OnItemClickBind(){
		_categoryListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The ID comes from the row's text view, not from position or id.
				TextView categoryIdView = (TextView)view.findViewById(R.id.categoryID);
				
				_parentActivity.DisplayBusinessList(categoryIdView.getText().toString(), "CID");
			}
		});
	}
}
