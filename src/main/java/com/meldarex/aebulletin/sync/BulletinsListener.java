package com.meldarex.aebulletin.sync;

import c.a.a.p;

import org.json.JSONObject;

 /**
  * Success handler for the last request. It hands the three responses to SyncTask in the order
  * sections, subsections, bulletins.
  */
 class BulletinsListener implements p.b_2<JSONObject> {
    final SubsectionsListener subsectionsListener;
    final JSONObject subsectionsResponse;

    BulletinsListener(SubsectionsListener subsectionsListener, JSONObject subsectionsResponse) {
        this.subsectionsListener = subsectionsListener;
        this.subsectionsResponse = subsectionsResponse;
    }

    @Override
    public void a(JSONObject response) {
        DataSyncManager.SyncTask sT = new DataSyncManager.SyncTask(subsectionsListener.sectionsResponse, subsectionsResponse, response, subsectionsListener.sectionsListener.callback);
        sT.execute();

    }
}
