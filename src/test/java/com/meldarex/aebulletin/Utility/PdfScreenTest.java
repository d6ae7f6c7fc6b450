/*
 * Tests PDFView_activity's language switching, sharing and handling of a missing file. The open
 * helper copies an English bulletin from the test data into the app's cache, when the data has it.
 * It then starts the screen with the title, the file name and optional Spanish and Portuguese
 * names as extras. The chooseLanguage helper opens the language popup from the floating button,
 * records the offered names, taps one and waits for any download to end. The tests compare the
 * screen's fileUri with FileProvider URIs for cache paths to see which file is shown and shared.
 */
package com.meldarex.aebulletin.Utility;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.ListView;

import androidx.core.content.FileProvider;

import com.meldarex.aebulletin.AppTestBase;
import com.meldarex.aebulletin.R;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** The PDF screen, its languages and Share. */
public class PdfScreenTest extends AppTestBase {

    PDFView_activity open(String fileName, String spanish, String portuguese) throws Exception {
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        // The English PDF is read from the test data under pdf/AEB. When it is absent the cache
        // stays without it, which the missing-file test relies on.
        File english = data.resolve("pdf/AEB/" + fileName).toFile();
        if (english.exists()) {
            Files.copy(english.toPath(), new File(cache, fileName).toPath());
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PDFView_activity.class)
                .putExtra("title", "Title of " + fileName).putExtra("fileName", fileName);
        // Extras are added only for the languages given, so the language list offers English plus
        // those languages.
        if (spanish != null) {
            intent.putExtra("fileNameES", spanish);
        }
        if (portuguese != null) {
            intent.putExtra("fileNamePT", portuguese);
        }
        return Robolectric.buildActivity(PDFView_activity.class, intent).setup().get();
    }

    /** Opens the language button's list and taps the row. */
    static String[] chooseLanguage(PDFView_activity activity, int position) {
        activity.floatingActionButton.performClick();
        ListView languages = activity.popupWindow.getContentView().findViewById(R.id.language_ListView);
        // The names are read before the click, so the caller can check which languages were
        // offered and in what order.
        String[] names = new String[languages.getAdapter().getCount()];
        for (int i = 0; i < names.length; i++) {
            names[i] = ((android.widget.TextView) languages.getAdapter().getView(i, null, languages)).getText().toString();
        }
        languages.performItemClick(languages.getAdapter().getView(position, null, languages), position, position);
        waitFor(() -> activity.progressDialog == null);
        idle(100);
        return names;
    }

    static Uri uri(PDFView_activity activity, String path) {
        // Builds the URI for a path in the cache, so comparing it with fileUri or a shared stream
        // shows which file is in use.
        return FileProvider.getUriForFile(activity, "com.meldarex.aebulletin", new File(activity.getCacheDir(), path));
    }

    @Test
    public void languagesLoadFromTheCacheFoldersAndShareSendsTheFileShown() throws Exception {
        PDFView_activity activity = open("AE4-1299.pdf", "AE4-1299ES.pdf", "AE4-1299PT.pdf");
        assertEquals(1, activity.pdfView.getPageCount());

        // Choosing Spanish downloads the translation into the cache's ES folder and shows it,
        // still as a one-page document.
        String[] names = chooseLanguage(activity, 1);
        assertEquals("English, Spanish, Portuguese", String.join(", ", names));
        assertTrue(new File(activity.getCacheDir(), "ES/AE4-1299ES.pdf").exists());
        assertEquals(uri(activity, "ES/AE4-1299ES.pdf"), activity.fileUri);
        assertEquals(1, activity.pdfView.getPageCount());

        // Portuguese goes into the PT folder the same way.
        chooseLanguage(activity, 2);
        assertTrue(new File(activity.getCacheDir(), "PT/AE4-1299PT.pdf").exists());
        assertEquals(uri(activity, "PT/AE4-1299PT.pdf"), activity.fileUri);

        // Share sends the file currently shown, here the Portuguese one.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals(uri(activity, "PT/AE4-1299PT.pdf"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // Going back to English uses the file in the cache root again.
        chooseLanguage(activity, 0);
        assertEquals(uri(activity, "AE4-1299.pdf"), activity.fileUri);
        assertEquals(1, activity.pdfView.getPageCount());
    }

    @Test
    public void aLanguageMissingOnTheServerShowsAnAlert() throws Exception {
        // Only a Spanish name is given, and that file is missing on the server, so choosing it
        // ends in an alert and the English file stays shown.
        PDFView_activity activity = open("AE4-1310.pdf", "AE4-1310ES.pdf", null);
        assertEquals("English, Spanish", String.join(", ", chooseLanguage(activity, 1)));
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Translation unavailable", shadowOf(alert).getTitle().toString());
        assertEquals(uri(activity, "AE4-1310.pdf"), activity.fileUri);
        assertEquals(1, activity.pdfView.getPageCount());
    }

    @Test
    public void aFileMissingFromTheCacheShowsAnAlertThatCloses() throws Exception {
        // AE8-1500.pdf is not in the test data, so nothing reaches the cache, and the screen shows
        // an alert whose negative button finishes it.
        PDFView_activity activity = open("AE8-1500.pdf", null, null);
        androidx.appcompat.app.AlertDialog alert = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        alert.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle(50);
        assertTrue(activity.isFinishing());
    }
}
