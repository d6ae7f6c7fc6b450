/*
 * Reports a failed subsections request to the callback held by the sections listener. This ends
 * the sync chain before bulletins are fetched.
 */
package com.meldarex.aebulletin.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class SubsectionsErrorListener implements Response.ErrorListener {
    final SectionsListener sectionsListener;

    SubsectionsErrorListener(SectionsListener sectionsListener) {
        this.sectionsListener = sectionsListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        sectionsListener.callback.onError();
    }
}
