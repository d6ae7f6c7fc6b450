/*
 * Feeds a sticky-header list with seven fixed settings rows, each a title with an icon markup
 * string, grouped under three section headers. The constructor builds every string once from
 * resources, so the rows never change after creation. getView and getHeaderView both reuse
 * recycled views through a holder stored in the view's tag. getHeaderId and getHeaderView must
 * split positions the same way: row 0, rows 1 to 4, and rows 5 and 6. getItem and getItemId return
 * the position itself, so callers work with indexes, not row objects.
 */
package com.meldarex.aebulletin.Settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.R;

import com.meldarex.aebulletin.Utility.AppUtils;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SettingsAdapter extends BaseAdapter implements StickyListHeadersAdapter {
  private Context context;
  /**
   * Indexed in step with icons: entry i of each array fills row i. getCount reads only titles, so
   * both arrays need the same length.
   */
  private String[] titles;
  private String[] icons;
  /**
   * One label for each header id that getHeaderId returns, in id order 0, 1, 2.
   */
  private String[] headerTitles;

  // The ViewHolder records the references to the views
  static class ViewHolder {
    @BindView(R.id.title) TextView title;
    @BindView(2131296387) TextView iconView;

    public ViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  static class HeaderViewHolder {
    @BindView(2131296462) TextView title;

    public HeaderViewHolder(View view) {
      ButterKnife.bind(this, view);
    }
  }

  public SettingsAdapter(Context context) {
    super();
    this.context = context;
    // The last entry is a format string completed with the app's version name.
    titles = new String[]{context.getString(2131689508)
                        , context.getString(2131689480)
                        , context.getString(2131689505)
                        , context.getString(2131689483)
                        , context.getString(2131689517)
                        , context.getString(2131689486)
                        , context.getString(2131689528, AppUtils.getVersionName(context))};

    icons = new String[]{"{faw-sync-alt}"
                       , "{faw-envelope1}"
                       , "{faw-star1}"
                       , "{faw-download}"
                       , "{faw-share-alt}"
                       , "{faw-book}"
                       , "{faw-info-circle}"};

    headerTitles = new String[]{context.getString(2131689490)
                              , context.getString(2131689479)
                              , context.getString(2131689472)};
  }

  // Override methods from sticky list headers adapter //
  // ========================================================================================= //
  @Override
  public View getHeaderView(int position, View convertView, ViewGroup parent) {
    HeaderViewHolder holder;
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(2131492923, parent, false);
      holder = new HeaderViewHolder(convertView);
      // Store the ViewHolder in View
      convertView.setTag(holder);
    } else {
      // Get the common ViewHolder
      holder = (HeaderViewHolder) convertView.getTag();
    }

    // Maps a row to its section with the same bounds as getHeaderId. For example, position 0 gives
    // 0, position 3 gives 1 and position 6 gives 2.
    int section = 0;
    if (position >= 1) {
      if (position <= 4) {
        section = 1;
      } else {
        section = 2;
      }
    }

    holder.title.setText(headerTitles[section]);
    return convertView;
  }

  /**
   * The list puts rows with equal ids under one shared header, so ids may change only at section
   * boundaries.
   */
  @Override
  public long getHeaderId(int position) {
    if (position == 0) {
      return 0;
    } else if (position <= 4) {
      return 1;
    }
    return 2;
  }

  // Override methods from BaseAdapter //
  // ========================================================================================= //
  @Override
  public int getCount() {
    return titles.length;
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
    if (convertView == null) {
      convertView = LayoutInflater.from(context).inflate(2131492922, parent, false);
      holder = new ViewHolder(convertView);
      convertView.setTag(holder); // Store the ViewHolder in View
    } else {
      holder = (ViewHolder) convertView.getTag();  // Get the common ViewHolder
    }

    // Bind Views
    holder.title.setText(titles[position]);
    holder.iconView.setText(icons[position]);

    return convertView;
  }
}
