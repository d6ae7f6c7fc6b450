/*
 * Downloads at most one bulletin PDF on a background thread into the app cache, choosing the
 * language by the mode given at construction: 0 is English into the cache root, 1 is Spanish into
 * cache/ES, and 2 is Portuguese into cache/PT. Any failure is kept in the exception field, which
 * onPostExecute reads on the main thread to choose between the callback's onComplete and onError.
 * On success in mode 0, it also starts PDFView_activity with the title and all three file names,
 * provided the English file is present in the cache.
 */
package com.meldarex.aebulletin.Utility;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;

import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

// Download an AEBulletin PDF (English, Spanish or Portuguese) into the cache directory
public class PdfDownloadTask extends AsyncTask<String, Void, Void> {
    private Activity activity;
    private String fileName, fileNameES, fileNamePT, title;
    private CompletionCallback callback;
    /**
     * Set by either catch on the background thread and read once in onPostExecute. Null means
     * success.
     */
    private Exception exception;
    /**
     * Holds 0, 1 or 2 as above. Any other value downloads nothing and still reports completion.
     */
    private int mode;

    public PdfDownloadTask(Activity activity, int downloadMode, String fileName, String fileNameES, String fileNamePT, String title,
                           CompletionCallback callback) {
        this.activity = activity;
        this.fileName = fileName;
        this.fileNameES = fileNameES;
        this.fileNamePT = fileNamePT;
        this.title = title;
        this.callback = callback;
        this.mode = downloadMode;
    }

    @Override
    protected Void doInBackground(String... strings) {
        try {
            // Only the branch matching mode runs. Modes 1 and 2 also need the Spanish or
            // Portuguese name; for example, mode 1 with fileNameES null downloads nothing, leaves
            // exception null, and still ends in onComplete.
            if (mode == 0) {
                downloadFile(0);
            }
            if (fileNameES != null) {
                if (mode == 1) {
                    downloadFile(1);
                }
            }
            if (fileNamePT != null) {
                if (mode == 2) {
                    downloadFile(2);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            exception = e;
        }
        return null;
    }

    /**
     * Builds the LaunchPDF URL for the language, whose Index parameter is AEB, AES or AEP, on a
     * host that the bulletin.pdfs system property can override. It then streams the response into
     * a cache file named after the bulletin file name. Any value other than 0 or 1 is treated as
     * Portuguese.
     */
    void downloadFile(int languageMode) {
        try {
            URL url = null;
            String fileToDownload = "";
            File outputDir = null;
            String baseDirectory = activity.getCacheDir().toString();
            String pdfHost = System.getProperty("bulletin.pdfs", "https://bulletins.example");

            switch (languageMode) {
                case 0:
                    fileToDownload = fileName;
                    url = new URL(pdfHost + "/online-product-information/Publication/LaunchPDF?Index=AEB&PDF=" + fileToDownload);
                    outputDir = new File(baseDirectory);
                    break;
                case 1:
                    fileToDownload = fileNameES;
                    url = new URL(pdfHost + "/online-product-information/Publication/LaunchPDF?Index=AES&PDF=" + fileToDownload);
                    outputDir = new File(baseDirectory + "/ES/");
                    break;
                default:
                    fileToDownload = fileNamePT;
                    url = new URL(pdfHost + "/online-product-information/Publication/LaunchPDF?Index=AEP&PDF=" + fileToDownload);
                    outputDir = new File(baseDirectory + "/PT/");
                    break;
            }

            // English files go in the cache root, which getCacheDir already provides. The ES and
            // PT subfolders are created on first use.
            if (languageMode != 0) {
                outputDir.mkdirs();
            }

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod("GET");
            connection.setDoOutput(true);
            connection.connect();

            InputStream inputStream = connection.getInputStream();
            File outputFile = new File(outputDir, fileToDownload);

            OutputStream output = new FileOutputStream(outputFile.getAbsolutePath());

            byte data[] = new byte[1024];
            int count;
            // Copies in 1 KB chunks until read signals the end of the stream with -1.
            while ((count = inputStream.read(data)) > 0) {
                output.write(data, 0, count);
            }

            output.flush();
            output.close();
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
            // Failures here are recorded directly, because they are caught before they can reach
            // the handler in doInBackground.
            exception = e;
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(Void result) {
        if (exception == null) {
            // Test for file integrity on English bulletin
            File directory = new File(activity.getCacheDir(), "");
            // The English file is checked in every mode, whatever language was downloaded.
            File file = new File(directory, fileName);
            if (file.exists()) {
                Intent pdfIntent = new Intent(activity.getApplicationContext(), PDFView_activity.class);
                pdfIntent.putExtra("title", title);
                pdfIntent.putExtra("fileName", fileName);
                pdfIntent.putExtra("fileNameES", fileNameES);
                pdfIntent.putExtra("fileNamePT", fileNamePT);

                // Only mode 0 opens the viewer. Other modes, and a missing English file, still end
                // in onComplete without opening anything.
                if (mode == 0) {
                    activity.startActivity(pdfIntent);
                }
            }

            callback.onComplete();
        } else { // if there was an error
            callback.onError();
        }
    }
}
