/*
 * Static helpers shared across screens: counting and resetting bulletin and section flags stored
 * through SugarRecord, opening a bulletin by starting an English PDF download whose callback marks
 * it read, reading package and system values, loading bundled JSON assets, deleting cached PDFs
 * and dimming the window behind a popup. The methods keep no state of their own. Those that take
 * an Activity or Context use it only during the call, except openBulletin, whose callback holds
 * the activity until the download ends.
 */
package com.meldarex.aebulletin.Utility;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.orm.SugarRecord;

import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Base.App;
import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.DataModels.Sections;
import com.meldarex.aebulletin.sync.AnalyticsLogger;
import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.Date;
import java.util.List;

public class AppUtils {
    /**
     * Counts bulletins whose is_changed or is_new column is 1, which is the same filter
     * loadChangedBulletins uses for its list. resetBulletinFlags and a completed openBulletin both
     * clear these columns, so they lower this count.
     */
    public static int countUnreadBulletins() {
        String[] args = {"1", "1"};

        return (int)SugarRecord.count(AEBulletins.class, "is_changed = ? OR is_new = ?", args, "file_name", "title DESC", "");
    }

    /**
     * Creates the directory, with any missing parents, unless it is already there.
     */
    public static boolean createDirectory(File directory) {
        return directory.isDirectory() || directory.mkdirs();
    }

    /**
     * Deletes a single file, or a directory's .pdf entries followed by the directory itself.
     * Returns false for null or a missing path, and on the first .pdf entry that fails to delete.
     * It also returns false when non-pdf entries remain, because File.delete only removes an empty
     * directory.
     */
    public static boolean deleteRecursively(File file) {
        if (file != null && file.isDirectory()) { // if directory
            for (String fileName : file.list()) { // for each file in the directory
                // only 'pdf' files are deleted
                int position = fileName.lastIndexOf('.');
                // The extension is whatever follows the last dot. For a name with no dot, -1 + 1 =
                // 0, so the whole name is compared: "a.pdf" yields "pdf", while a bare "pdf" also
                // matches.
                String extension = fileName.substring(position + 1);

                if (extension.equals("pdf")) {
                    // Recursing lets a directory whose name ends in .pdf be emptied the same way
                    // before it is removed.
                    boolean success = deleteRecursively(new File(file, fileName));

                    if (!success) return false;
                }
            }

            return file.delete();
        } else if (file != null && file.isFile()) {
            // delete a single file
            return file.delete();
        } else {
            return false;
        }
    }

    /**
     * A labelRes of 0 means the manifest label was given as literal text instead of a string
     * resource, so nonLocalizedLabel is used in place of a localized lookup.
     */
    public static String getAppLabel(Context context) {
        ApplicationInfo applicationInfo = context.getApplicationInfo();

        int stringId = applicationInfo.labelRes;

        return stringId == 0 ? applicationInfo.nonLocalizedLabel.toString() : context.getString(stringId);
    }

    /**
     * Reads the platform's status_bar_height dimension through the app context. getIdentifier
     * returns 0 when that resource is absent, and the height then stays 0 pixels.
     */
    public static int getStatusBarHeight() {
        int resourceId = App.getAppContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;

        if (resourceId > 0) {
            statusBarHeight = App.getAppContext().getResources().getDimensionPixelSize(resourceId);
        }

        return statusBarHeight;
    }

    /**
     * Returns the versionName of this app's own package, or an empty string when the package
     * lookup fails.
     */
    public static String getVersionName(Context context) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(
        context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            return packageInfo.versionName;
        } else {
            return "";
        }
    }

    /**
     * Same lookup as getVersionName, but returns the integer versionCode, or 0 when the lookup
     * fails.
     */
    public static int getVersionCode(Context context) {
        PackageInfo packageInfo = null;

        try {
            packageInfo = context.getPackageManager().getPackageInfo(
                    context.getPackageName(), 0);

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        if (packageInfo != null) {
            return packageInfo.versionCode;
        } else {
            return 0;
        }
    }

    /**
     * Starts a mode 0 (English) PdfDownloadTask for the bulletin, and the task itself opens the
     * PDF viewer on success. The activity must be a BaseActivity, because both callbacks cast it
     * to dismiss its progress dialog.
     */
    public static void openBulletin(Activity activity, AEBulletins bulletin) {
        PdfDownloadTask downloadTask = new PdfDownloadTask(activity, 0, bulletin.getFileName(), bulletin.getFileNameES(),
                bulletin.getFileNamePT(), bulletin.getTitle(), new CompletionCallback() {
            @Override
            public void onComplete() {
                // Hide loading dialog
                ((BaseActivity)activity).dismissProgressDialog();
                // Log open bulletin event
                AnalyticsLogger.logBulletinOpen(bulletin.getFileName());
                // Set bulletin as read and save object
                bulletin.setIsRead(true);
                // Clearing both flags removes the bulletin from countUnreadBulletins and
                // loadChangedBulletins.
                bulletin.setIsNew(false);
                bulletin.setIsChanged(false);
                // The lastViewed stamp puts this bulletin first in loadHistory, which orders read
                // bulletins by last_viewed descending.
                bulletin.setLastViewed(new Date());
                bulletin.save();
            }

            @Override
            public void onError() {
                // Hide loading dialog
                ((BaseActivity)activity).dismissProgressDialog();
                // Show problem loading alert
                new android.app.AlertDialog.Builder(activity)
                        .setTitle(R.string.download_issue_title)
                        .setMessage(R.string.download_issue)
                        .setPositiveButton(R.string.ok, null)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .show();
            }
        });

        downloadTask.execute("https://bulletins.example/online-product-information/Publication/LaunchPDF?Index=AEB&PDF=" + bulletin.getFileName());
    }

    /**
     * Vertical offset of the section picker below the header it drops from: none, so it opens
     * right under the header.
     */
    public static int getPopupOffset() {
        return 0;
    }

    /**
     * Clears and saves the selected flag on every given section. After the next load,
     * getSelectedSectionIndex then finds none and loadSelectedSection skips its query.
     */
    public static void deselectSections(List<Sections> sections) {
        for (Sections section:sections) {
            // Deselect section
            section.setSelected(false);
            // Save section object
            section.save();
        }
    }

    /**
     * Saves each bulletin with both flags cleared. This removes it from countUnreadBulletins and
     * loadChangedBulletins without marking it read, so history is not affected.
     */
    public static void resetBulletinFlags(List<AEBulletins> bulletins) {
        for (AEBulletins bulletin:bulletins) {
            // Clear changed and new flags and save object
            bulletin.setIsChanged(false);
            bulletin.setIsNew(false);
            bulletin.save();
        }
    }

    /**
     * Reads assets/<fileName>.json whole as UTF-8 text; for example, "file" opens file.json.
     * Returns null if the asset cannot be opened or read.
     */
    public static String readAssetJson(Context context, String fileName) {
        String json = null;

        try {
            InputStream inputStream = context.getAssets().open(fileName + ".json");
            int size = inputStream.available();
            byte[] buffer = new byte[size];

            inputStream.read(buffer);
            inputStream.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return json;
    }

    /**
     * Dims the activity behind a popup by editing the layout parameters of the popup's own window
     * root and pushing them back through the WindowManager. The popup must already be showing,
     * because the root is found by walking up from the content view's parents.
     */
    public static void dimBackground(PopupWindow popupWindow, Activity activity) {
        View container;

        // Above API 22 the content view sits one level deeper inside the popup window, so the root
        // is its grandparent. On API 22 and below, the root is its direct parent.
        if (Build.VERSION.SDK_INT > 22) {
            container = (View) popupWindow.getContentView().getParent().getParent();
        } else {
            container = (View) popupWindow.getContentView().getParent();
        }

        if (container != null) {
            WindowManager wm = (WindowManager) activity.getSystemService(Context.WINDOW_SERVICE);
            WindowManager.LayoutParams param = (WindowManager.LayoutParams) container.getLayoutParams();
            // FLAG_DIM_BEHIND is added to the window's flags. A dimAmount of 0.3 darkens the
            // background by 30%.
            param.flags |= WindowManager.LayoutParams.FLAG_DIM_BEHIND;
            param.dimAmount = .3f;
            // updateViewLayout applies the changed flags and dim amount to the window that is
            // already on screen.
            wm.updateViewLayout(container, param);
        }
    }
}
