/*
 * Drives the FAQ tab from its category list through subcategories and the question list to one
 * answer. It then feeds the answer's web view three links: a known bulletin, an unknown bulletin
 * and an outside page. A second test removes one category from the FAQ data before start and
 * checks that it is not listed.
 */
package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.FAQs.FAQsFragment;
import com.meldarex.aebulletin.FAQs.FAQsListActivity;
import com.meldarex.aebulletin.FAQs.FAQsResult;
import com.meldarex.aebulletin.FAQs.FAQsSubCategoriesActivity;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.meldarex.aebulletin.Utility.PDFView_activity;
import com.meldarex.aebulletin.sync.BulletinRepository;

import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** The FAQ tab down to one answer, and the answer's links. */
public class FaqTest extends AppTestBase {

    /**
     * Each row is built fresh with a null convertView and cast to TextView, so this assumes the
     * row view is itself the text view.
     */
    static List<String> rows(ListView list) {
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.add(((TextView) list.getAdapter().getView(i, null, list)).getText().toString());
        }
        return rows;
    }

    static void tap(ListView list, int position) {
        // The clicked view is a freshly built row, and the id passed equals the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /**
     * Takes the list view of the last FAQsFragment held by the fragment manager, and gives null
     * when none is attached.
     */
    static ListView categories(MasterActivity master) {
        ListView categories = null;
        for (Fragment fragment : master.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof FAQsFragment) {
                categories = fragment.getView().findViewById(R.id.listView);
            }
        }
        return categories;
    }

    @Test
    public void categoriesLeadToAnAnswerWhoseLinksOpen() {
        MasterActivity master = startSynced();
        ListView categories = categories(master);
        assertEquals("[Climate General, Scroll Compressors, Hermetic Compressors, Semi-Hermetic Compressors, "
                + "Electronics, Condensing Units, Contractor Weekly]", rows(categories).toString());
        // Row 1 is Scroll Compressors, whose subcategories are Oil and Noise. Row 0 of those lists
        // two questions, and row 1 of them is the oil-level answer.
        tap(categories, 1);
        FAQsSubCategoriesActivity subcategories = started(master, FAQsSubCategoriesActivity.class);
        ListView subList = subcategories.findViewById(R.id.listView);
        assertEquals("[Oil, Noise]", rows(subList).toString());
        tap(subList, 0);
        FAQsListActivity faqs = started(subcategories, FAQsListActivity.class);
        ListView faqList = faqs.findViewById(R.id.listView);
        assertEquals("[Can scroll compressors run backwards?, How do I check the oil level?]", rows(faqList).toString());
        tap(faqList, 1);
        FAQsResult answer = started(faqs, FAQsResult.class);
        assertEquals("How do I check the oil level?", ((TextView) answer.findViewById(R.id.titleTextView)).getText().toString());
        WebView web = answer.findViewById(R.id.webView);
        assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("Read the sight glass"));

        // A bulletin link resolves in the background, so the test waits for the PDF screen to be
        // started.
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://bulletins.example/bulletins/AE4-1299.pdf");
        waitFor(() -> shadowOf(answer).peekNextStartedActivity() != null);
        // getNextStartedActivity consumes this intent, so the intent read after the outside link
        // below is that link's own.
        assertEquals(PDFView_activity.class.getName(), shadowOf(answer).getNextStartedActivity().getComponent().getClassName());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://bulletins.example/bulletins/AE0-0000.pdf");
        // An unknown file name shows an alert titled Bulletin not found instead of starting a
        // screen.
        waitFor(() -> "Bulletin not found".equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle())));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());

        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "https://www.example.com/contractor-weekly");
        Intent outside = shadowOf(answer).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, outside.getAction());
        assertEquals("https://www.example.com/contractor-weekly", outside.getDataString());
    }

    @Test
    public void aCategoryMissingFromTheDataIsLeftOut() throws Exception {
        JSONObject data = new JSONObject(AppUtils.readAssetJson(RuntimeEnvironment.getApplication(), "file"));
        data.remove("Electronics");
        // dataJson is replaced on the repository singleton before startSynced builds
        // MasterActivity, so the categories come from the edited data. The expected rows are the
        // first test's list without Electronics, in unchanged order.
        BulletinRepository.getInstance(new PropertyChangeSupport(this)).dataJson = data;
        assertEquals("[Climate General, Scroll Compressors, Hermetic Compressors, Semi-Hermetic Compressors, "
                + "Condensing Units, Contractor Weekly]", rows(categories(startSynced())).toString());
    }
}
