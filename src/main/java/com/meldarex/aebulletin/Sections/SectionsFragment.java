/*
 * Shows the selected section's bulletins in a sticky-header list and redraws it when
 * MasterActivity's bulletinRepository reports a "selectedSectionAEBulletins" change. The adapter
 * is made on the first such event and only notified after that; until then, and while the list is
 * empty, the empty layout shows, and tapping it asks MasterActivity for the section picker. Row
 * taps open the bulletin, and the options menu opens notifications, bulletin search or settings.
 */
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

public class SectionsFragment extends BaseFragment implements PropertyChangeListener {

    /**
     * Set in onCreateView and used by the click listeners and by onDestroyView to remove this
     * listener.
     */
    private MasterActivity masterActivity;
    @BindView(R.id.listView)
    StickyListHeadersListView listView;
    /**
     * Lives as long as the fragment, not its view: null until the first change event, then reused
     * by any later view.
     */
    SectionAdapter sectionAdapter;
    @BindView(R.id.emptyRelativeLayout)
    RelativeLayout emptyRelativeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View view = inflater.inflate(R.layout.fragment_sections, container, false);
        ButterKnife.bind(this, view);

        // Needed for this fragment's menu items to reach onOptionsItemSelected.
        setHasOptionsMenu(true);
        masterActivity = ((MasterActivity) getActivity());
        // The listener is added here and removed in onDestroyView. The two must stay paired so that
        // events stop once the view is torn down.
        masterActivity.bulletinRepository.addListener(this);
        listView.setEmptyView(emptyRelativeLayout);
        // A view made again for this fragment gets the adapter that the last one had.
        if (sectionAdapter != null) {
            listView.setAdapter(sectionAdapter);
        }

        emptyRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                masterActivity.showSectionPicker();
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Shows progress before opening, as SearchAdapter does for bulletin taps.
                view.startAnimation(masterActivity.clickAnimation);
                showProgress();
                // The position indexes selectedSectionBulletins directly, the same list
                // SectionAdapter draws from.
                AppUtils.openBulletin(getActivity(), masterActivity.bulletinRepository.selectedSectionBulletins.get(position));
            }
        });
        return view;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int itemId = item.getItemId();
        if (itemId == R.id.action_new) {
            AnalyticsLogger.logNotificationsOpened();
            startActivity(new Intent(getActivity(), NotificationsActivity.class));

        } else if (itemId == R.id.action_search) {
            Intent searchIntent = new Intent(getActivity(), SearchActivity.class);
            // false makes SearchActivity search bulletins, and with no "SEARCH" extra its field
            // starts empty, showing the bulletin hint.
            searchIntent.putExtra("isFAQSearch", false);
            startActivity(searchIntent);

        } else if (itemId == R.id.action_settings) {
            startActivity(new Intent(getActivity(), SettingsActivity.class));
        }
        // super is called after every branch, including handled ones, and its result is returned.
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The options menu is rebuilt each time the fragment resumes.
        getActivity().invalidateOptionsMenu();
    }

    @Override
    public void onDestroyView() {
        masterActivity.bulletinRepository.removeListener(this);
        super.onDestroyView();
    }

    private void updateAdapter() {
        // The first event creates the adapter and attaches it to the list; later events only
        // notify it.
        if (sectionAdapter == null) {
            // The adapter casts this context to MasterActivity, which getActivity() returns here.
            sectionAdapter = new SectionAdapter(getActivity(), getActivity().getLayoutInflater());
            listView.setAdapter(sectionAdapter);

        } else {
            sectionAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void propertyChange(final PropertyChangeEvent event) {
        // Events that arrive while getActivity() returns null are ignored, since the adapter needs
        // the activity for its context and inflater.
        if (event.getPropertyName().equals("selectedSectionAEBulletins") && getActivity() != null) {
            updateAdapter();
        }
    }
}
