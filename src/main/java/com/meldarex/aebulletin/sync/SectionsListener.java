/*
 * Second link of the sync chain: when the sections response arrives, this listener queues the
 * subsections request. It keeps the sections response in a SubsectionsListener and carries the
 * request body and callback forward for the later listeners.
 */
package com.meldarex.aebulletin.sync;

import com.android.volley.Request;
import com.android.volley.Response;

import com.meldarex.aebulletin.Utility.JsonBodyRequest;
import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;

import org.json.JSONObject;

class SectionsListener implements Response.Listener<JSONObject> {
    final DataSyncManager syncManager;
    /**
     * The same body object is sent with both the subsections and the bulletins request.
     */
    final JSONObject params;
    final CompletionCallback callback;

    SectionsListener(DataSyncManager dataSyncManager, JSONObject jsonObject, CompletionCallback completionCallback) {
        syncManager = dataSyncManager;
        params = jsonObject;
        callback = completionCallback;
    }

    @Override
    public void onResponse(JSONObject sectionsResponse) {
        JsonBodyRequest jsonObjectRequest = new JsonBodyRequest(Request.Method.GET, DataSyncManager.serviceUrl("/aebulletin/Subsection/GetAllSubsections"), params, new SubsectionsListener(this, sectionsResponse), new SubsectionsErrorListener(this));
        syncManager.enqueue(jsonObjectRequest);
    }
}
