/*
 * Checks the search screen in bulletin mode and in FAQ mode. Queries are typed into the search
 * box, and the filtered titles are read back from the list adapter. A result row is then tapped to
 * open its bulletin or FAQ answer.
 */
package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.DataSetObserver;
import android.view.View;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.FAQs.FAQsFragment;
import com.meldarex.aebulletin.FAQs.FAQsResult;
import com.meldarex.aebulletin.Search.SearchActivity;
import com.meldarex.aebulletin.Utility.PDFView_activity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

/** Searching bulletins and FAQs. */
public class SearchTest extends AppTestBase {

    /** Types the query and returns the titles listed once the filter has answered. */
    static List<String> search(SearchActivity activity, String query) {
        ListView list = activity.findViewById(R.id.listView);
        ListAdapter adapter = list.getAdapter();
        // A one-element array lets the anonymous observer set a flag that this method can read.
        boolean[] answered = {false};
        DataSetObserver observer = new DataSetObserver() {
            @Override
            public void onChanged() {
                answered[0] = true;
            }
        };
        // Registered before the text changes, so the filter's asynchronous data-set change cannot
        // land between typing and waiting unseen.
        adapter.registerDataSetObserver(observer);
        ((EditText) activity.findViewById(R.id.inputSearch)).setText(query);
        waitFor(() -> answered[0]);
        // Unregistered so that later searches on the same adapter see only their own observer.
        adapter.unregisterDataSetObserver(observer);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.add(((TextView) adapter.getView(i, null, list)).getText().toString());
        }
        return titles;
    }

    /**
     * isFAQSearch picks the mode: false searches bulletins, true searches FAQs.
     */
    static SearchActivity searchScreen(boolean faqs) {
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), SearchActivity.class)
                .putExtra("isFAQSearch", faqs);
        return Robolectric.buildActivity(SearchActivity.class, intent).setup().get();
    }

    @Test
    public void bulletinSearchMatchesEveryWordAndOpensTheResult() {
        startSynced();
        SearchActivity activity = searchScreen(false);
        // Matching ignores case and every word must appear. Oil alone gives two titles, adding
        // scroll narrows them to one, and extra spaces are ignored. Oil with wiring gives none,
        // which shows the empty layout.
        assertEquals("[POE Lubricant Guide, Scroll Compressor Oil Level]", search(activity, "oil").toString());
        assertEquals("[Scroll Compressor Oil Level]", search(activity, "OIL scroll").toString());
        assertEquals("[Scroll Compressor Oil Level]", search(activity, " level  oil").toString());
        assertEquals("[]", search(activity, "oil wiring").toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.emptyRelativeLayout).getVisibility());

        search(activity, "alarm");
        ListView list = activity.findViewById(R.id.listView);
        // The click is performed on the row view itself, so the row's own click handling starts
        // the opening. That opening finishes in the background, hence the wait.
        list.getAdapter().getView(0, null, list).performClick();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        PDFView_activity pdf = started(activity, PDFView_activity.class);
        assertEquals("Controller Alarm Codes", ((TextView) pdf.findViewById(R.id.titleTextView)).getText().toString());
    }

    @Test
    public void faqSearchFromTheFaqTabMatchesTitleOrKeywords() {
        MasterActivity master = startSynced();
        // The FAQ list may still be loading after startSynced, so the test waits for its nine
        // entries.
        waitFor(() -> master.bulletinRepository.faqs.size() == 9);
        for (Fragment fragment : master.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FAQsFragment) {
                fragment.onOptionsItemSelected(new RoboMenuItem(R.id.action_search));
            }
        }
        SearchActivity activity = started(master, SearchActivity.class);
        assertEquals("Search FAQs", ((EditText) activity.findViewById(R.id.inputSearch)).getHint().toString());
        assertEquals("[How do I check the oil level?, Which oil goes with R-410A?]", search(activity, "oil").toString());
        // Lubricant is in neither title, so the single match must come from keywords. Oil with
        // noise matches no single FAQ.
        assertEquals("[Which oil goes with R-410A?]", search(activity, "lubricant oil").toString());
        assertTrue(search(activity, "oil noise").isEmpty());

        search(activity, "sight glass");
        ListView list = activity.findViewById(R.id.listView);
        list.getAdapter().getView(0, null, list).performClick();
        // Unlike the bulletin result, the FAQ answer is started at once, so no wait precedes
        // started.
        FAQsResult result = started(activity, FAQsResult.class);
        assertEquals("How do I check the oil level?", ((TextView) result.findViewById(R.id.titleTextView)).getText().toString());
    }
}
