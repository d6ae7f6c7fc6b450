/*
 * Robolectric tests drive MasterActivity's sections tab with the same clicks a user makes. The
 * header's picker chooses a section, the tab's sticky-header list shows that section's bulletins,
 * and tapping a row downloads the PDF and opens PDFView_activity. The static helpers find the
 * SectionsFragment among the activity's fragments and click through the picker popup and the list.
 * They then wait on the activity's progressDialog and bulletinRepository before the tests read
 * views or the SugarRecord tables, using the start and wait helpers inherited from AppTestBase.
 */
package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.DataModels.Sections;
import com.meldarex.aebulletin.Sections.SectionsFragment;
import com.meldarex.aebulletin.Utility.PDFView_activity;
import com.github.barteksc.pdfviewer.PDFView;
import com.orm.SugarRecord;

import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/** The sections tab, its picker, and opening a bulletin. */
public class SectionsTest extends AppTestBase {

    /**
     * Returns the first SectionsFragment the fragment manager holds, and fails the test when the
     * tab is absent rather than returning null.
     */
    static Fragment sectionsTab(MasterActivity activity) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof SectionsFragment) {
                return fragment;
            }
        }
        throw new AssertionError("no sections tab");
    }

    static StickyListHeadersListView sectionList(MasterActivity activity) {
        // Reads the list from the fragment's current view, so a call made after the view is
        // rebuilt finds the new list.
        return sectionsTab(activity).getView().findViewById(R.id.listView);
    }

    /** Chooses the section in the header's picker, as the user taps it. */
    static StickyListHeadersListView choose(MasterActivity activity, String title) {
        // Clicking the header text opens the picker as a popup window, and the idle gives it time
        // to show before the latest popup is looked up.
        activity.findViewById(R.id.textView).performClick();
        idle(200);
        ListView picker = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.list_sections);
        // The search has no upper bound, so the title must be one of the picker's sections.
        int index = 0;
        while (!((Sections) picker.getAdapter().getItem(index)).getTitle().equals(title)) {
            index++;
        }
        // The row's view comes from the adapter, and its position also serves as the id.
        picker.performItemClick(picker.getAdapter().getView(index, null, picker), index, index);
        // Both conditions are needed: the repository must hold the section's bulletins and the
        // progress dialog must be gone before the list is read.
        waitFor(() -> activity.bulletinRepository.selectedSectionBulletins.size() > 0 && activity.progressDialog == null);
        idle(200);
        return sectionList(activity);
    }

    /** Taps the section list's row, as the user does. */
    static void tap(StickyListHeadersListView list, int position) {
        list.getWrappedList().performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    @Test
    public void pickerChoiceListsTheSectionUnderSubsectionHeaders() {
        MasterActivity activity = startSynced();
        StickyListHeadersListView list = choose(activity, "Section 1: Compressors");

        // Exactly one section is stored as selected, with the column holding 1 for true.
        assertEquals(1, SugarRecord.find(Sections.class, "selected = ?", "1").size());
        assertTrue(SugarRecord.find(Sections.class, "title = ?", "Section 1: Compressors").get(0).getSelected());
        assertEquals(2, list.getAdapter().getCount());
        TextView row = (TextView) list.getAdapter().getView(0, null, list);
        assertEquals("Scroll Compressor Oil Level", row.getText().toString());
        // An unread bulletin is shown bold, and the tapping test checks that it turns plain once
        // read.
        assertEquals(Typeface.BOLD, row.getTypeface().getStyle());
        // Position 1 carries the semi-hermetic subsection header, so the section's two bulletins
        // are grouped under subsection headers.
        TextView header = (TextView) ((se.emilsjolander.stickylistheaders.StickyListHeadersAdapter)
                list.getAdapter()).getHeaderView(1, null, list);
        assertEquals("Semi-Hermetic Compressors", header.getText().toString());
        assertTrue(texts(activity.getWindow().getDecorView()).contains("Compressors"));

        // The tab's view is torn down and made again while the fragment is kept.
        Fragment tab = sectionsTab(activity);
        // Detaching and attaching with commitNow destroys and recreates the view at once, and the
        // list is fetched afresh through sectionList and must still show both rows.
        activity.getSupportFragmentManager().beginTransaction().detach(tab).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(tab).commitNow();
        assertEquals(2, sectionList(activity).getAdapter().getCount());
    }

    @Test
    public void withNoSectionsTheDialogOffersToSync() {
        // A sync date of now, formatted with the MEDIUM date and time styles (both 2), keeps the
        // start from syncing, so no sections exist when the header is clicked.
        prefs().edit().putString("eulaAgreement", "YES").putString("lastSyncedDate",
                DateFormat.getDateTimeInstance(2, 2, Locale.ENGLISH).format(new Date())).commit();
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        idle(300);
        activity.findViewById(R.id.textView).performClick();
        // With no sections, clicking the header shows an AppCompat dialog instead of the picker,
        // and its positive button runs a sync that fills the three sections.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> SugarRecord.count(Sections.class) == 3);
    }

    @Test
    public void tappingABulletinDownloadsAndOpensItAsRead() {
        MasterActivity activity = startSynced();
        StickyListHeadersListView list = choose(activity, "Section 1: Compressors");
        // Tapping the first row, the oil-level bulletin, saves its PDF in the cache root under its
        // file name before the PDF screen starts.
        tap(list, 0);
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        idle(200);

        assertTrue(new File(activity.getCacheDir(), "AE4-1299.pdf").exists());
        // Opening the bulletin marks it read and stamps lastViewed, and the history list then
        // holds it.
        AEBulletins read = SugarRecord.find(AEBulletins.class, "file_name = ?", "AE4-1299.pdf").get(0);
        assertTrue(read.getIsRead());
        assertNotNull(read.getLastViewed());
        PDFView_activity pdf = started(activity, PDFView_activity.class);
        assertEquals("Scroll Compressor Oil Level",
                ((TextView) pdf.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals(1, ((PDFView) pdf.findViewById(R.id.pdfView)).getPageCount());
        waitFor(() -> activity.bulletinRepository.historyBulletins.size() == 1);
        // The open is logged under the FirebaseAnalytics tag with an ae_bulletin_open message.
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(log -> log.msg.startsWith("ae_bulletin_open")));
        // A row view built after reading is no longer bold, and a null typeface also counts as
        // plain.
        Typeface plain = ((TextView) list.getAdapter().getView(0, null, list)).getTypeface();
        assertTrue(plain == null || !plain.isBold());
    }

    @Test
    public void aPdfMissingOnTheServerShowsAnAlert() {
        MasterActivity activity = startSynced();
        // Row 1 of the controls section has no PDF on the test server.
        StickyListHeadersListView list = choose(activity, "Section 5: Controls");
        tap(list, 1);
        waitFor(() -> activity.progressDialog == null && ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Download problem", shadowOf(alert).getTitle().toString());
        // Any started activity other than the PDF screen is allowed, so the check passes whether
        // or not something else was launched.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertTrue(next == null || !next.getComponent().getClassName().equals(PDFView_activity.class.getName()));
    }
}
