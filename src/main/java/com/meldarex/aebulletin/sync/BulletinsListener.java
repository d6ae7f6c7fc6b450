/*
 * Last link of the request chain: when the bulletins response arrives, it starts a background
 * SyncTask with all three responses gathered along the chain and the original callback.
 */
package com.meldarex.aebulletin.sync;

import com.android.volley.Response;

import org.json.JSONObject;

 class BulletinsListener implements Response.Listener<JSONObject> {
    final SubsectionsListener subsectionsListener;
    final JSONObject subsectionsResponse;

    BulletinsListener(SubsectionsListener subsectionsListener, JSONObject subsectionsResponse) {
        this.subsectionsListener = subsectionsListener;
        this.subsectionsResponse = subsectionsResponse;
    }

    @Override
    public void onResponse(JSONObject response) {
        // The sections response comes from the subsections listener and the subsections response
        // from this listener. The order matches the SyncTask constructor.
        new DataSyncManager.SyncTask(subsectionsListener.sectionsResponse, subsectionsResponse, response, subsectionsListener.sectionsListener.callback).execute();

    }
}
