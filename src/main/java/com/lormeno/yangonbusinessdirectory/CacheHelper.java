/*
 * Holds app-wide static state. Init stores a Context and loads the category and township maps from
 * ItemDBHelper. Later code reads names from those maps and string values from the default
 * SharedPreferences. Init must run before any other method, since each one uses the stored context
 * or the maps. The list adapters call isUseMyanmarFont on every row bind to decide whether to
 * apply MainActivity.zawgyiFont.
 */
package com.lormeno.yangonbusinessdirectory;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.preference.PreferenceManager;

import java.util.HashMap;

public class CacheHelper {

	private static Context _context;
	public static boolean NewsUpdateState;
	public static Context getContext(){
		return _context;
	}
	private static HashMap<Integer,String> _categoryList;
	private static HashMap<Integer,String> _townshipList;
	
	public CacheHelper() {
	}
	public static void Init(Context context){
		_context = context;
		ItemDBHelper itemDbHelper = new ItemDBHelper(_context);  
		_categoryList = itemDbHelper.getCategoryList();
		_townshipList= itemDbHelper.getTownshipList();
	}
	
	/**
	 * Returns null for an ID that is not in the map.
	 */
	public static String getCategoryName(int categoryID){
		return _categoryList.get(categoryID);
	}
	
	public static String getTownshipName(int townshipCode){
		return _townshipList.get(townshipCode);
	}
	
	public static void setPreference(String key, String value){
		SharedPreferences _sharedPreferences;
		Editor _sharedPreferencesEditor;
		_sharedPreferences = PreferenceManager.getDefaultSharedPreferences(_context);
		_sharedPreferencesEditor = _sharedPreferences.edit();
		// commit writes the value synchronously before returning.
		_sharedPreferencesEditor.putString(key, value).commit();
	}
	
	public static String getPreference(String key){
		// A key that was never set reads as "FALSE", so the font option is off until it is stored.
		return PreferenceManager.getDefaultSharedPreferences(_context).getString(key,"FALSE");
	}
	
	public static boolean isUseMyanmarFont(){
		String font = getPreference("MDB_MYANMAR_FONT");
		// The check ignores case, so "true" and "True" also turn the font on.
		return font.toUpperCase().equals("TRUE");
	}
}
