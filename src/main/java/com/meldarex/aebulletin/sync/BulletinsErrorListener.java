/*
 * Handles failure of the bulletins fetch, the last request of the sync chain, by reaching back
 * through the subsections and sections listeners to report an error to the sync's callback.
 */
package com.meldarex.aebulletin.sync;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class BulletinsErrorListener implements Response.ErrorListener {
    final SubsectionsListener subsectionsListener;

    BulletinsErrorListener(SubsectionsListener subsectionsListener) {
        this.subsectionsListener = subsectionsListener;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        subsectionsListener.sectionsListener.callback.onError();
    }
}
