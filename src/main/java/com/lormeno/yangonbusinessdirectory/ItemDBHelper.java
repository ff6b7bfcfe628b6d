/*
 * Reads the directory's SQLite tables into plain Java objects: keywords, shortcuts, businesses,
 * categories and townships. Every public method runs the same cycle: openDataBase(), one query on
 * the inherited db, a cursor walk that builds one object per row, closing the cursor, then
 * close(). Calls therefore do not depend on one another, and each returns a freshly built list or
 * map. An SQLException is logged, and any rows read before it stay in the result. Business queries
 * page through results fifteen at a time, pass the phone column through Utility.Decrypt, and
 * resolve township and category names through CacheHelper.
 */
package com.lormeno.yangonbusinessdirectory;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Relies on BaseDBHelper for openDataBase(), close() and the db field that every query here runs
 * against.
 */
public class ItemDBHelper extends BaseDBHelper
{
    String SINGLE_QUOTE = "'";
    String COMMA = ",";
    String TABLE_NAME = "Keyword";

    public ItemDBHelper(Context context)
    {
        super(context);
    }

    /**
     * Returns every row of KeyWord as KeyWord objects, reading ID, KeyWordName and KeyWordType by
     * position in the order the query names them, and logs each name at debug level as it goes.
     */
    public ArrayList<KeyWord> getAllKeyWord()
    {
        ArrayList<KeyWord> itemList = new ArrayList<KeyWord>();
        try
        {
            //open the database
            openDataBase();

            // No selection, grouping or ordering is given, so this reads the whole table in
            // whatever order the database yields it.
            Cursor output = db.query("KeyWord", new String[]{"ID", "KeyWordName", "KeyWordType"}, null, null, null, null, null);

            //Retrieve the records
            output.moveToFirst();
            // On an empty cursor moveToFirst leaves it after the last row; the do-while reads the
            // current row before moving, so this check is what turns an empty table into an empty
            // list instead of a read past the end.
            if (!output.isAfterLast())
            {
                do
                {
                    KeyWord keyWord = new KeyWord();
                    keyWord.setID(output.getString(0));
                    keyWord.setKeyWordName(output.getString(1));
                    keyWord.setKeyWordType(output.getString(2));

                    itemList.add(keyWord);
                    Log.d("Logger :", keyWord.getKeyWordName());
                }
                while (output.moveToNext()); //move to next record
            }
            output.close();
        }
        catch (SQLException sqlex)
        {
            // The close() below sits outside the try, so it is reached both after a normal read
            // and after a caught SQLException.
            Log.d("DB Error", sqlex.toString());
        }
        //close the database
        close();
        return itemList;
    }

    /**
     * Substring search on KeyWordName, capped at 15 rows. The keyword is wrapped in % on both
     * sides and bound as a parameter, so "bank" matches "Central Bank" and "banking"; a null
     * keyword becomes the literal text "%null%". Columns are read by position from SELECT *, so
     * the table's first three columns must be ID, name and type in that order.
     */
    public ArrayList<KeyWord> getAllKeyWord(String keyword)
    {
        ArrayList<KeyWord> itemList = new ArrayList<KeyWord>();
        try
        {
            //open the database
            openDataBase();

            String query = "SELECT * FROM KeyWord WHERE KeyWordName LIKE ?  LIMIT 15;";
            Cursor output = db.rawQuery(query, new String[]{"%" + keyword + "%"});

            //Retrieve the records
            output.moveToFirst();
            if (!output.isAfterLast())
            {
                do
                {
                    KeyWord keyWord = new KeyWord();
                    keyWord.setID(output.getString(0));
                    keyWord.setKeyWordName(output.getString(1));
                    keyWord.setKeyWordType(output.getString(2));

                    itemList.add(keyWord);
                }
                while (output.moveToNext()); //move to next record
            }
            output.close();
        }
        catch (SQLException sqlex)
        {
            Log.e("DB Error", sqlex.toString());
            sqlex.printStackTrace();
        }
        close();
        return itemList;
    }

    /**
     * Retrieves all the shortcuts from the database
     *
     * @return itemList
     */
    public ArrayList<Shortcut> getShortcut()
    {
        ArrayList<Shortcut> itemList = new ArrayList<Shortcut>();
        try
        {
            //open the database
            openDataBase();

            // SELECT * with positional reads below: columns 0 to 6 must be, in order, ID, Myanmar,
            // English and Unicode names, icon, child category and status, and reordering the
            // table's columns shifts every field.
            String query = "SELECT * FROM Shortcut";
            Cursor output = db.rawQuery(query, null);

            //Retrieve the records
            output.moveToFirst();

            if (!output.isAfterLast())
            {
                do
                {
                    Shortcut shortcut = new Shortcut();
                    shortcut.setID(output.getString(0));
                    shortcut.setNameInMyanmar(output.getString(1));
                    shortcut.setNameInEnglish(output.getString(2));
                    shortcut.setNameInUnicode(output.getString(3));
                    shortcut.setIcon(output.getString(4));
                    shortcut.setChildCategory(output.getString(5));
                    shortcut.setStatus(output.getString(6));

                    itemList.add(shortcut);
                }
                while (output.moveToNext()); //move to next record
            }

            output.close();

        }
        catch (SQLException sqlex)
        {
            Log.e("DB Error", sqlex.toString());
            sqlex.printStackTrace();
        }
        //close the database
        close();

        return itemList;
    }

    /**
     * Returns the first 15 businesses by SortOrder with no filter. Columns are fetched by name
     * through getColumnIndex, so their order in the SELECT does not matter, only that each named
     * column is selected.
     */
    public ArrayList<BusinessItem> getTopTenBusiness()
    {
        ArrayList<BusinessItem> itemList = new ArrayList<BusinessItem>();

        try
        {
            //open the database
            openDataBase();

            String query = "SELECT ID,BusinessName,Phone,AddressInMyanmar,CategoryID,TownshipID,AdType FROM Business ORDER BY SortOrder   LIMIT 15;";
            Cursor output = db.rawQuery(query, null);

            output.moveToFirst();
            if (!output.isAfterLast())
            {
                do
                {
                    BusinessItem businessItem = new BusinessItem();

                    businessItem.setID(output.getString(output.getColumnIndex("ID")));

                    businessItem.setBusinessName(output.getString(output.getColumnIndex("BusinessName")));
                    // The phone value passes through Utility.Decrypt before it is stored on the
                    // item, and township and category names come from CacheHelper lookups by ID
                    // rather than from a join, so they reflect whatever CacheHelper holds for
                    // these IDs.
                    businessItem.setPhone(Utility.Decrypt(output.getString(output.getColumnIndex("Phone"))));
                    businessItem.setAddress(output.getString(output.getColumnIndex("AddressInMyanmar")));
                    businessItem.setAdType(output.getString(output.getColumnIndex("AdType")));
                    businessItem.setTownshipName(CacheHelper.getTownshipName(output.getInt(output.getColumnIndex("TownshipID"))));
                    businessItem.setCategoryName(CacheHelper.getCategoryName(output.getInt(output.getColumnIndex("CategoryID"))));

                    itemList.add(businessItem);
                }
                while (output.moveToNext()); //move to next record
            }

            output.close();
        }

        catch (SQLException sqlex)
        {
            Log.e("DB Error", sqlex.toString());
            sqlex.printStackTrace();
        }
        //close the database
        close();

        return itemList;
    }

    /**
     * Pages through businesses whose KeyWord column contains the keyword, 15 per page in
     * SortOrder. Page is 1-based: the offset is 15 * page - 15, so page 1 reads rows 0 to 14 and
     * page 3 starts at row 30. A null page throws NullPointerException when unboxed in that
     * arithmetic, and the exception propagates to the caller.
     */
    public ArrayList<BusinessItem> getBusinessByKeyWord(String keyword , Integer page)
    {
        ArrayList<BusinessItem> itemList = new ArrayList<BusinessItem>();

        try
        {
            //open the database
            openDataBase();
            // Only the LIMIT offset is concatenated into the SQL, and it is an int computed here;
            // the keyword itself goes in as a bound ? argument.
            String query = "SELECT ID,BusinessName,Phone,AddressInMyanmar,CategoryID,TownshipID,AdType FROM Business WHERE " +
                    "Business.KeyWord LIKE ?" +
                    " ORDER BY SortOrder   LIMIT "+ Integer.valueOf(15 * page -15).toString() +",15;";

            Cursor output = db.rawQuery(query, new String[]{"%" + keyword + "%"});

            output.moveToFirst();
            if (!output.isAfterLast())
            {
                do
                {
                    BusinessItem businessItem = new BusinessItem();

                    businessItem.setID(output.getString(output.getColumnIndex("ID")));

                    businessItem.setBusinessName(output.getString(output.getColumnIndex("BusinessName")));
                    businessItem.setPhone(Utility.Decrypt(output.getString(output.getColumnIndex("Phone"))));
                    businessItem.setAddress(output.getString(output.getColumnIndex("AddressInMyanmar")));
                    businessItem.setAdType(output.getString(output.getColumnIndex("AdType")));
                    businessItem.setTownshipName(CacheHelper.getTownshipName(output.getInt(output.getColumnIndex("TownshipID"))));
                    businessItem.setCategoryName(CacheHelper.getCategoryName(output.getInt(output.getColumnIndex("CategoryID"))));

                    itemList.add(businessItem);
                }
                while (output.moveToNext()); //move to next record
            }

            output.close();

        }
        catch (SQLException sqlex)
        {
            Log.e("DB Error", sqlex.toString());
            sqlex.printStackTrace();
        }
        //close the database
        close();

        return itemList;
    }

    /**
     * Pages through businesses whose category's English or Myanmar name equals the argument
     * exactly, with the same 1-based 15-row paging as getBusinessByKeyWord. The join selects only
     * Business.ID, so getColumnIndex("ID") below finds the business ID. The two category name
     * columns are selected, but the name set on each item still comes from CacheHelper.
     */
    public ArrayList<BusinessItem> getBusinessByCategory(String category , Integer page)
    {
        ArrayList<BusinessItem> itemList = new ArrayList<BusinessItem>();
        try
        {
            //open the database
            openDataBase();

            String query = "SELECT Business.ID,Business.BusinessName,Business.Phone,"+
                           " Business.AddressInMyanmar,Business.CategoryID,Business.TownshipID,Business.AdType," +
                           "  Category.CategoryNameInMyanmar,Category.CategoryNameInEnglish " +
                           " FROM Business INNER JOIN Category "+
                           "ON Business.CategoryID = Category.ID " +
                           " WHERE Category.CategoryNameInEnglish = ?" +
                           " OR Category.CategoryNameInMyanmar = ? "+
                           "ORDER BY Business.SortOrder"+
                           " LIMIT "+Integer.valueOf(15 * page - 15).toString() + "," + "15;";

            // String.valueOf turns a null category into "null", and the same value is bound to
            // both ? placeholders so one argument can match either language.
            String categoryArg = String.valueOf(category);
            Cursor output = db.rawQuery(query, new String[]{categoryArg, categoryArg});

            output.moveToFirst();
            if (!output.isAfterLast())
            {
                do
                {
                    BusinessItem businessItem = new BusinessItem();

                    businessItem.setID(output.getString(output.getColumnIndex("ID")));
                    businessItem.setBusinessName(output.getString(output.getColumnIndex("BusinessName")));
                    businessItem.setPhone(Utility.Decrypt(output.getString(output.getColumnIndex("Phone"))));
                    businessItem.setAddress(output.getString(output.getColumnIndex("AddressInMyanmar")));
                    businessItem.setAdType(output.getString(output.getColumnIndex("AdType")));
                    businessItem.setTownshipName(CacheHelper.getTownshipName(output.getInt(output.getColumnIndex("TownshipID"))));
                    businessItem.setCategoryName(CacheHelper.getCategoryName(output.getInt(output.getColumnIndex("CategoryID"))));

                    itemList.add(businessItem);
                }
                while (output.moveToNext()); //move to next record
            }

            output.close();

        }
        catch (SQLException sqlex)
        {
            Log.e("DB Error", sqlex.toString());
            sqlex.printStackTrace();
        }
        //close the database
        close();

        return itemList;
    }

    /**
     * Same as getBusinessByCategory, except that it filters on category IDs passed as one
     * comma-separated string, building one ? per ID for an IN list.
     */
    public ArrayList<BusinessItem> getBusinessByCategoryID(String category , Integer page)
    {
        ArrayList<BusinessItem> itemList = new ArrayList<BusinessItem>();
        try
        {
            //open the database
            openDataBase();

            // category is a comma separated list of category IDs
            String[] categoryIds = String.valueOf(category).split(",");
            StringBuilder placeholders = new StringBuilder();
            // Example: "3, 7" splits to ["3", " 7"], is trimmed to ["3", "7"], and placeholders
            // becomes "?,?". The same array is then passed as the bind arguments, so their count
            // always equals the number of ?. An empty string splits to one empty ID and yields a
            // single ? bound to "".
            for (int i = 0; i < categoryIds.length; i++)
            {
                categoryIds[i] = categoryIds[i].trim();
                if (i > 0)
                {
                    placeholders.append(",");
                }
                placeholders.append("?");
            }

            String query = "SELECT Business.ID,Business.BusinessName,Business.Phone,"+
                    " Business.AddressInMyanmar,Business.CategoryID,Business.TownshipID,Business.AdType," +
                    "  Category.CategoryNameInMyanmar,Category.CategoryNameInEnglish " +
                    " FROM Business INNER JOIN Category "+
                    "ON Business.CategoryID = Category.ID " +
                    " WHERE Business.CategoryID IN ("+ placeholders.toString() + ")" +
                    " ORDER BY Business.SortOrder"+
                    " LIMIT "+Integer.valueOf(15 * page - 15).toString() + "," + "15;";

            Cursor output = db.rawQuery(query, categoryIds);

            output.moveToFirst();
            if (!output.isAfterLast())
            {
                do
                {
                    BusinessItem businessItem = new BusinessItem();

                    businessItem.setID(output.getString(output.getColumnIndex("ID")));
                    businessItem.setBusinessName(output.getString(output.getColumnIndex("BusinessName")));
                    businessItem.setPhone(Utility.Decrypt(output.getString(output.getColumnIndex("Phone"))));
                    businessItem.setAddress(output.getString(output.getColumnIndex("AddressInMyanmar")));
                    businessItem.setAdType(output.getString(output.getColumnIndex("AdType")));
                    businessItem.setTownshipName(CacheHelper.getTownshipName(output.getInt(output.getColumnIndex("TownshipID"))));
                    businessItem.setCategoryName(CacheHelper.getCategoryName(output.getInt(output.getColumnIndex("CategoryID"))));

                    itemList.add(businessItem);
                }
                while (output.moveToNext()); //move to next record
            }

            output.close();

        }
        catch (SQLException sqlex)
        {
            Log.e("DB Error", sqlex.toString());
            sqlex.printStackTrace();
        }
        //close the database
        close();

        return itemList;
    }

    /**
     * Maps category ID to its Myanmar name for every Category row, whatever its Status, unlike
     * getAllCategory. Columns are read by position from the two-column SELECT, and a repeated ID
     * keeps the last row's name.
     */
    public HashMap<Integer,String> getCategoryList()
    {
        HashMap<Integer,String> list = new HashMap<Integer,String>();

        try
        {
            //open the database
            openDataBase();

            String query = "SELECT ID,CategoryNameInMyanmar FROM  Category";

            Cursor output = db.rawQuery(query, null);

            output.moveToFirst();
            if (!output.isAfterLast())
            {
                do
                {
                    list.put(output.getInt(0),output.getString(1));
                }
                while (output.moveToNext()); //move to next record
            }

            output.close();

        }
        catch (SQLException sqlex)
        {
            Log.e("DB Error", sqlex.toString());
            sqlex.printStackTrace();
        }
        //close the database
        close();

        return list;
    }

    /**
     * Returns only categories whose Status is 'A', with all six columns copied by name onto
     * Category objects. The query has no ORDER BY, so the order is whatever the table yields.
     */
    public ArrayList<Category> getAllCategory()
    {
        ArrayList<Category> list = new ArrayList<Category>();

        try
        {
            //open the database
            openDataBase();

            String query = "SELECT ID,CategoryNameInMyanmar,CategoryNameInEnglish" +
                    ",CategoryNameInUnicode,MappingCode,Status FROM  Category WHERE Status='A'";

            Cursor output = db.rawQuery(query, null);

            output.moveToFirst();
            if (!output.isAfterLast())
            {
                do
                {
                    Category category = new Category();
                    category.setID( output.getString(output.getColumnIndex("ID")));
                    category.setCategoryNameInMyanmar( output.getString(output.getColumnIndex("CategoryNameInMyanmar")));
                    category.setCategoryNameInEnglish( output.getString(output.getColumnIndex("CategoryNameInEnglish")));
                    category.setCategoryNameInUnicode( output.getString(output.getColumnIndex("CategoryNameInUnicode")));
                    category.setMappingCode( output.getString(output.getColumnIndex("MappingCode")));
                    category.setStatus( output.getString(output.getColumnIndex("Status")));
                    list.add(category);
                }
                while (output.moveToNext()); //move to next record
            }

            output.close();
        }
        catch (SQLException sqlex)
        {
            Log.e("DB Error", sqlex.toString());
            sqlex.printStackTrace();
        }
        //close the database
        close();
        return list;
    }

    /**
     * Maps township ID to its Myanmar name for every Township row, reading columns by name; a
     * repeated ID keeps the last name read.
     */
    public HashMap<Integer,String> getTownshipList()
    {

        HashMap<Integer,String> list = new HashMap<Integer,String>();

        try
        {
            //open the database
            openDataBase();

            String query = "SELECT ID,TownshipNameInMyanmar FROM  Township";

            Cursor output = db.rawQuery(query, null);

            //Retrieve the records
            output.moveToFirst();
            if (!output.isAfterLast())
            {
                do
                {
                    int id = output.getInt(output.getColumnIndex("ID"));
                    String townshipName = output.getString(output.getColumnIndex("TownshipNameInMyanmar"));

                    list.put(id, townshipName);
                }
                while (output.moveToNext()); //move to next record
            }

            output.close();

        }
        catch (SQLException sqlex)
        {
            Log.e("DB Error", sqlex.toString());
            sqlex.printStackTrace();
        }
        //close the database
        close();

        return list;
    }

}
