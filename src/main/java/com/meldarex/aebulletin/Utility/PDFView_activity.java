/*
 * Displays a bulletin PDF from the app cache and lets the user share it or switch to a Spanish or
 * Portuguese copy. onCreate reads the file names from intent extras. When the English file is
 * absent it shows an error dialog; otherwise it loads the file and wires the floating language
 * button to LanguageMenuListener. Language choices come back through showPdf for files already
 * cached and through loadPdf for files that may need downloading. Both paths end in showPdf, which
 * swaps the displayed file and points fileUri at it. The share action sends whatever fileUri holds
 * at that moment.
 */
package com.meldarex.aebulletin.Utility;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import butterknife.BindView;

import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;
import com.github.barteksc.pdfviewer.PDFView;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mikepenz.iconics.IconicsDrawable;
import com.mikepenz.iconics.IconicsColor;
import com.mikepenz.iconics.IconicsSize;
import com.mikepenz.iconics.typeface.library.fontawesome.FontAwesome;

import java.io.File;

public class PDFView_activity extends BaseActivity {
  @BindView(2131296514) TextView titleTextView;
  @BindView(R.id.pdfView) PDFView pdfView;
  @BindView(R.id.floatingButton) FloatingActionButton floatingActionButton;
  /**
   * Set by LanguageMenuListener each time the language menu opens, and dismissed by
   * LanguageItemListener after a choice.
   */
  PopupWindow popupWindow;
  /**
   * Content URI of the file now on screen; it stays null when onCreate takes the error branch.
   */
  Uri fileUri;
  String englishFileName = "";
  /**
   * A null translated name means that language is not offered; LanguageMenuListener reads these
   * fields to build its list.
   */
  String spanishFileName = null;
  String portugueseFileName = null;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initLayout(2131492897);

    if(this.getIntent().hasExtra("fileName")) {
      englishFileName = (String) this.getIntent().getExtras().get("fileName");
    }

    if(this.getIntent().hasExtra("fileNameES")) {
      spanishFileName = (String) this.getIntent().getExtras().get("fileNameES");
    }

    if(this.getIntent().hasExtra("fileNamePT")) {
      portugueseFileName = (String) this.getIntent().getExtras().get("fileNamePT");
    }

    final File cacheDirectory = new File(getCacheDir(), "");
    File file = new File(cacheDirectory, englishFileName);

    // An absent fileName extra leaves the default name, which also leads here. The dialog's button
    // closes the activity.
    if (!file.exists() || englishFileName.equals("")) {
      androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(PDFView_activity.this).create();
      alertDialog.setTitle(2131689493);
      alertDialog.setMessage(getString(2131689494));
      alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(2131689501)
                          , new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            PDFView_activity.this.finish();
          }
      });
      alertDialog.show();
    } else {
      // FileProvider.getUriForFile throws IllegalArgumentException unless the file lies under a
      // path configured for this authority.
      fileUri = FileProvider.getUriForFile(PDFView_activity.this, "com.meldarex.aebulletin", file);

      if(this.getIntent().hasExtra("title")) {
        String title = (String) this.getIntent().getExtras().get("title");
        titleTextView.setText(title);
      }

      PDFView.Configurator configurator = pdfView.fromFile(file);
      configurator.defaultPage(0);
      configurator.load();

      floatingActionButton = findViewById(R.id.floatingButton);
      IconicsDrawable drawable = new IconicsDrawable(this, FontAwesome.Icon.faw_language);
      drawable.color(IconicsColor.colorInt(Color.WHITE));
      drawable.size(IconicsSize.dp(35));
      floatingActionButton.setImageDrawable(drawable);
      // The listener keeps the English file and the cache folder so later taps can return to
      // English or find translated copies.
      floatingActionButton.setOnClickListener(new LanguageMenuListener(this, file, cacheDirectory));
    }

    // Runs on both branches, even when the activity is about to close.
    bulletinRepository.refresh();
  }

  /**
   * Shows a translated file, downloading it first when it is not in the cache. A progress dialog
   * stays up until the download completes or fails; a file already present is shown at once.
   * languageMode is 1 for Spanish and 2 for Portuguese, as LanguageItemListener passes it.
   */
  void loadPdf(int languageMode, final File file) {
    this.showProgressDialog();

    if(!file.exists()) {
      PdfDownloadTask pdfDownloadTask = new PdfDownloadTask(PDFView_activity.this, languageMode
                                          , englishFileName, spanishFileName, portugueseFileName, englishFileName
                                          , new CompletionCallback() {
        @Override
        public void onComplete() {
          PDFView_activity.this.dismissProgressDialog();
          // On success the file is expected at the requested path, so it is shown like a cached
          // one.
          showPdf(file);
        }

        @Override
        public void onError() {
          PDFView_activity.this.dismissProgressDialog();

          // Only an alert is shown; the previous file stays on screen, and fileUri still refers
          // to it.
          new AlertDialog.Builder(PDFView_activity.this)
                              .setTitle(2131689481)
                              .setMessage(2131689482)
                              .setPositiveButton(2131689501, null)
                              .setIcon(android.R.drawable.ic_dialog_alert)
                              .show();
        }
      });
      pdfDownloadTask.execute();
    } else {
      PDFView_activity.this.dismissProgressDialog();
      showPdf(file);
    }
  }

  /**
   * Shows a file that is in the cache in place of the current one. fileUri is pointed at it, so
   * sharing sends the language on screen.
   */
  void showPdf(File file) {
    // Frees the current document before loading the new one into the same view.
    pdfView.recycle();
    fileUri = FileProvider.getUriForFile(pdfView.getContext(), "com.meldarex.aebulletin", file);

    if (getIntent().hasExtra("title")) {
      String title = (String) getIntent().getExtras().get("title");
      titleTextView.setText(title);
    }

    PDFView.Configurator configurator = pdfView.fromFile(file);
    configurator.defaultPage(0);
    configurator.load();
  }


  @Override
  public boolean onCreateOptionsMenu(Menu menu) {
    // Inflate the menu; this adds items to the action bar if it is present.
    getMenuInflater().inflate(2131558402, menu);
    MenuItem item = menu.findItem(R.id.action_share);
    IconicsDrawable drawable = new IconicsDrawable(this, FontAwesome.Icon.faw_share_alt);
    drawable.color(IconicsColor.colorRes(2131034416));
    drawable.size(IconicsSize.dp(26));
    item.setIcon(drawable);

    return super.onCreateOptionsMenu(menu);
  }


  @Override
  public boolean onOptionsItemSelected(MenuItem item) {
    if(item.getItemId() == R.id.action_share) {
      try {
        Intent sendIntent = new Intent();
        sendIntent.setAction(Intent.ACTION_SEND);
        sendIntent.setType("application/pdf");
        // Grants read access on fileUri to this package; the flag set on the intent grants it to
        // the app that receives the share.
        grantUriPermission("com.meldarex.aebulletin", fileUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        sendIntent.putExtra(Intent.EXTRA_STREAM, fileUri);
        startActivity(sendIntent);
      } catch (ActivityNotFoundException ex) {
        androidx.appcompat.app.AlertDialog alertDialog = new androidx.appcompat.app.AlertDialog.Builder(PDFView_activity.this).create();
        alertDialog.setTitle(2131689518);
        alertDialog.setMessage(getString(2131689518));
        alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, getString(2131689501)
                            , new DialogInterface.OnClickListener() {
          public void onClick(DialogInterface dialog, int which) {
          }
        });
        alertDialog.show();
      }
    }

    // Returns true for every item, so the superclass handles no menu item.
    return true;
  }

}
