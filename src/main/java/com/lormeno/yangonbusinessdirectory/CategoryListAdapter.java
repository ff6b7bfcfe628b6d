/*
 * Lists the categories returned by ItemDBHelper.getAllCategory, loaded once in the constructor.
 * Each row shows the category's ID and its Myanmar and English names. Row views are reused through
 * convertView, so every text field is set again on each bind. FragmentCategoryList reads the ID in
 * the categoryID view when a row is tapped.
 */
package com.lormeno.yangonbusinessdirectory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class CategoryListAdapter extends BaseAdapter {
	private ArrayList<Category> _items;
	Context _context;

	/**
	 * The Activity is stored as a Context and cast back in getView to get its layout inflater.
	 */
	public CategoryListAdapter(Activity context) {
		_context = context;
		ItemDBHelper dbHelper = new ItemDBHelper(_context);  
		_items = dbHelper.getAllCategory();
	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public Object getItem(int position) {
		return _items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return Long.parseLong(_items.get(position).getID());
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View myView = convertView;
		if (myView == null) {
			myView = ((Activity) _context).getLayoutInflater().inflate(R.layout.category_list_item, null);
		}  
		Category item = _items.get(position);
		TextView _ID = (TextView)myView.findViewById(R.id.categoryID);
		TextView _CategoryNameInMyanmar = (TextView)myView.findViewById(R.id.categoryNameInMyanmar);
		TextView _CategoryNameInEnglish = (TextView)myView.findViewById(R.id.categoryNameInEnglish);
		
		_ID.setText(item.getID());
		_CategoryNameInMyanmar.setText(item.getCategoryNameInMyanmar());
		_CategoryNameInEnglish.setText(item.getCategoryNameInEnglish());
		
		// Only the Myanmar-name view gets MainActivity.zawgyiFont, and only while the preference
		// is on.
		if(CacheHelper.isUseMyanmarFont()){
			_CategoryNameInMyanmar.setTypeface(MainActivity.zawgyiFont);
		}
		return myView;
	}
}
