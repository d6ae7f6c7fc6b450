/*
 * Shows a search screen over either FAQs or bulletins, picked by the "isFAQSearch" extra, and
 * passes each non-empty change of the search text to SearchAdapter's filter, whose results fill
 * the list. A "SEARCH" extra pre-fills the field, which through the text watcher runs that search
 * at once, and also makes Back open MasterActivity as this screen closes. The keyboard is shown on
 * resume and hidden on pause or when the list is touched.
 */
package com.meldarex.aebulletin.Search;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.R;

public class SearchActivity extends BaseActivity {

    @BindView(R.id.listView)
    ListView listView;
    @BindView(R.id.inputSearch)
    EditText inputSearch;
    @BindView(R.id.emptyRelativeLayout)
    RelativeLayout emptyRelativeLayout;
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    SearchAdapter searchAdapter;
    /**
     * Defaults to false, so a missing extra means a bulletin search.
     */
    Boolean faqSearch = false;

    @Override
    public void onBackPressed() {
        // With a preset search, MasterActivity is started as this screen finishes;
        // super.onBackPressed then runs in both cases.
        if (getIntent().hasExtra("SEARCH")) {
            finish();
            startActivity(new Intent(this, MasterActivity.class));
        }
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_search);
        ButterKnife.bind(this);

        //check if we are searching FAQs
        if (getIntent().hasExtra("isFAQSearch")) {
            // Read before the title, hint and adapter are set up, since all three depend on the
            // mode and the adapter keeps it for its whole life.
            faqSearch = (Boolean) getIntent().getExtras().get("isFAQSearch");
        }

        titleTextView.setText(getString(faqSearch ? R.string.frequently_asked_questions : R.string.bulletins));
        // The empty layout shows whenever the adapter count is zero, including before the first
        // search.
        listView.setEmptyView(emptyRelativeLayout);

        searchAdapter = new SearchAdapter(this, faqSearch, getLayoutInflater());
        listView.setAdapter(searchAdapter);

        inputSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text starts no filtering, so clearing the field leaves the previous
                // results on screen.
                if (searchAdapter != null && s.length() > 0) {
                    searchAdapter.getFilter().filter(s.toString());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });

        listView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                // Returning false lets the list still handle the same touch for scrolling and
                // clicks.
                return false;
            }
        });

        if (getIntent().hasExtra("SEARCH")) {
            // setText fires onTextChanged, so a non-empty preset runs its search here; the hint is
            // set only when there is no preset.
            inputSearch.setText(getIntent().getExtras().get("SEARCH").toString());
        } else {
            inputSearch.setHint(getString(faqSearch ? 2131689489 : R.string.hint_search_bulletin));
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        hideKeyboard();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Focus goes to the search field first so the keyboard toggled next is aimed at it.
        inputSearch.requestFocus();
        toggleKeyboard();
    }

}
