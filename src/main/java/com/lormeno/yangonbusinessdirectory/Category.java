/*
 * Holds one category record as string fields with getters and setters, and CategoryListAdapter
 * builds its rows from these objects. The adapter writes the ID into each row's categoryID text
 * view. FragmentCategoryList reads the ID back from that view on a tap to search by category ID,
 * and getItemId parses it as a long.
 */
package com.lormeno.yangonbusinessdirectory;

public class Category {

	private String _MappingCode;
	public String getMappingCode() {
		return _MappingCode;
	}
	public void setMappingCode(String mappingCode) {
		this._MappingCode= mappingCode;
	}
	
	private String _CategoryNameInUnicode;
	public String getCategoryNameInUnicode() {
		return _CategoryNameInUnicode;
	}
	public void setCategoryNameInUnicode(String categoryNameInUnicode) {
		this._CategoryNameInUnicode = categoryNameInUnicode;
	}

	private String _Status;
	public String getStatus() {
		return _Status;
	}
	public void setStatus(String status) {
		this._Status = status;
	}
	
	private String _CategoryNameInEnglish;
	public String getCategoryNameInEnglish() {
		return _CategoryNameInEnglish;
	}
	public void setCategoryNameInEnglish(String categoryNameInEnglish) {
		this._CategoryNameInEnglish = categoryNameInEnglish;
	}
	
	private String _CategoryNameInMyanmar;
	public String getCategoryNameInMyanmar() {
		return _CategoryNameInMyanmar;
	}
	public void setCategoryNameInMyanmar(String categoryNameInMyanmar) {
		this._CategoryNameInMyanmar = categoryNameInMyanmar;
	}
	
	private String _ID;
	public String getID() {
		return _ID;
	}
	public void setID(String id) {
		this._ID = id;
	}
}
