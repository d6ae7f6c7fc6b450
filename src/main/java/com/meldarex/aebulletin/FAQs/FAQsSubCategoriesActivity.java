/*
 * Lists the subcategory names of one FAQ category, which arrive with the category title as intent
 * extras from FAQsFragment. Tapping a name opens FAQsListActivity for that subcategory.
 */
package com.meldarex.aebulletin.FAQs;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.R;

import java.util.List;

public class FAQsSubCategoriesActivity extends BaseActivity {
    @BindView(R.id.listView)
    ListView listView;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    private List<String> subCategories;
    FAQsAdapter subCategoryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuses the FAQ list layout, which provides the list and title views bound below.
        initLayout(R.layout.faq_list_activity);
        ButterKnife.bind(this);
        if (getIntent().hasExtra("title")) {
            // The title doubles as the category key. The tap handler reads it back from this view
            // and sends it as categoryFAQ, so it must stay the exact JSON key.
            titleTextView.setText((String) getIntent().getExtras().get("title"));
        }

        if (getIntent().hasExtra("subCategoriesFAQ")) {
            // The ArrayList that FAQsFragment put in comes back through the extras bundle and is
            // cast to a List of names.
            subCategories = (List<String>)getIntent().getExtras().get("subCategoriesFAQ");
        }

        subCategoryAdapter = new FAQsAdapter(this, getLayoutInflater(), subCategories);
        listView.setAdapter(subCategoryAdapter);

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.startAnimation(clickAnimation);
                Intent intent = new Intent(FAQsSubCategoriesActivity.this, FAQsListActivity.class);
                intent.putExtra("categoryFAQ", titleTextView.getText().toString());
                intent.putExtra("subCategoryFAQ", subCategories.get(position));
                startActivity(intent);
            }
        });
    }


}
