package com.meldarex.aebulletin.Utility;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.meldarex.aebulletin.Base.MasterActivity;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks;
import com.google.firebase.dynamiclinks.PendingDynamicLinkData;

/**
 * Entry point for dynamic links. It stores the link's last path segment, then opens either the
 * agreement screen or the main screen. Without a link path it opens the app as the launcher does.
 */
public class DeepLinkActivity extends AppCompatActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // [START get_deep_link]
    FirebaseDynamicLinks.getInstance()
                        .getDynamicLink(getIntent())
                        .addOnSuccessListener(this, new OnSuccessListener<PendingDynamicLinkData>() {
                          @Override
                          public void onSuccess(PendingDynamicLinkData pendingDynamicLinkData) {
                            // Get deep link from result (may be null if no link is found)
                            if (pendingDynamicLinkData != null) {
                              Uri deepLink = pendingDynamicLinkData.getLink();
                              // Only the last segment is kept. A link ending in /bulletins/123
                              // stores "123".
                              String deepLinkString = deepLink.getLastPathSegment();

                              if(deepLinkString != null){
                                SharedPreferences prefs = DeepLinkActivity.this.getSharedPreferences("prefs", Context.MODE_PRIVATE);
                                SharedPreferences.Editor editor = prefs.edit();
                                editor.putString("pendingDynamicLink", deepLinkString);
                                // commit() writes synchronously, so the value is stored before the
                                // next activity reads it.
                                editor.commit();

                                String eula = prefs.getString("eulaAgreement", "");
                                // An empty value means the agreement was never accepted, so the
                                // user sees it first. The pending link stays stored either way.
                                if(eula.equals("")){
                                  Intent mainIntent = new Intent(DeepLinkActivity.this, EULAAgreement_activity.class);
                                  // CLEAR_TOP reuses an existing instance in the task and clears
                                  // the activities above it.
                                  mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                  DeepLinkActivity.this.startActivity(mainIntent);
                                  DeepLinkActivity.this.finish();
                                } else {
                                  Intent mainIntent = new Intent(DeepLinkActivity.this, MasterActivity.class);
                                  mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                  DeepLinkActivity.this.startActivity(mainIntent);
                                  DeepLinkActivity.this.finish();
                                }
                              }
                            }
                            if (!DeepLinkActivity.this.isFinishing()) {
                              // No link to store: open the app as the launcher does.
                              DeepLinkActivity.this.startActivity(new Intent(DeepLinkActivity.this, Start_activity.class));
                              DeepLinkActivity.this.finish();
                            }
                          }
                        })
                        .addOnFailureListener(this, new OnFailureListener() {
                          @Override
                          public void onFailure(@NonNull Exception e) {
                            // The failure is logged, and the app opens as the launcher opens it.
                            Log.w("", "getDynamicLink:onFailure", e);
                            DeepLinkActivity.this.startActivity(new Intent(DeepLinkActivity.this, Start_activity.class));
                            DeepLinkActivity.this.finish();
                          }
                        });
    // [END get_deep_link]
  }
}
