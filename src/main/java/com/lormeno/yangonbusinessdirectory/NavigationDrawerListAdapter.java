/*
 * Supplies the drawer's menu rows from two parallel string-array resources: one with labels and
 * one with icon file names under the assets images/ folder. A row's position indexes both arrays,
 * so the icon array must be at least as long as the label array.
 */
package com.lormeno.yangonbusinessdirectory;

import android.app.Activity;
import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;

public class NavigationDrawerListAdapter extends BaseAdapter {
	private static final String ASSETS_DIR = "images/";
	String[] _item;
	String[] _itemIcon;
	Context _context;

	public NavigationDrawerListAdapter(Activity context) {
		_context = context;
		_item = context.getResources().getStringArray(R.array.draw_list_data);
		_itemIcon = _context.getResources().getStringArray(R.array.draw_list_icon);
	}

	@Override
	public int getCount() {
		return _item.length;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, since rows have no separate model object.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A recycled row is reused as it is; its text and icon are set again below on every bind.
		if (convertView == null)
			convertView = ((Activity) _context).getLayoutInflater().inflate(R.layout.drawer_list_item, null);
		
		ImageView icon = (ImageView) convertView.findViewById(R.id.drawer_list_item_img);
		TextView text = (TextView) convertView.findViewById(R.id.drawer_list_item_text);
		text.setText(_item[position]);
		if(CacheHelper.isUseMyanmarFont())
			text.setTypeface(MainActivity.zawgyiFont);
		String iconPath = ASSETS_DIR + _itemIcon[position];
		// The icon is read and decoded from assets on each bind; if the file cannot be opened, the
		// error is printed and the ImageView keeps whatever it showed before.
		try {
			InputStream iconStream = _context.getResources().getAssets().open(iconPath);
			icon.setImageBitmap(BitmapFactory.decodeStream(iconStream));
			iconStream.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return convertView;
	}
}
