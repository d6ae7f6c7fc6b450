/*
 * Third link of the sync chain: when the subsections response arrives, this listener queues the
 * bulletins request with the same body. It passes the subsections response on to BulletinsListener
 * and keeps the sections response itself.
 */
package com.meldarex.aebulletin.sync;

import com.android.volley.Request;
import com.android.volley.Response;

import com.meldarex.aebulletin.Utility.JsonBodyRequest;

import org.json.JSONObject;

class SubsectionsListener implements Response.Listener<JSONObject> {
    final SectionsListener sectionsListener;
    /**
     * BulletinsListener reads this field when it builds the SyncTask.
     */
    final JSONObject sectionsResponse;

    SubsectionsListener(SectionsListener sectionsListener, JSONObject response) {
        this.sectionsListener = sectionsListener;
        sectionsResponse = response;
    }

    @Override
    public void onResponse(JSONObject response) {
        JsonBodyRequest jsonObjectRequest = new JsonBodyRequest(Request.Method.GET, DataSyncManager.serviceUrl("/aebulletin/AEBulletin/GetAllAEBulletins"), sectionsListener.params, new BulletinsListener(this, response), new BulletinsErrorListener(this));
        sectionsListener.syncManager.enqueue(jsonObjectRequest);
    }
}
