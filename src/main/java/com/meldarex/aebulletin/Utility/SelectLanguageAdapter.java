/*
 * Supplies one bold text row per language label for the language popup list, reusing recycled rows
 * through a holder kept in the view tag. Row positions follow the array order that
 * LanguageItemListener switches on.
 */
package com.meldarex.aebulletin.Utility;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.R;

public class SelectLanguageAdapter extends BaseAdapter {
  LayoutInflater inflater;
  /**
   * Order matters: as LanguageMenuListener builds it, index 0 is English and the later entries
   * follow the mode it chose.
   */
  String[] languages;

  static class ViewHolder {
    @BindView(R.id.title) TextView title;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  public SelectLanguageAdapter(LayoutInflater inflater, String[] languages) {
    this.inflater = inflater;
    this.languages = languages;
  }

  @Override
  public int getCount() {
    return languages.length;
  }

  @Override
  public Object getItem(int position) {
    return position;
  }

  @Override
  public long getItemId(int position) {
    return position;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    ViewHolder holder;
    if(convertView == null) {
      convertView = inflater.inflate(2131492920, parent, false);
      holder = new ViewHolder(convertView);
      // Bold is set only when a row is inflated, and recycled rows keep it from then on.
      holder.title.setTypeface(null, Typeface.BOLD);
      convertView.setTag(holder); // Store the ViewHolder in View
    } else {
      holder = (ViewHolder) convertView.getTag();  // Get the common ViewHolder
    }

    // Bind Views
    holder.title.setText(languages[position]);

    return convertView;
  }
}
