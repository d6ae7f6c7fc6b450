package com.meldarex.aebulletin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import bulletinservice.BulletinServer;

import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.sync.BulletinRepository;
import com.meldarex.aebulletin.sync.DataSyncManager;

import java.io.IOException;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Runs each test against a fresh copy of the bulletin service replacement, with the app's
 * process-wide singletons cleared, as on a new start of the app.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected BulletinServer server;
    protected Path data;

    @Before
    public void startService() throws Exception {
        clearStatic(BulletinRepository.class, "instance");
        clearStatic(DataSyncManager.class, "instance");
        // The snackbar queue outlives a test; one left showing when the last test ended blocks the next.
        clearStatic(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager");
        // FileProvider keeps each authority's roots for the process; each test has its own folders.
        Field roots = FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((Map<?, ?>) roots.get(null)).clear();
        data = Files.createTempDirectory("bulletin-data");
        try (Stream<Path> files = Files.walk(Paths.get("stubs/data"))) {
            for (Path file : (Iterable<Path>) files::iterator) {
                Path target = data.resolve(Paths.get("stubs/data").relativize(file).toString());
                if (Files.isDirectory(file)) {
                    Files.createDirectories(target);
                } else {
                    Files.copy(file, target);
                }
            }
        }
        server = new BulletinServer(data, 0);
        System.setProperty("bulletin.service", server.url());
        System.setProperty("bulletin.pdfs", server.url());
    }

    @After
    public void stopService() {
        server.stop();
    }

    protected static void clearStatic(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, null);
    }

    protected void writeData(String file, String json) throws IOException {
        Files.write(data.resolve(file), json.getBytes("UTF-8"));
    }

    /** The service's next answer: AE8-1402.pdf changed, and AE9-0001.pdf ("New Bulletin") added. */
    protected void changeOneAndAddOne() throws IOException {
        String json = new String(Files.readAllBytes(data.resolve("bulletins.json")), "UTF-8");
        writeData("bulletins.json", json.replace("\"h1402\"", "\"h1402-v2\"").replace("]}",
                ",{\"fileName\":\"AE9-0001.pdf\",\"fileNameES\":null,\"fileNamePT\":null,\"fileContentHash\":\"n1\","
                        + "\"subSectionId\":501,\"keywords\":\"new\",\"language\":\"EN\",\"title\":\"New Bulletin\"}]}"));
    }

    protected static SharedPreferences prefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0);
    }

    /** Runs the main looper until the condition holds, while background work goes on. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            idle(10);
        }
    }

    /**
     * Runs the main looper for a while, its clock going on with real time, so that queued
     * background work and its results land.
     */
    public static void idle(long millis) {
        long end = System.currentTimeMillis() + millis;
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        } while (System.currentTimeMillis() < end);
    }

    /** The agreement accepted, MasterActivity started and its first sync done and loaded. */
    protected MasterActivity startSynced() {
        prefs().edit().putString("eulaAgreement", "YES").commit();
        MasterActivity activity = Robolectric.buildActivity(MasterActivity.class).setup().get();
        waitFor(() -> prefs().getString("lastSyncedDate", null) != null
                && activity.bulletinRepository.historyBulletins != null
                && activity.bulletinRepository.allBulletins.size() > 0);
        idle(300);
        return activity;
    }

    /** Starts the activity that the given one started last, as the system would. */
    protected static <T extends Activity> T started(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no activity started", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Every text shown under the view, one per line. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
