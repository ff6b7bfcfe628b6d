/*
 * Plain holder for one KeyWord row, keeping ID, name and type as strings exactly as ItemDBHelper
 * reads them from the cursor, for KeyWordListAdapter to display.
 */
package com.lormeno.yangonbusinessdirectory;

public class KeyWord
{
    private String _ID;
    private String _KeyWordName;
    private String _KeyWordType;

    public String getID() {
        return _ID;
    }

    public void setID(String ID) {
        this._ID = ID;
    }

    public String getKeyWordName() {
        return _KeyWordName;
    }

    public void setKeyWordName(String keyWordName) {
        this._KeyWordName = keyWordName;
    }

    public String getKeyWordType() {
        return _KeyWordType;
    }

    public void setKeyWordType(String keyWordType) {
        this._KeyWordType = keyWordType;
    }
}
