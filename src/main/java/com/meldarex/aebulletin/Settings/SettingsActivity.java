/*
 * Shows the settings list and maps a tapped row's position to an action: sync, a contact email,
 * the rating dialog, clearing downloaded PDFs, sharing the store link, or the agreement screen.
 */
package com.meldarex.aebulletin.Settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.meldarex.aebulletin.Utility.EULAAgreement_activity;

import hotchemi.android.rate.AppRate;

import java.io.File;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

/**
 * Settings: SettingsAdapter's seven rows; each row does what its title says.
 */
public class SettingsActivity extends BaseActivity {

    StickyListHeadersListView listView;
    TextView titleTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.activity_settings);
        titleTextView.setText(R.string.Settings);
        listView.setAdapter(new SettingsAdapter(this));

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                onRowClick(position);
            }
        });
    }

    /**
     * Positions 0 to 5 each run one action, and any other position falls to default and does
     * nothing. The app label is read on every tap, though only the email and share rows use it.
     */
    void onRowClick(int position) {
        String appName = AppUtils.getAppLabel(this);
        switch (position) {
            case 0:
                syncData();
                break;
            case 1:
                // SENDTO with a mailto URI offers only apps that handle mailto, addressed to the
                // contact_email string.
                Intent email = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.contact_email)));
                // The subject is the app label and the version name joined by a space; for
                // example, label "Bulletins" and version "2.1" give "Bulletins 2.1".
                email.putExtra(Intent.EXTRA_SUBJECT, appName + " " + AppUtils.getVersionName(this));
                startActivity(email);
                break;
            case 2:
                AppRate.with(this).showRateDialog(this);
                break;
            case 3:
                // Only the downloaded PDFs go; the folders stay while they hold anything else.
                File cacheDir = getCacheDir();
                AppUtils.deleteRecursively(cacheDir);
                AppUtils.deleteRecursively(new File(cacheDir, "ES"));
                AppUtils.deleteRecursively(new File(cacheDir, "PT"));
                break;
            case 4:
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("text/plain");
                // The shared text is the app label, a space, and the store_link string.
                share.putExtra(Intent.EXTRA_TEXT, appName + " " + getString(R.string.store_link));
                startActivity(share);
                break;
            case 5:
                startActivity(new Intent(this, EULAAgreement_activity.class));
                break;
            default:
                break;
        }
    }
}
