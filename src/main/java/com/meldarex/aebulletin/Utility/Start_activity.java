/*
 * Launch router: it sends the user to the EULA screen until an eulaAgreement value is stored in
 * the private "prefs" preferences, and to MasterActivity after that. It finishes itself right
 * away, so Back does not return to it.
 */
package com.meldarex.aebulletin.Utility;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.meldarex.aebulletin.Base.MasterActivity;

public class Start_activity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final SharedPreferences prefs = getSharedPreferences("prefs", MODE_PRIVATE);
        Intent intent;
        if(prefs.getString("eulaAgreement", "").equals("")) {
            intent = new Intent(this, EULAAgreement_activity.class);
        }
        else{ intent = new Intent(this, MasterActivity.class);}
        startActivity(intent);
        this.finish();
    }
}
