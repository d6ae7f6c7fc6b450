/*
 * Shows the agreement text with one button whose label and action depend on whether the
 * "eulaAgreement" preference is still empty. On first acceptance the click stores "YES", opens
 * MasterActivity and closes this screen; once accepted, the button only closes the screen. The
 * preference is read once in onCreate, so the click acts on the value seen at creation.
 */
package com.meldarex.aebulletin.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.TextView;

import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.Base.MasterActivity;
import com.meldarex.aebulletin.R;

public class EULAAgreement_activity extends BaseActivity {
  /**
   * Click feedback: fades the pressed button from full opacity to 0.8.
   */
  final AlphaAnimation fadeAnimation = new AlphaAnimation(1F, 0.8F);
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(2131492892);

    // Initialize preferences
    final SharedPreferences prefs = this.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    final SharedPreferences.Editor editor = prefs.edit();
    final String eulaAgreement = prefs.getString("eulaAgreement", "");

    String buttonText;
    if(eulaAgreement.equals("")){
      buttonText = getString(2131689473);
    } else {
      buttonText = getString(2131689478);
    }

    Button okButton = findViewById(R.id.button_ok_eula);
    okButton.setText(buttonText);
    okButton.setOnClickListener(new View.OnClickListener()
    {
      @Override
      public void onClick(View v) {
        v.startAnimation(fadeAnimation);

        if(eulaAgreement.equals("")) {
          editor.putString("eulaAgreement", "YES");
          // commit writes synchronously, so the stored value is in place before MasterActivity
          // starts.
          editor.commit();

          Intent new_intent = new Intent(EULAAgreement_activity.this.getApplicationContext(), MasterActivity.class);
          EULAAgreement_activity.this.startActivity(new_intent);
        }

        EULAAgreement_activity.this.finish();
      }
    });

    TextView bodyText = findViewById(R.id.about_content);
    bodyText.setText(getString(2131689487));
  }
}
