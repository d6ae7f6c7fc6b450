/*
 * Opens the language popup when the floating button is tapped. Each tap builds a new list from the
 * translated file names the activity holds, and stores the popup on the activity so
 * LanguageItemListener can dismiss it. The popup is shown above the button, and the background
 * behind it is dimmed. The list's mode, the English file and the cache folder kept here are handed
 * to LanguageItemListener, which turns taps into display or load calls.
 */
package com.meldarex.aebulletin.Utility;

import android.content.Context;
import android.os.Build;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;

import com.meldarex.aebulletin.R;

import java.io.File;

class LanguageMenuListener implements View.OnClickListener {
  final PDFView_activity activity;
  final File pdfFile;
  final File cacheDir;

  LanguageMenuListener(PDFView_activity pdfActivity, File pdfFile, File cacheDir) {
    activity = pdfActivity;
    this.pdfFile = pdfFile;
    this.cacheDir = cacheDir;
  }

  @Override
  public void onClick(View v) {
    int mode;
    LayoutInflater layoutInflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View inflatedView = layoutInflater.inflate(2131492943, null
        , false);
    ListView languageListView = inflatedView.findViewById(R.id.language_ListView);

    // Initialize List View Items
    String[] languages;
    // English is always the first row. A non-null file name adds Spanish and then Portuguese, and
    // mode records which of the four shapes was built.
    if(activity.spanishFileName == null && activity.portugueseFileName == null) {
      languages = new String[] {activity.getString(2131689484)};
      mode = 0;
    } else if(activity.spanishFileName != null && activity.portugueseFileName == null) {
      languages = new String[] {activity.getString(2131689484)
                              , activity.getString(2131689521)};
      mode = 1;
    } else if(activity.spanishFileName == null && activity.portugueseFileName != null) {
      languages = new String[] {activity.getString(2131689484)
                              , activity.getString(2131689504)};
      mode = 2;
    } else {
      languages = new String[] {activity.getString(2131689484)
                              , activity.getString(2131689521)
                              , activity.getString(2131689504)};
      mode = 3;
    }

    // Adapter that simply uses the language strings as text for the TextViews
    SelectLanguageAdapter adapter = new SelectLanguageAdapter(layoutInflater, languages);
    languageListView.setAdapter(adapter);
    adapter.notifyDataSetChanged();

    // Create PopupWindow Object
    activity.popupWindow = new PopupWindow(inflatedView, ViewGroup.LayoutParams.WRAP_CONTENT
        , ViewGroup.LayoutParams.WRAP_CONTENT, true);
    activity.popupWindow.setBackgroundDrawable(ContextCompat.getDrawable(activity, 2131165338));
    activity.popupWindow.setFocusable(true);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
      activity.popupWindow.setElevation(20);
    }
    // Touches outside the popup close it.
    activity.popupWindow.setOutsideTouchable(true);

    // Anchor the popup window to the "floating" button
    int textHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP
        , 50 * languages.length, activity.getResources().getDisplayMetrics());
    activity.popupWindow.showAsDropDown(activity.floatingActionButton, 0
        , -20
           - activity.floatingActionButton.getHeight()
           - ((ViewGroup.MarginLayoutParams) activity.floatingActionButton.getLayoutParams()).bottomMargin
           - textHeight);

    AppUtils.dimBackground(activity.popupWindow, activity);

    languageListView.setOnItemClickListener(new LanguageItemListener(this, mode));
  }
}
