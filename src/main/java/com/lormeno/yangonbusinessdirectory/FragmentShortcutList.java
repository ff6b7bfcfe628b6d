/*
 * Shows shortcuts in a grid and turns a tap into a business search. onAttach builds the
 * ShortcutListAdapter before the view exists, and onCreateView sets it on the grid and binds the
 * click handler. The handler takes the tapped Shortcut's child category and passes it to
 * MainActivity.DisplayBusinessList with type "CID".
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
import android.widget.GridView;

public class FragmentShortcutList extends Fragment{
	GridView shortCutGridView;
	Activity parentActivity; 
	ShortcutListAdapter shortcutListAdapter;

	@Override
	public void onAttach(Activity parentActivity) {
		this.parentActivity = parentActivity;
		shortcutListAdapter = new ShortcutListAdapter(this.parentActivity);
		super.onAttach(parentActivity);  
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_shortcut_list, null);
		shortCutGridView = (GridView)view.findViewById(R.id.shortcut_grid);
		shortCutGridView.setAdapter(shortcutListAdapter);
			
		OnItemClickBind();
		
		return view;
	}  
	
	private void OnItemClickBind(){
		shortCutGridView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The Shortcut is fetched from the adapter by position, and the cast that follows
				// requires the host Activity to be a MainActivity.
				Shortcut shortcut = (Shortcut) shortcutListAdapter.getItem(position);
				((MainActivity) parentActivity).DisplayBusinessList(shortcut.getChildCategory(),"CID");
			}
		});
	}
}
