/*
 * Shows the business list with a footer row and loads more pages as the user scrolls. onAttach
 * builds the BusinessListAdapter, and onCreateView adds the footer and the EndlessScrollListener.
 * The search methods query through the adapter, scroll to the top, and show the footer only when
 * the first page has 15 or more rows. The listener copies the visible range into the adapter's
 * fields and starts a BusinessItemLoadTask for currentPage when the list rests at its bottom and
 * loading is allowed.
 */
package com.lormeno.yangonbusinessdirectory;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

public class FragmentBusinessList extends Fragment {
	
	View view;
	View footerView;
	Activity _parentActivity;
	ListView _businessListView;
	BusinessListAdapter _businessListAdapter;
	
	@Override
	public void onAttach(Activity parentActivity) {
		_parentActivity = parentActivity;
		// Built before the view exists, so the top-ten rows are ready when onCreateView sets the
		// adapter on the list.
		_businessListAdapter = new BusinessListAdapter(_parentActivity);
		super.onAttach(parentActivity);  
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		view = inflater.inflate(R.layout.fragement_business_list, null);
		footerView = inflater.inflate(R.layout.business_list_footer, null);
		_businessListView = (ListView) view.findViewById(R.id.business_list);
		// The footer is added before setAdapter because older ListView versions require footers to
		// be added first.
		_businessListView.addFooterView(footerView);
		_businessListView.setAdapter(_businessListAdapter);
        _businessListView.setOnScrollListener(new EndlessScrollListener());
		return view;
	}  
	
	private void OnItemClickBind(){
		_businessListView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}
		});
	}
	
	public boolean search(String keyword,String keywordType){
		boolean result = false; 
		// The search methods need onCreateView to have run first, since they use the list view and
		// the footer view.
		if(_businessListAdapter==null){
			_businessListAdapter = new BusinessListAdapter(_parentActivity);
		}
		_businessListAdapter.search(keyword,keywordType);
		if(_businessListAdapter.getCount()>0){
			_businessListView.setSelection(0);//Set the scroll bar to top position
			// Fewer than 15 rows means the first page is already short, so no more pages are
			// expected; for example, 9 rows hide the footer and 15 show it.
			if(_businessListAdapter.getCount()<15){
				this.footerView.setVisibility(View.GONE);
			}else{
				this.footerView.setVisibility(View.VISIBLE);
			}
			result = true;
		}else{
			this.footerView.setVisibility(View.GONE);
		}
		return result;
	}
	
	/**
	 * Works like the keyword search but by category ID, which the adapter stores with type "CID".
	 */
	public boolean search(String categoryID){
		boolean result = false; 
		if(_businessListAdapter==null){
			_businessListAdapter = new BusinessListAdapter(_parentActivity);
		}
		_businessListAdapter.search(categoryID);
		if(_businessListAdapter.getCount()>0){
			_businessListView.setSelection(0);//Set the scroll bar to top position
			if(_businessListAdapter.getCount()<15){
				this.footerView.setVisibility(View.GONE);
			}else{
				this.footerView.setVisibility(View.VISIBLE);
			}
			result = true;
		}else{
			this.footerView.setVisibility(View.GONE);
		}
		return result;
	}
	
	public class EndlessScrollListener implements OnScrollListener {
    	
		@Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			_businessListAdapter.currentFirstVisibleItem=firstVisibleItem;
			_businessListAdapter.currentVisibleItemCount=visibleItemCount;
			_businessListAdapter.totalItem=totalItemCount;
        }
	
		@Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
			// The list is at its bottom when the total minus the first visible position equals the
			// visible count. For example, with 16 items (15 rows plus the footer), first 6 and
			// visible 10, 16 - 6 = 10. The load also needs scrolling to be idle and loading to be
			// true.
			if(_businessListAdapter.totalItem-_businessListAdapter.currentFirstVisibleItem == _businessListAdapter.currentVisibleItemCount
                    && scrollState == SCROLL_STATE_IDLE
                    && _businessListAdapter.loading==true){
				BusinessItemLoadTask businessItemLoadTask = new BusinessItemLoadTask(_businessListAdapter);  
				// Cleared before execute, so that more idle events cannot start a second task for
				// the same page.
				_businessListAdapter.loading=false;
				businessItemLoadTask.execute(_businessListAdapter.currentPage.toString());
			}else if(_businessListAdapter.listEndState==true){
				FragmentBusinessList.this.footerView.setVisibility(View.GONE);
			}
		}
	}
}
