/*
 * Common base for the app's activities: it installs the Iconics inflater, obtains the
 * BulletinRepository, binds the layout and toolbar, and manages one progress dialog and the soft
 * keyboard. syncData runs a full refresh through DataSyncManager and returns to the UI thread.
 * There it records the sync time in the "prefs" file, refreshes the repository and then opens any
 * link stored under pendingDynamicLink. openPendingLink clears that stored link only once the
 * repository finds a matching bulletin, so an unmatched link stays stored for a later attempt.
 */
package com.meldarex.aebulletin.Base;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.LayoutInflaterCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.meldarex.aebulletin.sync.BulletinRepository;
import com.meldarex.aebulletin.sync.DataSyncManager;
import com.meldarex.aebulletin.sync.callbacks.BulletinCallback;
import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;
import com.google.android.material.snackbar.Snackbar;
import com.mikepenz.iconics.context.IconicsLayoutInflater2;

import java.beans.PropertyChangeSupport;
import java.text.DateFormat;
import java.util.Date;
import java.util.Locale;

public class BaseActivity extends AppCompatActivity {

    @BindView(R.id.toolbar)
    Toolbar mToolbar;
    /**
     * Holds the dialog currently on screen, or null once it has been dismissed;
     * dismissProgressDialog and onDestroy rely on that null check.
     */
    public ProgressDialog progressDialog;
    public final AlphaAnimation clickAnimation = new AlphaAnimation(1.0f, 0.8f);

    public BulletinRepository bulletinRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The factory must be installed before super.onCreate, because a LayoutInflater accepts
        // only one factory and AppCompat would otherwise set its own. Passing the delegate keeps
        // AppCompat's view substitution while Iconics handles icon markup.
        LayoutInflaterCompat.setFactory2(getLayoutInflater(), new IconicsLayoutInflater2(getDelegate()));
        super.onCreate(savedInstanceState);
        PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);

        // Each onCreate creates a new PropertyChangeSupport with this activity as its source and
        // hands it to the repository lookup.
        this.bulletinRepository = BulletinRepository.getInstance(propertyChangeSupport);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (progressDialog != null && progressDialog.isShowing()) {
            dismissProgressDialog();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Subclasses call this instead of setContentView, so the toolbar field is bound and, when the
     * layout has a toolbar, installed as the action bar.
     */
    public void initLayout(int layoutId){
        setContentView(layoutId);
        ButterKnife.bind(this);

        if (mToolbar != null) {
            setSupportActionBar(mToolbar);
        }

    }

    public void loadSections(){
        this.bulletinRepository.refresh();
    }

    public void toggleKeyboard() {
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }
    /**
     * Falls back to a new, unattached View when nothing has focus, so there is always a view to
     * ask for a window token.
     */
    public void hideKeyboard() {
        View view = getCurrentFocus();
        if (view == null) {
            view = new View(this);
        }
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        if(imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }
    public void showProgressDialog() {
        progressDialog = ProgressDialog.show(this, getString(R.string.Loading), getString(R.string.PleaseWait), true);
    }

    public void dismissProgressDialog(){

        // Nulling the field makes repeated calls do nothing and lets onDestroy skip a dialog that
        // is already dismissed.
        if(progressDialog != null){
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
    public void syncData(){
        this.showProgressDialog();
        // Both callbacks post their work to the UI thread, because they dismiss the dialog and
        // touch views, which Android allows only on the main thread.
        DataSyncManager.getInstance(BaseActivity.this).fetchSections(new CompletionCallback() {
            @Override
            public void onComplete() {

                BaseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismissProgressDialog();
                        // The anchor needs R.id.viewPager in the current layout.
                        Snackbar.make(findViewById(R.id.viewPager), getString(R.string.sync_completed), Snackbar.LENGTH_LONG).show();
                        // Rebuilding the menu lets MasterActivity redraw the unread badge from the
                        // freshly synced data.
                        invalidateOptionsMenu();
                        SharedPreferences.Editor edit = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
                        // This format and locale must match the one MasterActivity uses to parse
                        // the value back.
                        DateFormat dateFormat = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.MEDIUM, Locale.ENGLISH);
                        Date date = new Date();
                        edit.putString("lastSyncedDate", dateFormat.format(date));
                        edit.apply();
                        // The repository is refreshed after the date is written, and the pending
                        // link is checked last, so it is looked up against the refreshed data.
                        loadSections();
                        String pendingLink = getSharedPreferences("prefs", Context.MODE_PRIVATE).getString("pendingDynamicLink",null);

                        if(pendingLink != null)
                            openPendingLink(pendingLink);
                    }
                });

            }

            @Override
            public void onError() {
                BaseActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {

                        dismissProgressDialog();
                        Snackbar.make(findViewById(R.id.viewPager), getString(R.string.sync_failed), Snackbar.LENGTH_LONG).show();
                        invalidateOptionsMenu();
                        // On failure the repository is still refreshed, but lastSyncedDate is left
                        // as it was. MasterActivity therefore syncs again on its next start if no
                        // date was ever stored or the stored one is over a week old.
                        loadSections();
                    }
                });
            }

        });
    }

    public void openPendingLink(String link){
        bulletinRepository.findBulletin(link, new BulletinCallback() {
            @Override
            public void onBulletin(AEBulletins bulletin) {
                // A null bulletin leaves pendingDynamicLink stored. The key is removed only here,
                // before the bulletin opens, so a later sync or start does not open the same link
                // again.
                if(bulletin != null){
                    SharedPreferences.Editor edit = getSharedPreferences("prefs", Context.MODE_PRIVATE).edit();
                    edit.remove("pendingDynamicLink");
                    edit.apply();

                    BaseActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            showProgressDialog();
                        }
                    });

                    // Open the bulletin
                    AppUtils.openBulletin(BaseActivity.this,bulletin);
                }
            }

            @Override
            public void onError() {

            }
        });
    }
}
