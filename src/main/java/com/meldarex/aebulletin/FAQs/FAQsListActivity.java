/*
 * Shows the FAQ entries of one subcategory. The category and subcategory names arrive as intent
 * extras and select a JSON array in the repository's FAQ data, whose objects are sorted by title
 * and listed. Tapping an entry sends that object, as a JSON string, to FAQsResult. The
 * resultObjects list feeds the adapter and is also indexed by position on tap, so it must keep the
 * adapter's order. The action bar gets a search icon that opens SearchActivity in FAQ mode.
 */
package com.meldarex.aebulletin.FAQs;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Search.SearchActivity;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FAQsListActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.titleTextView)
    TextView titleTextView;

    /**
     * FAQ entry objects in display order, filled once in onCreate.
     */
    private List<JSONObject> resultObjects;
    FAQsListAdapter listAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.faq_list_activity);
        ButterKnife.bind(this);

        String categoryName = null;
        String subCategoryName = null;
        if (getIntent().hasExtra("subCategoryFAQ")) {
            subCategoryName = (String) getIntent().getExtras().get("subCategoryFAQ");
        }
        titleTextView.setText(subCategoryName);
        if (getIntent().hasExtra("categoryFAQ")) {
            categoryName = (String) getIntent().getExtras().get("categoryFAQ");
        }

        resultObjects = new ArrayList<JSONObject>();
        try {
            // Looks up data[categoryName][subCategoryName]. If either key is absent, the lookup
            // throws, no entries are added and the list stays empty.
            JSONArray jsonArray = bulletinRepository.getJson(this).getJSONObject(categoryName).getJSONArray(subCategoryName);

            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    resultObjects.add(jsonArray.getJSONObject(i));
                }
            }

            // Orders the entries by title, ignoring case, so "alarm codes" comes before "Oil
            // return". An entry whose title cannot be read compares as 0 against any other. If
            // reading an element above throws, this sort is skipped and the entries read so far
            // keep their JSON order.
            Collections.sort(resultObjects, new Comparator<JSONObject>() {
                @Override
                public int compare(JSONObject lhs, JSONObject rhs) {
                    int r = 0;
                    try {
                        r = lhs.getString("title").compareToIgnoreCase(rhs.getString("title"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    return r;
                }

            });

        } catch (JSONException e) {
            e.printStackTrace();
        }
        listAdapter = new FAQsListAdapter(this, getLayoutInflater(), resultObjects);
        listView.setAdapter(listAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(FAQsListActivity.this, FAQsResult.class);
                // JSONObject cannot be put in an Intent, so the entry is passed as a string and
                // FAQsResult parses it back.
                intent.putExtra("resultObject", resultObjects.get(position).toString());
                startActivity(intent);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.actionbar, menu);
        MenuItem item = menu.findItem(R.id.action_search);
        IconicsDrawable icon = new IconicsDrawable(this, FontAwesome.Icon.faw_search);
        icon.color(IconicsColor.colorRes(R.color.app_color_light_yellow));
        // The search icon is a FontAwesome glyph in the light yellow app color, at 26 dp.
        icon.size(IconicsSize.dp(26));
        item.setIcon(icon);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId()== R.id.action_search){
            Intent searchIntent = new Intent(this, SearchActivity.class);
            searchIntent.putExtra("isFAQSearch", true);
            startActivity(searchIntent);
        }
        return super.onOptionsItemSelected(item);
    }

}
