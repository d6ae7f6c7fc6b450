/*
 * Backs the section picker with one-title rows whose text is each section's title.
 */
package com.meldarex.aebulletin.Base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.meldarex.aebulletin.DataModels.Sections;
import com.meldarex.aebulletin.R;

import java.util.List;

/**
 * Rows of the section picker: each section's title, at its index in the given list.
 */
public class SelectSectionAdapter extends ArrayAdapter<Sections> {

    public SelectSectionAdapter(LayoutInflater inflater, List<Sections> sections) {
        super(inflater.getContext(), R.layout.item_title, R.id.title, sections);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter inflates item_title or reuses convertView, and first fills R.id.title from
        // the item's toString. The next line overwrites that text, so the title is what shows.
        View view = super.getView(position, convertView, parent);
        ((TextView) view.findViewById(R.id.title)).setText(getItem(position).getTitle());
        return view;
    }
}
