/*
 * Backs a list of FAQ JSON objects with one-title rows, each showing the object's title field.
 */
package com.meldarex.aebulletin.FAQs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldarex.aebulletin.R;

import org.json.JSONObject;

import java.util.List;

/**
 * Rows of FAQs, each showing its title, in the order given.
 */
public class FAQsListAdapter extends ArrayAdapter<JSONObject> {

    public FAQsListAdapter(Context context, LayoutInflater inflater, List<JSONObject> faqs) {
        super(context, R.layout.item_title, R.id.title, faqs);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base getView fills R.id.title with the whole object's JSON text. The next line
        // replaces it, and optString leaves the row blank when title is missing.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).optString("title"));
        return view;
    }
}
