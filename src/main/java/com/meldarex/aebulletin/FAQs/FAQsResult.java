/*
 * Shows one FAQ answer. It parses the entry passed as a JSON string, puts its title in the header,
 * logs the open and renders the solution HTML in a WebView. Link taps are intercepted. A link
 * whose last path segment names a PDF is looked up as a bulletin and downloaded through
 * PdfDownloadTask behind a progress dialog, with an alert on failure. Any other link is handed to
 * an external app.
 */
package com.meldarex.aebulletin.FAQs;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.meldarex.aebulletin.Base.BaseActivity;
import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.R;
import com.meldarex.aebulletin.Utility.PdfDownloadTask;
import com.meldarex.aebulletin.sync.AnalyticsLogger;
import com.meldarex.aebulletin.sync.callbacks.BulletinCallback;
import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class FAQsResult extends BaseActivity {
    @BindView(R.id.titleTextView)
    TextView titleTextView;
    @BindView(R.id.webView)
    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout(R.layout.faq_result);
        ButterKnife.bind(this);
        try {

            JSONObject resultObject = null;
            if (getIntent().hasExtra("resultObject")) {
                resultObject = new JSONObject(getIntent().getStringExtra("resultObject"));
            }

            // A malformed extra, or a missing title or solution key, throws JSONException, which
            // the catch at the end handles, so the rest of the setup is skipped.
            titleTextView.setText((String)resultObject.get("title"));
            AnalyticsLogger.logFaqOpen(titleTextView.getText().toString());
            webView.getSettings().setJavaScriptEnabled(true);
            webView.getSettings().setBuiltInZoomControls(false);
            webView.getSettings().setSupportZoom(true);
            webView.getSettings().setLoadWithOverviewMode(true);
            webView.getSettings().setUseWideViewPort(true);
            // getDimension returns pixels, and dividing by the screen density converts them to
            // density-independent units. For example, 36 px at a density of 2.0 gives a minimum
            // font size of 18.
            webView.getSettings().setMinimumFontSize((int) (getResources().getDimension(R.dimen.text_large) / getResources().getDisplayMetrics().density));

            // The viewport tag sizes the page to the device width and allows zooming.
            String data = "<html><head><meta name=\"viewport\" content=\"width=device-width, user-scalable=yes\" /></head><body>";
            data = data + resultObject.getString("solution") + "</body></html>";

            // With the asset folder as the base URL, relative links and images in the solution
            // resolve against the app's bundled assets.
            webView.loadDataWithBaseURL("file:///android_asset/", data, "text/html", "UTF-8", null);
            webView.setWebViewClient(new WebViewClient() {
                @Override
                public boolean shouldOverrideUrlLoading(WebView view, String link) {

                    // The check uses contains, so a last segment such as guide.pdf matches. A link
                    // with no path gives a null segment and goes to the external viewer.
                    String pdf = Uri.parse(link).getLastPathSegment();
                    if (pdf != null && pdf.contains(".pdf")) {
                        showProgressDialog();
                        bulletinRepository.findBulletin(pdf, new BulletinCallback() {
                            @Override
                            public void onBulletin(AEBulletins bulletin) {
                                if (bulletin!= null) {
                                    // The download task receives the bulletin's file names and
                                    // title, while execute receives the tapped link itself.
                                    new PdfDownloadTask(FAQsResult.this, 0, bulletin.getFileName(), bulletin.getFileNameES(), bulletin.getFileNamePT(), bulletin.getTitle(), new CompletionCallback() {
                                        @Override
                                        public void onComplete() {
                                            AnalyticsLogger.logBulletinOpen(pdf);
                                            dismissProgressDialog();
                                        }

                                        @Override
                                        public void onError() {
                                            dismissProgressDialog();
                                            new AlertDialog.Builder(FAQsResult.this).setTitle(R.string.pdf_failed_title).setMessage(R.string.pdf_failed_message).setPositiveButton(R.string.ok, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                                        }
                                    }).execute(link);
                                }
                            }

                            @Override
                            public void onError() {
                                dismissProgressDialog();
                                // The alert is posted with runOnUiThread, so it is built on the
                                // main thread whichever thread delivers this callback.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        new AlertDialog.Builder(FAQsResult.this).setTitle(R.string.pdf_failed_title).setMessage(R.string.pdf_failed_message).setPositiveButton(R.string.ok, null).setIcon(android.R.drawable.ic_dialog_alert).show();
                                    }
                                });
                            }
                        });
                    } else {
                        Intent external = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
                        startActivity(external);
                    }
                    // Returning true keeps the WebView from loading any tapped link itself.
                    return true;
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
