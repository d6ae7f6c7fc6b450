package com.meldarex.aebulletin.Sections;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.Base.BaseFragment;
import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.Notifications.NotificationsActivity;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Search.SearchActivity;
import com.meldarex.aebulletin.Settings.SettingsActivity;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.meldarex.aebulletin.sync.AnalyticsLogger;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Lists the selected section's bulletins under sticky subsection headers. It redraws whenever the
 * repository reports a "selectedSectionAEBulletins" change.
 */
public class SectionsFragment extends BaseFragment implements PropertyChangeListener {

    private MasterActivity masterActivity;
    @BindView(R.id.listView)
    StickyListHeadersListView listView;
    SectionAdapter sectionAdapter;
    @BindView(R.id.emptyRelativeLayout)
    RelativeLayout emptyRelativeLayout;

    @Override
    public View g0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.g0(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_sections, container, false);
        ButterKnife.bind(this, view);

        j1(true);
        masterActivity = ((MasterActivity) k());
        // The listener is added here and removed in h0. The two must stay paired so that events
        // stop once the view is torn down.
        masterActivity.bulletinRepository.addPropertyChangeListener(this);
        // Until the first change event creates the adapter, the list is empty and this view shows.
        // Tapping it opens the section picker.
        listView.setEmptyView(emptyRelativeLayout);

        emptyRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                masterActivity.showSectionPicker();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                view.startAnimation(masterActivity.clickAnimation);
                showProgress();
                // The position i indexes selectedSectionBulletins directly, the same list
                // SectionAdapter draws from.
                AppUtils.openBulletin(k(), masterActivity.bulletinRepository.selectedSectionBulletins.get(i));
            }
        });
        return view;
    }

    @Override
    public boolean q0(MenuItem item) {

        int i = item.getItemId();
        if (i == R.id.notification) {
            AnalyticsLogger.logNotificationsOpened();
            r1(new Intent(k(), NotificationsActivity.class));

        } else if (i == R.id.search) {
            Intent searchIntent = new Intent(k(), SearchActivity.class);
            // Search opened from this screen always runs in bulletin mode.
            searchIntent.putExtra("isFAQSearch", false);
            r1(searchIntent);

        } else if (i == R.id.settings) {
            r1(new Intent(k(), SettingsActivity.class));
        }
        return super.q0(item);
    }

    @Override
    public void x0() {
        super.x0();
        k().invalidateOptionsMenu();
    }

    @Override
    public void h0() {
        masterActivity.bulletinRepository.removePropertyChangeListener(this);
        super.h0();
    }

    private void updateAdapter() {
        // The adapter is created on the first change event. Later events only refresh it, because
        // it reads the repository live.
        if (sectionAdapter == null) {
            sectionAdapter = new SectionAdapter(k(), k().getLayoutInflater());
            listView.setAdapter(sectionAdapter);

        } else {
            sectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        // Events that arrive while k() returns null are ignored, since the adapter needs k() for
        // its context and inflater.
        if (event.getPropertyName().equals("selectedSectionAEBulletins") && k() != null) {
            updateAdapter();
        }
    }
}
