/*
 * Fetches sections, subsections and bulletins from the bulletin service in a chain of three Volley
 * requests, then replaces the locally stored copies in a background task. fetchSections starts the
 * chain. Each response listener queues the next request through enqueue, and the last one hands
 * all three responses to SyncTask. SyncTask rewrites the Sugar ORM tables in the order sections,
 * subsections, bulletins, so each table can link to rows saved just before it. Per-file bulletin
 * state and the selected section are carried over from the old rows, matched by file name and
 * section title, and the outcome goes to the CompletionCallback.
 */
package com.meldarex.aebulletin.sync;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.orm.SugarRecord;

import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.DataModels.Sections;
import com.meldarex.aebulletin.DataModels.Subsections;
import com.meldarex.aebulletin.Utility.JsonBodyRequest;
import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;

import java.beans.PropertyChangeSupport;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DataSyncManager {
    /**
     * Only getInstance creates this instance. Its queue and context come from the first caller.
     */
    private static DataSyncManager instance;
    private RequestQueue requestQueue;
    private Context context;

    /**
     * The address of a bulletin service request: the setting bulletin.service, else the service's
     * own host, then the path.
     */
    static String serviceUrl(String path) {
        return System.getProperty("bulletin.service", "https://bulletin-service.example") + path;
    }

    /**
     * All three requests of a sync go through here, so they are queued with the same settings
     * applied by setRetryPolicy.
     */
    final void enqueue(Request<?> request) {
        // Each attempt may wait up to 60000 ms, 60 seconds, before timing out. The retry count and
        // backoff multiplier keep Volley's defaults.
        request.setRetryPolicy(new DefaultRetryPolicy(60000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(request);
    }

    /**
     * Synchronized so that concurrent first calls build a single instance and queue. The context
     * passed on later calls is ignored.
     */
    public static synchronized DataSyncManager getInstance(Context context){
        if (instance == null){
            instance = new DataSyncManager();
            instance.requestQueue = Volley.newRequestQueue(context);
            instance.context = context;
        }
        return instance;
    }

    public void fetchSections(CompletionCallback callback){
        //Creates request
        JSONObject params = new JSONObject();
        // Starts the chain with a GET whose body is an empty JSON object. SectionsListener keeps
        // this same object as the body of the two later requests.
        JsonBodyRequest req = new JsonBodyRequest(Request.Method.GET, serviceUrl("/aebulletin/Section/GetAllSections"),params, new SectionsListener(this, params, callback),new Response.ErrorListener(){

            @Override
            public void onErrorResponse(VolleyError error) {
                // A failed sections request ends the sync here, so neither later request is sent.
                callback.onError();
            }
        });

        enqueue(req);
    }

    /**
     * Runs the database rewrite off the main thread, so onComplete and onError from this task are
     * called on a background thread.
     */
    public static class SyncTask extends AsyncTask<String, String, String> {
        CompletionCallback callback;
        JSONObject sectionsResponse, bulletinsResponse, subsectionsResponse;
        public SyncTask(JSONObject sections, JSONObject subsections,  JSONObject bulletins, CompletionCallback callback) {
            sectionsResponse = sections;
            bulletinsResponse = bulletins;
            subsectionsResponse = subsections;
            this.callback = callback;
        }

        @Override
        protected String doInBackground(String... strings) {
            Log.d("Response", sectionsResponse.toString());
            Log.d("Response", subsectionsResponse.toString());
            Log.d("Response", bulletinsResponse.toString());
            // A response with no keys, such as {}, counts as failure. In that case nothing is
            // deleted.
            if(sectionsResponse.length() < 1 || subsectionsResponse.length() < 1 || bulletinsResponse.length() < 1){
                //There was an error
                callback.onError();
            }else{
                try {
                    //Remember the title of the selected section so the selection survives the reload
                    BulletinRepository repository = BulletinRepository.getInstance(new PropertyChangeSupport(this));
                    // Sections are reloaded so that the stored selected index is read against the
                    // rows as they stand before this sync. The selection is then carried by title,
                    // because the rows are deleted and rebuilt.
                    repository.sections = SugarRecord.listAll(Sections.class);
                    String selectedSectionName = null;
                    if(repository.getSelectedSectionIndex() != null) {
                        int selectedIndex = repository.getSelectedSectionIndex();
                        selectedSectionName = repository.sections.get(selectedIndex).getTitle();
                    }

                    // Old bulletins are read before their table is cleared further down, so their
                    // per-file state can be copied onto the new rows.
                    List<AEBulletins> aeBulletins = SugarRecord.listAll(AEBulletins.class);
                    SugarRecord.deleteAll(Sections.class);
                    // Clearing the SQLite autoincrement counter makes the rebuilt rows take ids
                    // from 1 again. The same reset follows each of the other two table deletions.
                    SugarRecord.executeQuery("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'SECTIONS'");
                    JSONArray jArray;
                    // Both branches save every section as unselected. The first branch also
                    // selects each section whose name equals the remembered title, so all sections
                    // sharing that title end up selected.
                    if (selectedSectionName != null) {
                        jArray = sectionsResponse.getJSONArray("resultObject");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = (JSONObject) jArray.get(i);
                            Sections section = new Sections(json_data.getInt("Id"), false, json_data.getString("name"));
                            if(json_data.getString("name").equals(selectedSectionName)) {
                                section.setSelected(true);
                            }
                            section.save();
                        }
                    }else {
                        jArray = sectionsResponse.getJSONArray("resultObject");
                        for (int i = 0; i < jArray.length(); i++) {
                            JSONObject json_data = (JSONObject) jArray.get(i);
                            Sections section = new Sections(json_data.getInt("Id"), false, json_data.getString("name"));
                            section.save();
                        }
                    }

                    //Grab all previously saved section models
                    List<Sections> oldSections = SugarRecord.listAll(Sections.class);

                    //Subsections
                    SugarRecord.deleteAll(Subsections.class);
                    SugarRecord.executeQuery("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'SUBSECTIONS'");
                    jArray = subsectionsResponse.getJSONArray("resultObject");
                    for (int i=0;i < jArray.length();i++){
                        JSONObject json_data = (JSONObject) jArray.get(i);
                        //sectionId points to previously saved Section.sectionId
                        int sectionID = json_data.getInt("sectionId");
                        Sections insertSection = null;
                        // The scan has no break, so the last section with a matching id wins. With
                        // no match, the subsection is saved with a null section.
                        for(Sections section: oldSections){
                            if (section.getSectionID().equals(sectionID)){
                                //Assigns appropriate section over
                                insertSection = section;
                            }
                        }
                        Subsections sub = new Subsections(json_data.getInt("Id"), json_data.getString("name"), insertSection);
                        sub.save();
                    }

                    // The subsections are read back after saving so that bulletins link to the
                    // stored subsection rows.
                    List<Subsections> oldSubsections = SugarRecord.listAll(Subsections.class);

                    //Bulletins
                    SugarRecord.deleteAll(AEBulletins.class);
                    SugarRecord.executeQuery("DELETE FROM SQLITE_SEQUENCE WHERE NAME = 'AE_BULLETINS'");

                    jArray = bulletinsResponse.getJSONArray("resultObject");
                    for (int i=0;i < jArray.length();i++){
                        JSONObject json_data = (JSONObject) jArray.get(i);
                        String fileName = json_data.getString("fileName");
                        String fileNameEs = json_data.getString("fileNameES");
                        String fileNamePt = json_data.getString("fileNamePT");
                        String fileHash = json_data.getString("fileContentHash");
                        //subSectionId points to previously saved Subsections.subSectionID
                        int subSectionID = json_data.getInt("subSectionId");
                        Subsections insertSubSection = null;
                        // This is the same lookup as for sections: the last match wins, and no
                        // match leaves the subsection null.
                        for(Subsections subsection: oldSubsections){
                            //if the subsection that we're looking at equals the stored value for subsection ID
                            if (subsection.getSubSectionID().equals(subSectionID)){
                                insertSubSection = subsection;
                            }
                        }

                        //Used to check if the file is new since the last sync and to carry over its stored state
                        Boolean fileExists = false;
                        Boolean changed = null;
                        Boolean isNew = null;
                        Boolean isRead = null;
                        Date lastViewed = null;

                        // Old bulletins are matched by file name only, and the first match stops
                        // the scan. An unmatched bulletin keeps null for changed, isRead and
                        // lastViewed.
                        for(AEBulletins bulletin: aeBulletins){
                            if (bulletin.getFileName().equals(fileName)){
                                //Bulletin file found. Mark it changed if its content hash differs, otherwise keep its current changed flag
                                if (!bulletin.getFileContentHash().equals(fileHash)){
                                    changed = true;
                                }else{
                                    changed = bulletin.getIsChanged();
                                }
                                isNew = bulletin.getIsNew();
                                isRead = bulletin.getIsRead();
                                lastViewed = bulletin.getLastViewed();
                                fileExists = true;
                                break;
                            }
                        }

                        // A file is marked new only if it was absent and the old table had rows.
                        // On a sync that starts from an empty table, no bulletin is flagged new
                        // and isNew stays null.
                        if (!fileExists && aeBulletins.size() > 0){
                            isNew = true;
                        }

                        // keywords, language and title must all be present. A missing key makes
                        // getString throw JSONException, which jumps to the error path.
                        new AEBulletins(fileHash, fileName, fileNameEs, fileNamePt, changed, isNew, isRead, json_data.getString("keywords"), json_data.getString("language"), lastViewed, json_data.getString("title"), insertSubSection).save();
                    }
                    callback.onComplete();

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Rows already deleted or rewritten before the failing element stay as they
                    // are, and the callback gets onError.
                    callback.onError();
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(String s) {
            // The result is always null and nothing else happens here; the outcome is reported
            // only through the callback.
            super.onPostExecute(s);
        }
    }
}
