/*
 * Holds one business listing as string fields with getters and setters; database queries fill it
 * and BusinessListAdapter reads it to build each row. Every value is a string, including the ID,
 * which getItemId parses as a base-10 long. The row code calls equals on the address and the ad
 * type, so those two must not be null.
 */
package com.lormeno.yangonbusinessdirectory;

public class BusinessItem {

	private String _CategoryName;
	public String getCategoryName() {
		return _CategoryName;
	}
	public void setCategoryName(String categoryName) {
		this._CategoryName = categoryName;
	}

	/**
	 * Ad type "A" or "P" selects the advertisement row layout in BusinessListAdapter, and only "A"
	 * also wires the call button.
	 */
	private String _AdType;
	public String getAdType() {
		return _AdType;
	}
	public void setAdType(String adType) {
		this._AdType = adType;
	}

	private String _Email;
	public String getEmail() {
		return _Email;
	}
	public void setEmail(String email) {
		this._Email = email;
	}

	private String _Fax;
	public String getFax() {
		return _Fax;
	}
	public void setFax(String fax) {
		this._Fax = fax;
	}

	private String _Phone;
	public String getPhone() {
		return _Phone;
	}
	public void setPhone(String phone) {
		this._Phone = phone;
	}

	private String _TownshipName;
	public String getTownshipName() {
		return _TownshipName;
	}
	public void setTownshipName(String townshipName) {
		this._TownshipName = townshipName;
	}

	private String _Address;
	public String getAddress() {
		return _Address;
	}
	public void setAddress(String address) {
		this._Address = address;
	}

	private String _BusinessName;
	public String getBusinessName() {
		return _BusinessName;
	}
	public void setBusinessName(String businessName) {
		this._BusinessName = businessName;
	}

	private String _ID;
	public String getID() {
		return _ID;
	}
	public void setID(String id) {
		this._ID = id;
	}
}
