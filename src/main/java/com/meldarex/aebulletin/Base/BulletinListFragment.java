package com.meldarex.aebulletin.Base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Utility.AppUtils;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;
import java.util.List;

/**
 * A tab that lists one of the repository's bulletin lists by title and redraws it when the
 * repository announces that list's change; tapping a row opens that bulletin.
 */
public abstract class BulletinListFragment extends BaseFragment implements PropertyChangeListener {

    protected MasterActivity masterActivity;
    private ArrayAdapter<String> adapter;
    private List<AEBulletins> shown = new ArrayList<>();

    /** The repository's list that this tab shows. */
    protected abstract List<AEBulletins> bulletins();

    /** The repository's change event for that list. */
    protected abstract String propertyName();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_faqs, container, false);
        ListView listView = view.findViewById(R.id.listView);
        masterActivity = (MasterActivity) getActivity();
        // Paired with removeListener in onDestroyView, as SectionsFragment pairs them.
        masterActivity.bulletinRepository.addListener(this);
        adapter = new ArrayAdapter<>(masterActivity, R.layout.item_title, R.id.title);
        listView.setAdapter(adapter);
        updateList();

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                view.startAnimation(masterActivity.clickAnimation);
                showProgress();
                AppUtils.openBulletin(getActivity(), shown.get(position));
            }
        });
        return view;
    }

    @Override
    public void onDestroyView() {
        masterActivity.bulletinRepository.removeListener(this);
        super.onDestroyView();
    }

    private void updateList() {
        shown = new ArrayList<>(bulletins());
        adapter.clear();
        for (AEBulletins bulletin : shown) {
            adapter.add(bulletin.getTitle());
        }
    }

    @Override
    public void propertyChange(PropertyChangeEvent event) {
        if (event.getPropertyName().equals(propertyName()) && getActivity() != null) {
            updateList();
        }
    }
}
