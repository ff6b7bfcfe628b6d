/*
 * Feeds keyword suggestions from the KeyWord table to an AutoCompleteTextView. Each time the view
 * filters, the filter queries ItemDBHelper with the typed text. On a non-empty result,
 * publishResults replaces both _items and the adapter's own list. getView draws rows from _items
 * and getItemId parses their IDs, while a null constraint or an empty match leaves the previous
 * suggestions in place.
 */
package com.lormeno.yangonbusinessdirectory;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Class to load the AutoCompleteTextView
 */
public class KeyWordListAdapter extends ArrayAdapter<KeyWord>
{
    /**
     * getView and getItemId index this list. A filter run with matches replaces it on the main
     * thread, together with the adapter's own item list.
     */
    private int _viewResourceId;
    private ArrayList<KeyWord> _items;
    private Context _context;

    public KeyWordListAdapter(Context context , int viewResourceId)
    {
        super(context, viewResourceId);
        _viewResourceId = viewResourceId;
        _context = context;
        ItemDBHelper itemDBHelper = new ItemDBHelper(_context);
        // The superclass constructor got no objects, so the adapter's own list starts empty and
        // nothing shows until the first filter publishes results; only _items is preloaded, with
        // matches for a fixed term.
        _items = itemDBHelper.getAllKeyWord("Thea");
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        View v = convertView;
        if (v == null)
        {
            LayoutInflater vi;
            vi = (LayoutInflater)getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            v = vi.inflate(R.layout.autocomplete_search_item, parent, false);
        }

        // The position indexes _items, which matches the adapter's own list only because
        // publishResults fills both from the same results.
        KeyWord item = _items.get(position);
        if (item != null)
        {
            TextView nametxtView = (TextView)v.findViewById(R.id.keyword_name_text);
            TextView typetxtView = (TextView)v.findViewById(R.id.keyword_type);


            if (nametxtView != null)
            {
                nametxtView.setText(item.getKeyWordName());
            }
            if (typetxtView != null)
            {
                typetxtView.setText(item.getKeyWordType());
            }
        }

        return v;
    }

    Filter keyWordFilter  = new Filter()
    {
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            ArrayList<KeyWord> keyWordList = null;
            FilterResults filterResults = null;

            if(constraint != null)
            {
                // performFiltering runs on the Filter's worker thread, so this database read stays
                // off the UI thread. The text is lowercased first, so "Bank" with a trailing
                // zero-width space is searched as "bank". A null constraint instead returns a
                // FilterResults with count 0.
                ItemDBHelper itemDBHelper = new ItemDBHelper(_context);
                // strip zero-width spaces before searching
                keyWordList  = itemDBHelper.getAllKeyWord(constraint.toString().toLowerCase().replace("\u200b",""));
                filterResults = new FilterResults();
                filterResults.values = keyWordList;
                filterResults.count = keyWordList.size();
                return  filterResults;
            }
            else
            {
                filterResults = new FilterResults();
            }

            return filterResults;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            ArrayList<KeyWord> keyWordList = (ArrayList<KeyWord>)results.values;
            // A zero count leaves the current suggestions untouched rather than clearing them.
            if(results != null && results.count > 0)
            {
                _items = keyWordList;
                clear();
                for(KeyWord keyWord : keyWordList )
                {
                    add(keyWord);
                }
                notifyDataSetChanged();
            }
        }

        @Override
        public String convertResultToString(Object resultValue)
        {
            // This text is written into the field when a suggestion is picked: the keyword name,
            // not its type.
            return ((KeyWord)(resultValue)).getKeyWordName();
        }
    };


    @Override
    public Filter getFilter()
    {
        return keyWordFilter;
    }

    @Override
    public long getItemId(int position)
    {
        // IDs must be base-10 integer strings; anything else throws NumberFormatException.
        return Long.parseLong(_items.get(position).getID(),10);
    }
}
