package com.meldarex.aebulletin.FAQs;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ArrayAdapter;

import com.meldarex.aebulletin.R;

import java.util.List;

/**
 * Rows of FAQ category or subcategory names, in the order given.
 */
public class FAQsAdapter extends ArrayAdapter<String> {

    public FAQsAdapter(Context context, LayoutInflater inflater, List<String> names) {
        super(context, R.layout.item_title, R.id.title, names);
    }
}
