/*
 * Handles a tap in the language popup, where the list shape chosen by LanguageMenuListener decides
 * which language each row stands for. The English row redisplays the cached English file, and the
 * other rows call loadPdf with the file's path under the cache folder. The popup is dismissed
 * afterwards.
 */
package com.meldarex.aebulletin.Utility;

import android.view.View;
import android.widget.AdapterView;

import java.io.File;

class LanguageItemListener implements AdapterView.OnItemClickListener {
  final LanguageMenuListener menuListener;
  final int mode;

  LanguageItemListener(LanguageMenuListener menuListener, int mode) {
    this.menuListener = menuListener;
    this.mode = mode;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    // Mode 0 lists English only, 1 adds Spanish, 2 adds Portuguese and 3 adds both. So position 1
    // is Portuguese in mode 2 but Spanish in mode 3.
    switch(mode) {
      case 0:
        // Position 0 is always English. The original file is reloaded straight from the cache with
        // no download, and the share URI is reset to it.
        if(position == 0) {
          menuListener.activity.showPdf(menuListener.pdfFile);
        }
        break;
      case 1:
        if(position == 0) {
          menuListener.activity.showPdf(menuListener.pdfFile);
        }

        if(position == 1) {
          File file_spanish = new File(menuListener.cacheDir + "/ES/"
              + menuListener.activity.spanishFileName);
          // 1 marks Spanish and 2 marks Portuguese in the language mode that loadPdf passes to
          // PdfDownloadTask.
          menuListener.activity.loadPdf(1, file_spanish);
        }
        break;
      case 2:
        if(position == 0) {
          menuListener.activity.showPdf(menuListener.pdfFile);
        }

        if(position == 1) {
          File file_portuguese = new File(menuListener.cacheDir + "/PT/"
              , menuListener.activity.portugueseFileName);
          menuListener.activity.loadPdf(2, file_portuguese);
        }

        break;
      case 3:
        if(position == 0) {
          menuListener.activity.showPdf(menuListener.pdfFile);
        }

        if(position == 1) {
          File file_spanish = new File(menuListener.cacheDir + "/ES/"
              , menuListener.activity.spanishFileName);
          menuListener.activity.loadPdf(1, file_spanish);
        }

        if(position == 2) {
          File file_portuguese = new File(menuListener.cacheDir + "/PT/"
              , menuListener.activity.portugueseFileName);
          menuListener.activity.loadPdf(2, file_portuguese);
        }

        break;
    }
    // Runs for every tap, including positions that match no case.
    menuListener.activity.popupWindow.dismiss();
  }
}
