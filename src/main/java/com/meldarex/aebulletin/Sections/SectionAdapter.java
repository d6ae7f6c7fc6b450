/*
 * Draws the selected section's bulletins as rows grouped under sticky subsection headers, reading
 * every value from MasterActivity's bulletinRepository on each call rather than keeping a copy.
 * getHeaderId gives each row its subsection id, so neighboring rows with equal ids share one
 * header, and getHeaderView looks up that subsection's title in selectedSubsections. Read
 * bulletins are drawn in normal type, unread ones in bold.
 */
package com.meldarex.aebulletin.Sections;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.DataModels.Subsections;
import com.meldarex.aebulletin.R;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class SectionAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    LayoutInflater inflater;
    /**
     * Must be a MasterActivity, since every count, row and header casts it to reach
     * bulletinRepository.
     */
    Context context;

    public SectionAdapter(Context context, LayoutInflater inflater) {
        this.inflater = inflater;
        this.context = context;
    }

    static class HeaderViewHolder {

        @BindView(2131296462)
        TextView title;

        public HeaderViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    static class ViewHolder {

        @BindView(R.id.title)
        TextView title;

        public ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getCount() {
        // The count follows the repository's list, so notifyDataSetChanged alone redraws after
        // that list changes.
        return ((MasterActivity) context).bulletinRepository.selectedSectionBulletins.size();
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_title, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The typeface is set on every bind because a recycled view may still carry the other
        // style.
        if (((MasterActivity) context).bulletinRepository.selectedSectionBulletins.get(position).getIsRead().equals(true)) {
            holder.title.setTypeface(null, Typeface.NORMAL);
        } else {
            holder.title.setTypeface(null, Typeface.BOLD);
        }

        holder.title.setText(((MasterActivity) context).bulletinRepository.selectedSectionBulletins.get(position).getTitle());

        return convertView;
    }

    @Override
    public View getHeaderView(int position, View view, ViewGroup parent) {

        final HeaderViewHolder holder;

        if (view == null) {
            view = inflater.inflate(R.layout.section_headers, parent, false);
            holder = new HeaderViewHolder(view);
            view.setTag(holder);

        } else {
            holder = (HeaderViewHolder) view.getTag();
        }
        // Starts from a new Subsections so a row with no matching subsection still has an object
        // to read; the loop keeps the last subsection whose id equals the row's subsection id.
        Subsections sub = new Subsections();
        for (Subsections subsection : ((MasterActivity) context).bulletinRepository.selectedSubsections) {
            if (subsection.getId().equals(((MasterActivity) context).bulletinRepository.selectedSectionBulletins.get(position).getSubsections().getId())) {
                sub = subsection;
            }
        }
        String heading = sub.getTitle();

        holder.title.setText(heading);

        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows whose subsection ids run 4, 4, 7 get two headers: one over the first two rows and
        // one over the third.
        return ((MasterActivity) context).bulletinRepository.selectedSectionBulletins.get(position).getSubsections().getId();
    }
}
