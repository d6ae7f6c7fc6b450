/*
 * Checks that LoggingCursorFactory logs a query only when built with logging on, and that
 * a_2.a(context).b() follows the contents of the sign-in preferences file. It also checks that b_2
 * opens a copied one-page PDF and throws FileNotFoundException for a missing file.
 */
package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.github.barteksc.pdfviewer.k.b_2;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.a.a_2;
import com.shockwave.pdfium.PdfiumCore;

import db.logging.LoggingCursorFactory;

import java.io.File;
import java.io.FileNotFoundException;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** The cursor factory, the sign-in store and the PDF file source. */
public class LibraryPiecesTest extends AppTestBase {

    static int loggedQueries(boolean logging) {
        ShadowLog.clear();
        // The file name carries the flag, logtrue.db or logfalse.db, so the second call in one
        // test gets a new database and CREATE TABLE does not find the table already there.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "log" + logging + ".db");
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(file, new LoggingCursorFactory(logging));
        db.execSQL("CREATE TABLE notes (body TEXT)");
        db.execSQL("INSERT INTO notes VALUES ('one')");
        Cursor cursor = db.rawQuery("SELECT body FROM notes", null);
        assertTrue(cursor.moveToFirst());
        assertEquals("one", cursor.getString(0));
        cursor.close();
        db.close();
        int count = 0;
        // Only rawQuery goes through the cursor factory, since execSQL builds no cursor. So with
        // logging on exactly one entry is expected, and each entry must name the SELECT.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("SQL Log")) {
            assertTrue(item.msg.contains("SELECT body FROM notes"));
            count++;
        }
        return count;
    }

    @Test
    public void cursorFactoryLogsQueriesOnlyWhenOn() {
        assertEquals(1, loggedQueries(true));
        assertEquals(0, loggedQueries(false));
    }

    @Test
    public void signInStoreReadsTheDefaultAccount() throws Exception {
        // Nulls a_2's static instance field before any lookup in this test.
        clearStatic(a_2.class, "instance");
        Context context = RuntimeEnvironment.getApplication();
        assertNull(a_2.a(context).b());
        // The default key holds the id, and the account JSON sits under googleSignInAccount:
        // followed by that same id, here 123 in both.
        context.getSharedPreferences("com.google.android.gms.signin", 0).edit()
                .putString("defaultGoogleSignInAccount", "123")
                .putString("googleSignInAccount:123", "{\"id\":\"123\",\"email\":\"tech@example.com\",\"expirationTime\":\"0\","
                        + "\"grantedScopes\":[\"email\"],\"obfuscatedIdentifier\":\"123\"}").commit();
        GoogleSignInAccount account = a_2.a(context).b();
        assertEquals("tech@example.com", account.getEmail());
        context.getSharedPreferences("com.google.android.gms.signin", 0).edit()
                .putString("googleSignInAccount:123", "not json").commit();
        assertNull(a_2.a(context).b());
    }

    @Test
    public void fileSourceOpensAPdf() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File pdf = data.resolve("pdf/AEB/AE4-1299.pdf").toFile();
        assertEquals(1, new b_2(pdf).a(context, new PdfiumCore(context), null).getPageCount());
        try {
            new b_2(new File(pdf.getParent(), "absent.pdf")).a(context, new PdfiumCore(context), null);
            // This AssertionError is not a FileNotFoundException, so the catch below does not
            // swallow it, and the test fails if the missing file opens.
            throw new AssertionError("opened a missing file");
        } catch (FileNotFoundException expected) {
        }
    }
}
