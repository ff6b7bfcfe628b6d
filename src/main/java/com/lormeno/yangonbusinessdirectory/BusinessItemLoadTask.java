/*
 * Loads one more page of business results off the UI thread and hands it to the adapter that
 * started it. doInBackground reads the adapter's stored keyword and keyword type and picks the
 * matching ItemDBHelper query. onPostExecute then runs on the UI thread and appends the rows
 * through appendBusinessList, which also advances the page counter.
 */
package com.lormeno.yangonbusinessdirectory;

import android.os.AsyncTask;

import java.util.ArrayList;

public class BusinessItemLoadTask extends AsyncTask<String, Void, ArrayList<BusinessItem>>{
	
	BusinessListAdapter _businessListAdapter;
	
	public BusinessItemLoadTask(BusinessListAdapter businessListAdapter) {  
        _businessListAdapter = businessListAdapter;  
    }  
	
    @Override  
    protected void onPreExecute() {     
        super.onPreExecute();
    }  
	
	@Override  
    protected ArrayList<BusinessItem> doInBackground(String... page) {  
		// page[0] carries the adapter's currentPage as text, so execute must be given at least one
		// numeric value.
		Integer currentPage = Integer.parseInt(page[0]);
		String keyword = _businessListAdapter.getKeyword();
		String keywordType = _businessListAdapter.getKeywordType();
		ItemDBHelper dbHelper = new ItemDBHelper(CacheHelper.getContext());
		
		ArrayList<BusinessItem> temp = null;
		// Type "C" runs a category search and "B" a keyword search. Any other type, such as "CID",
		// searches by category ID.
		if(keywordType.equals("C")){
			temp = dbHelper.getBusinessByCategory(keyword, currentPage);
		}else if(keywordType.equals("B")){
			temp = dbHelper.getBusinessByKeyWord(keyword, currentPage);
		}else{
			temp=dbHelper.getBusinessByCategoryID(keyword, currentPage);	
		}		
		return (temp);
    }  
	
	@Override
	protected void onPostExecute(ArrayList<BusinessItem> result) {  
		_businessListAdapter.appendBusinessList(result);
        super.onPostExecute(result);  
	}  
}
