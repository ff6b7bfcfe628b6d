/*
 * Fills the shortcut grid from shortcuts that ItemDBHelper loads once in the constructor; the list
 * is not reloaded afterwards. Each cell shows the shortcut's Myanmar name and an icon decoded from
 * assets/images/ followed by the shortcut's icon name.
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
import java.util.ArrayList;

public class ShortcutListAdapter extends BaseAdapter {
	private static final String ASSETS_DIR = "images/";
	private ArrayList<Shortcut>  _items;
	Context _context;

	public ShortcutListAdapter(Activity context) {
		_context = context;
		_items = new ItemDBHelper(_context).getShortcut();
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
		// Parses the string ID, so a non-numeric ID throws NumberFormatException.
		return Long.parseLong(_items.get(position).getID());
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = ((Activity) _context).getLayoutInflater().inflate(R.layout.shortcut_grid_item,
					null);
		}

		
		Shortcut shortcut = _items.get(position);
		ImageView icon = (ImageView) convertView.findViewById(R.id.img_griditem);
		TextView text = (TextView) convertView.findViewById(R.id.txt_griditem);
		text.setText(shortcut.getNameInMyanmar());
		// Relies on MainActivity.zawgyiFont having been loaded in onCreate before the grid binds.
		if(CacheHelper.isUseMyanmarFont())
			text.setTypeface(MainActivity.zawgyiFont);
		String iconPath = ASSETS_DIR + shortcut.getIcon();
		// The icon is decoded on every bind; if it cannot be opened, the error is printed and the
		// cell keeps its previous image.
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
