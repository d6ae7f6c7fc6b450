/*
 * Lists search results of one kind, FAQs as JSON objects or bulletins as records, fixed by faqMode
 * at construction. SearchFilter does the search in performFiltering, which Android's Filter runs
 * on a worker thread: FAQs are matched in memory against title and keywords, bulletins through a
 * SQL query with one LIKE pair per word. publishResults then swaps the matching list in and
 * redraws. Until the first results arrive both lists are null and getCount gives zero; tapping a
 * row logs it and opens the FAQ screen or the bulletin.
 */
package com.meldarex.aebulletin.Search;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.FAQs.FAQsResult;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.meldarex.aebulletin.sync.AnalyticsLogger;
import com.orm.SugarRecord;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchAdapter extends BaseAdapter implements Filterable {

    private SearchFilter filter = new SearchFilter();
    private String query;
    /**
     * Only the list that matches faqMode is ever set, and it is replaced whole by publishResults
     * rather than changed in place.
     */
    private List<AEBulletins> bulletins;
    private List<JSONObject> faqs;
    LayoutInflater inflater;
    /**
     * Must be a BaseActivity: row clicks and the filter both cast it to reach clickAnimation and
     * bulletinRepository.
     */
    private Context context;
    private Boolean faqMode;

    public SearchAdapter(Context context, Boolean faqMode, LayoutInflater inflater) {
        this.inflater = inflater;
        this.context = context;
        this.faqMode = faqMode;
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
        if (faqMode) {
            return faqs == null ? 0 : faqs.size();
        } else {
            return bulletins == null ? 0 : bulletins.size();
        }
    }

    @Override
    public Filter getFilter() {
        return filter;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not a record; rows read the lists directly by position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;

        // A recycled row reuses the holder stored in its tag, so only new rows are inflated and
        // bound.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.item_title, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (faqMode) {
            try {
                // A JSONException is printed and the row keeps whatever text it had before.
                holder.title.setText(faqs.get(position).getString("title"));
            } catch (JSONException ex) {
                ex.printStackTrace();
            }
        } else {
            holder.title.setText(bulletins.get(position).getTitle());
        }
        // Every search result is bold, whereas SectionAdapter makes read bulletins normal.
        holder.title.setTypeface(null, Typeface.BOLD);

        // A new listener on each bind captures this position, so a recycled view opens the item it
        // now shows.
        holder.title.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.startAnimation(((BaseActivity) context).clickAnimation);
                if (faqMode) {
                    try {
                        AnalyticsLogger.logSearchFaq(faqs.get(position).getString("title"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    Intent faqIntent = new Intent(context, FAQsResult.class);
                    // The FAQ is passed to FAQsResult as JSON text under "resultObject", not as an
                    // object.
                    faqIntent.putExtra("resultObject", faqs.get(position).toString());
                    context.startActivity(faqIntent);
                } else {
                    // Bulletin taps are logged by file name, then the progress dialog is shown
                    // before the bulletin is opened.
                    AnalyticsLogger.logSearchBulletin(bulletins.get(position).getFileName());
                    ((BaseActivity) context).showProgressDialog();
                    AppUtils.openBulletin((BaseActivity) context, bulletins.get(position));
                }
            }
        });

        return convertView;
    }

    /**
     * Does every search for the adapter: performFiltering builds a FilterResults off the UI
     * thread, and publishResults applies it on the UI thread, so the shared lists are only
     * replaced there.
     */
    @SuppressWarnings({"unchecked", "MismatchedQueryAndUpdateOfCollection"})
    private class SearchFilter extends Filter {

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {

            FilterResults results = new FilterResults();

            query = constraint.toString();

            // The repository's allBulletins is filled from this adapter's current bulletins the
            // first time it is null; it is the full list returned for an empty constraint in
            // bulletin mode.
            if (((BaseActivity) context).bulletinRepository.allBulletins == null) {
                ((BaseActivity) context).bulletinRepository.allBulletins = new ArrayList(bulletins);
            }
            // An empty constraint yields the whole list for the mode: every FAQ from the
            // repository, or allBulletins.
            if (constraint == null || constraint.length() == 0) {
                if (faqMode) {
                    results.count = ((BaseActivity) context).bulletinRepository.getFaqs(context).size();
                    results.values = ((BaseActivity) context).bulletinRepository.getFaqs(context);
                } else {
                    results.count = ((BaseActivity) context).bulletinRepository.allBulletins.size();
                    results.values = ((BaseActivity) context).bulletinRepository.allBulletins;
                }
            } else {
                if (constraint.length() > 0) {
                    String constraintString = constraint.toString();
                    // Lowercased and split on runs of whitespace, so "Fuel  Pump" gives ["fuel",
                    // "pump"]; leading whitespace, as in " fuel", gives an empty first word, ["",
                    // "fuel"].
                    String[] words = constraintString.toLowerCase().split("\\s+");

                    if (faqMode) {

                        List<JSONObject> faqs = ((BaseActivity) context).bulletinRepository.getFaqs(context);
                        // Collections2.filter gives a lazy view; Lists.newArrayList copies it, so
                        // the predicate runs once per FAQ here and the copy can be sorted.
                        final ArrayList matchingFaqs = Lists.newArrayList(Collections2.filter(faqs,
                                new Predicate<JSONObject>() {
                                    @Override
                                    public boolean apply(JSONObject faq) {
                                        try {
                                            // Every word must occur in the title or the keywords,
                                            // and one miss rejects the FAQ. With ["fuel", "pump"],
                                            // a title "Fuel pump check" is kept, while "Fuel
                                            // filter" is kept only if its keywords contain "pump";
                                            // an empty word is contained in any string, so it
                                            // rejects nothing.
                                            for (String word : words) {
                                                if (!faq.getString("title").toLowerCase(Locale.ENGLISH).contains(word.toLowerCase(Locale.ENGLISH)) &&
                                                        !faq.getString("keywords").toLowerCase(Locale.ENGLISH).contains(word.toLowerCase(Locale.ENGLISH))) {
                                                    return false;
                                                }
                                            }
                                        } catch (JSONException e) {
                                            // A field that cannot be read holds no word, so the FAQ does not match.
                                            e.printStackTrace();
                                            return false;
                                        }
                                        return true;
                                    }
                                }));

                        //sorting the data in title wise by asc order
                        Collections.sort(matchingFaqs, new Comparator<JSONObject>() {
                            @Override
                            public int compare(JSONObject faq1, JSONObject faq2) {
                                try {
                                    // Titles are ordered ignoring case; an FAQ whose title can't
                                    // be read compares equal to the other.
                                    return faq1.getString("title").compareToIgnoreCase(faq2.getString("title"));
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    return 0;
                                }
                            }
                        });

                        results.count = matchingFaqs.size();
                        results.values = matchingFaqs;

                    } else {

                        // This local query hides the adapter's query field inside this branch.
                        String query = "SELECT * FROM AE_BULLETINS";
                        // search words are passed as bound arguments, never inlined into the SQL
                        List<String> queryArgs = new ArrayList<>();
                        int count = 0;
                        for (String word : words) {
                            word = word.replace(" ", "");

                            // Empty words, such as the one left by leading whitespace, add no
                            // condition.
                            if (word.length() > 0) {

                                // The first kept word opens the WHERE clause and each later one
                                // adds AND, so every word must match KEYWORDS or TITLE. "fuel
                                // pump" gives where (KEYWORDS like ? OR TITLE like ?) AND
                                // (KEYWORDS like ? OR TITLE like ?) with arguments %fuel%, %fuel%,
                                // %pump%, %pump%.
                                query += count > 0 ? " AND (KEYWORDS like " : " where (KEYWORDS like ";
                                query += "?";
                                query += " OR TITLE like ";
                                query += "?)";
                                // Two arguments per word, in the same order as the two
                                // placeholders just added.
                                queryArgs.add("%" + word + "%");
                                queryArgs.add("%" + word + "%");

                                count += 1;
                            }
                        }
                        // Grouping by file_name keeps one row per file name, ordered by title; if
                        // no word was kept, the query has no WHERE and returns every bulletin.
                        query += " GROUP BY file_name ORDER BY title ASC";
                        final List<AEBulletins> matchingBulletins = SugarRecord.findWithQuery(AEBulletins.class, query,
                                queryArgs.toArray(new String[0]));
                        results.count = matchingBulletins.size();
                        results.values = matchingBulletins;
                    }

                }
            }
            return results;

        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {

            if (faqMode) {
                // The same faqMode chose what performFiltering stored, so the cast matches the
                // list this branch sets.
                faqs = (List<JSONObject>) results.values;
            } else {
                bulletins = (ArrayList<AEBulletins>) results.values;
            }
            // Makes the list call getCount and getView again, which shows the empty layout when
            // the new count is zero.
            notifyDataSetChanged();
        }

    }

}
