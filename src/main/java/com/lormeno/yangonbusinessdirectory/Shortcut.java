/*
 * Plain data holder for one shortcut, with every field kept as a String behind a getter and setter
 * pair. ShortcutListAdapter parses the ID as a long for item ids, so it must hold a decimal
 * number. The adapter also shows the Myanmar name and the icon file found under assets/images/.
 */
package com.lormeno.yangonbusinessdirectory;

public class Shortcut {
	private String _ID;
	private String _Icon;
	private String _Status;
	private String _NameInMyanmar;
	private String _NameInEnglish;
	private String _NameInUnicode;
	private String _ChildCategory;
	
	public String getID(){
		return _ID;
	}
	public void setID(String value){
		_ID = value;
	}
	
	public String getNameInMyanmar(){
		return _NameInMyanmar;
	}
	public void setNameInMyanmar(String value){
		_NameInMyanmar = value;
	}
	
	public String getNameInEnglish(){
		return _NameInEnglish;
	}
	public void setNameInEnglish(String value){
		_NameInEnglish = value;
	}
	
	public String getNameInUnicode(){
		return _NameInUnicode;
	}
	public void setNameInUnicode(String value){
		_NameInUnicode = value;
	}
	
	public String getIcon(){
		return _Icon;
	}
	public void setIcon(String value){
		_Icon = value;
	}
	
	public String getChildCategory(){
		return _ChildCategory;
	}
	public void setChildCategory(String value){
		_ChildCategory = value;
	}
	
	public String getStatus(){
		return _Status;
	}
	public void setStatus(String value){
		_Status = value;
	}
}
