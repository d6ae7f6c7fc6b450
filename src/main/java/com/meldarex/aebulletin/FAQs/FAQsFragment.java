/*
 * Builds the top-level FAQ screen. It reads the category names from the repository's JSON, keeps
 * the seven known categories in a fixed order and lists them. Tapping a row collects that
 * category's subcategory names from the same JSON and opens FAQsSubCategoriesActivity with the
 * title and the names. The categories list is both the adapter's data and the lookup used on tap,
 * so row positions map straight to its entries. The search menu item opens SearchActivity in FAQ
 * mode.
 */
package com.meldarex.aebulletin.FAQs;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.Base.BaseFragment;
import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Search.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;

public class FAQsFragment extends BaseFragment {
    @BindView(R.id.listView)
    ListView listView;

    FAQsAdapter faqAdapter;
    private MasterActivity masterActivity;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_faqs, container, false);
        ButterKnife.bind(this, rootView);
        setHasOptionsMenu(true);

        // The hosting activity must be a MasterActivity, because its repository and click
        // animation are used here and in the tap handler.
        masterActivity = (MasterActivity) getActivity();
        masterActivity.bulletinRepository.getFaqs(masterActivity).size();
        List<String> categories = new ArrayList<String>();
        // These are the top-level keys of the FAQ JSON, one per category, and the tap handler
        // later looks each one up by name.
        final JSONArray jsonArray = masterActivity.bulletinRepository.getJson(masterActivity).names();

        // collect the categories in a fixed order; the index advances when the next one is found
        int i = 0;
        // If the keys come in the listed order, one pass collects all seven. If they come in
        // reverse order, seven passes are needed. A name that a whole pass does not find is absent
        // from the data, so it is left out.
        while (i < 7) {
            // Remembers the index at the start of this pass, so a pass that matches nothing can be
            // detected.
            int wanted = i;
            for (int j = 0; j < jsonArray.length(); j++) {
                String key = null;
                try {
                    key = jsonArray.getString(j);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Keys outside these seven never match, so they never reach the list.
                if (i == 0 && key.equals("Climate General") || i == 1 && key.equals("Scroll Compressors")
                        || i == 2 && key.equals("Hermetic Compressors") || i == 3 && key.equals("Semi-Hermetic Compressors")
                        || i == 4 && key.equals("Electronics") || i == 5 && key.equals("Condensing Units")
                        || i == 6 && key.equals("Contractor Weekly")) {
                    categories.add(key);
                    i++;
                }
            }
            // Example with the keys [Electronics, Climate General, Scroll Compressors]. Pass one
            // adds Climate General and Scroll Compressors, so i becomes 2. The next two passes
            // find nothing and skip to 4. The fourth pass adds Electronics. The last two passes
            // skip to 7. The result is [Climate General, Scroll Compressors, Electronics].
            if (i == wanted) {
                i++;
            }
        }

        faqAdapter = new FAQsAdapter(getActivity(), getActivity().getLayoutInflater(), categories);
        listView.setAdapter(faqAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.startAnimation(masterActivity.clickAnimation);
                Intent intent = new Intent(getActivity(), FAQsSubCategoriesActivity.class);
                intent.putExtra("title", categories.get(position));

                // Subcategory names follow the JSON's key order. If the lookup throws, the names
                // gathered so far, possibly none, are still sent.
                final ArrayList<String> subCategories = new ArrayList<String>();
                try {
                    JSONArray subCategoryNames = masterActivity.bulletinRepository.getJson(masterActivity).getJSONObject(categories.get(position)).names();
                    for(int i = 0;i<subCategoryNames.length();i++){
                        subCategories.add(subCategoryNames.getString(i));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                intent.putExtra("subCategoriesFAQ", subCategories);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== R.id.action_search){
            Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
            searchIntent.putExtra("isFAQSearch", true);
            startActivity(searchIntent);
        }
        return super.onOptionsItemSelected(item);
    }

}
