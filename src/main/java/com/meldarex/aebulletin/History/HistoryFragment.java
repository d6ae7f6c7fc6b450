/*
 * Hands the history list and its change event to the shared bulletin-list tab. It also adds a
 * Clear All action that marks every listed bulletin unread, saves each one, then asks the
 * repository to rebuild the history.
 */
package com.meldarex.aebulletin.History;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import com.meldarex.aebulletin.Base.BulletinListFragment;
import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;

import java.util.List;

/**
 * History tab: the bulletins read so far, last viewed first. Its Clear All (menu_history's
 * action_delete) marks them unread, which empties the history.
 */
public class HistoryFragment extends BulletinListFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the base inflates the view, so the fragment offers an options menu and
        // onOptionsItemSelected receives the Clear All tap.
        setHasOptionsMenu(true);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    protected List<AEBulletins> bulletins() {
        return masterActivity.bulletinRepository.historyBulletins;
    }

    @Override
    protected String propertyName() {
        // The base redraws only on events whose name equals this string, so it must match the name
        // the repository fires when the history list changes.
        return "historyAEBulletins";
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_delete) {
            for (AEBulletins bulletin : masterActivity.bulletinRepository.historyBulletins) {
                bulletin.setIsRead(false);
                bulletin.save();
            }
            // Both callbacks are empty. The shown list redraws only when the repository's
            // historyAEBulletins event reaches the base's propertyChange.
            masterActivity.bulletinRepository.loadHistory(new CompletionCallback() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onError() {
                }
            });
        }
        return super.onOptionsItemSelected(item);
    }
}
