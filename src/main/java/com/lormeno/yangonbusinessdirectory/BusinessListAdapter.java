/*
 * Backs the business list. It starts with ItemDBHelper's top ten results, replaces its rows on
 * each search, and appends further pages fetched by BusinessItemLoadTask. The public paging fields
 * are shared state: FragmentBusinessList's scroll listener writes the visible range into them and
 * reads loading and currentPage to decide on a load. appendBusinessList and ResetPaging update
 * those same fields. The last keyword and keyword type are kept so that the load task repeats the
 * same query for the next page.
 */
package com.lormeno.yangonbusinessdirectory;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class BusinessListAdapter extends BaseAdapter {
	private ArrayList<BusinessItem> _items;
	private Context _context;
	
	public int currentFirstVisibleItem;
	public int currentVisibleItemCount;
	public int totalItem;
	/**
	 * search fetches page 1 itself, so the first scroll load asks for page 2, and ResetPaging
	 * restores this value.
	 */
	public Integer currentPage= 2;
	/**
	 * Stays true while another page may be requested. The scroll listener clears it when it starts
	 * a load, and appendBusinessList sets it again only after a full page.
	 */
	public boolean loading=true;
	/**
	 * Once set, this flag makes the scroll listener hide the footer.
	 */
	public boolean listEndState=false;
	
	private String _keyword;
	private String _keywordType;
	
	public String getKeyword(){
		return _keyword;
	}

	public String getKeywordType(){
		return _keywordType;
	}

	public BusinessListAdapter(Context context) {
		_context = context;
		ItemDBHelper dbHelper = new ItemDBHelper(_context);  
		_items = dbHelper.getTopTenBusiness();
		// Until a search runs, a page loaded by scrolling uses a keyword search with an empty
		// keyword.
		_keyword="";
		_keywordType="B";
	}

	@Override
	public int getCount() {
		return _items.size();
	}

	@Override
	public BusinessItem getItem(int position) {
		return _items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Each ID must be a base-10 number string, otherwise this line throws
		// NumberFormatException.
		return Long.parseLong(_items.get(position).getID(), 10);
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		BusinessItem item = _items.get(position);
		
		// The layout is chosen per item: the plain row, then the no-address row if the address is
		// empty, then the advertisement row for "A" or "P". The advertisement row wins because it
		// is checked last.
		View myView = ((Activity) _context).getLayoutInflater().inflate(R.layout.business_list_item, null);
		if(item.getAddress().equals("")){
			myView = ((Activity) _context).getLayoutInflater().inflate(R.layout.business_list_item_no_address, null);
		}
				
		if(item.getAdType().equals("A")){
			myView = ((Activity) _context).getLayoutInflater().inflate(R.layout.business_list_item_adv, null);
		}else if(item.getAdType().equals("P")){
			myView = ((Activity) _context).getLayoutInflater().inflate(R.layout.business_list_item_adv, null);
		}
				
		TextView _BusinessName = (TextView)myView.findViewById(R.id.businessName);
		TextView _CategoryName = (TextView)myView.findViewById(R.id.categoryName);
		TextView _Phone = (TextView)myView.findViewById(R.id.phone);
		
		if(item.getAdType().equals("A")){
			// Only the first comma-separated part of the value returned here is kept, trimmed, as
			// the button's tag. For example, "09 123, 09 456" tags the button "09 123", and the
			// click handler strips the space to dial 09123.
			String sPhone = Utility.DecryptToEnglish(item.getPhone());
			if(!sPhone.equals("") && sPhone.length()>0){
				ImageView _img = (ImageView)myView.findViewById(R.id.phoneCall);      
				String[] arr = sPhone.split(",");
				if(!arr.equals(null) && arr.length>0 && sPhone!=null && _img!=null){
					try {
						_img.setTag(arr[0].trim());
						PhoneCallClick(_img);
					} catch (Exception e) {
						Log.e("Error from App : AdType", item.getAdType());
					}
				}
			}
		}
		
		if(!item.getAddress().equals("")){
			TextView _Address = (TextView)myView.findViewById(R.id.address);
			if(CacheHelper.isUseMyanmarFont()){
				_Address.setTypeface(MainActivity.zawgyiFont);
			}
			// The township name is appended right after the address with no separator.
			_Address.setText(item.getAddress()+item.getTownshipName());
		}
		
		if(CacheHelper.isUseMyanmarFont()){
			_BusinessName.setTypeface(MainActivity.zawgyiFont);
			_Phone.setTypeface(MainActivity.zawgyiFont);
			_CategoryName.setTypeface(MainActivity.zawgyiFont);
		}
		
		_BusinessName.setText(item.getBusinessName());
		_CategoryName.setText(item.getCategoryName());
		// The phone text shown is the stored value, not the value passed through
		// Utility.DecryptToEnglish.
		_Phone.setText(item.getPhone());
		
		return myView;
	}
	
	public void search(String keyword,String keywordType){
		_keyword = keyword;
		_keywordType = keywordType;
		ItemDBHelper dbHelper = new ItemDBHelper(_context);  
		// Every new search, by category or by keyword, starts paging again.
		ResetPaging();
		if(_keywordType.equals("C")){
			_items = dbHelper.getBusinessByCategory(keyword,1);
		}else{
			_items = dbHelper.getBusinessByKeyWord(keyword,1);
		}
		
		this.notifyDataSetChanged();
	}
	
	/**
	 * Stores type "CID", which the load task routes to getBusinessByCategoryID for later pages.
	 */
	public void search(String categoryID){
		_keyword = categoryID;
		_keywordType = "CID";
		ItemDBHelper dbHelper = new ItemDBHelper(_context);
		ResetPaging();	
		_items = dbHelper.getBusinessByCategoryID(categoryID,1);
		this.notifyDataSetChanged();
	}
	
	/**
	 * A page of 15 or more rows counts as full and allows another load, while fewer rows marks the
	 * list end. For example, 15 rows set loading true and move currentPage from 2 to 3. 7 rows set
	 * loading false and listEndState true, and currentPage still rises.
	 */
	public void appendBusinessList(ArrayList<BusinessItem> result){
		if(!result.equals(null)){
			_items.addAll(result);
			if(result.size()>=15){
				loading=true;
			}else{
				loading=false;
				listEndState=true;
			}
			currentPage++;
			this.notifyDataSetChanged();
		}else{
			listEndState=true;
		}
	}
	
	/**
	 * Must run before a search replaces the rows, so that scroll loading resumes at page 2 for the
	 * new query.
	 */
	public void ResetPaging(){
		currentPage = 2;
		loading=true;
		listEndState=false;
	}
	
	 private void PhoneCallClick(final ImageView _img) {
		_img.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// Reads the number back from the tag set in getView, removes its spaces, and
					// sets PhoneCallListener.isPhoneCalling before the call starts. ACTION_CALL
					// dials at once and needs the CALL_PHONE permission.
					ImageView relView = (ImageView)v.findViewById(R.id.phoneCall);
					String sPhone = relView.getTag().toString();
					sPhone = sPhone.replace(" ","").trim();
					Intent intent = new Intent(Intent.ACTION_CALL);
				    intent.setData(Uri.parse("tel:"+sPhone));
				    PhoneCallListener.isPhoneCalling = true;
				    
					_context.startActivity(intent); 
				}
		});
	 }
}
