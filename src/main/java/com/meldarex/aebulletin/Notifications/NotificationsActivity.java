/*
 * Loads the changed bulletins from the repository, lists their titles, and clears their flags
 * right after listing them. Tapping a row opens the bulletin at that position.
 */
package com.meldarex.aebulletin.Notifications;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.meldarex.aebulletin.sync.callbacks.BulletinsCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the new and changed bulletins. Once listed their flags are cleared, so the bell's count
 * goes back to zero while the list stays on screen.
 */
public class NotificationsActivity extends BaseActivity {

    /**
     * Rows are added in the loaded list's order, so a row's position indexes this list. It stays
     * empty until the load answers, and until then there are no rows to tap.
     */
    private List<AEBulletins> bulletins = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.faq_list_activity);
        ((TextView) findViewById(R.id.titleTextView)).setText(R.string.Notifications);

        final ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.item_title, R.id.title);
        ListView listView = findViewById(R.id.listView);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                view.startAnimation(clickAnimation);
                showProgressDialog();
                AppUtils.openBulletin(NotificationsActivity.this, bulletins.get(position));
            }
        });

        bulletinRepository.loadChangedBulletins(new BulletinsCallback() {
            @Override
            public void onBulletinsLoaded(List<AEBulletins> loaded) {
                bulletins = loaded;
                for (AEBulletins bulletin : loaded) {
                    adapter.add(bulletin.getTitle());
                }
                // Flags are reset only after the titles are added, so the rows stay while the
                // count drops. The same objects remain in bulletins for later taps.
                AppUtils.resetBulletinFlags(loaded);
            }

            // On error nothing is added, so the screen keeps an empty list.
            @Override
            public void onError() {
            }
        });
    }
}
