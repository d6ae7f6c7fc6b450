/*
 * Process-wide cache of bulletin, section and FAQ data, read from the SugarRecord database and a
 * bundled JSON asset. It exposes them as public lists that loads replace on AsyncTask background
 * threads. Screens register PropertyChangeListeners and are told through the shared
 * PropertyChangeSupport when the history, refrigerants or selected-section lists change. loadAll
 * runs its steps in order: sections first, because loadRefrigerantsOils and loadSelectedSection
 * both walk them, then all bulletins, then history, and only then its callback.
 */
package com.meldarex.aebulletin.sync;

import android.content.Context;
import android.os.AsyncTask;

import com.orm.SugarRecord;

import com.meldarex.aebulletin.DataModels.AEBulletins;
import com.meldarex.aebulletin.DataModels.Sections;
import com.meldarex.aebulletin.DataModels.Subsections;
import com.meldarex.aebulletin.Utility.AppUtils;
import com.meldarex.aebulletin.sync.callbacks.BulletinCallback;
import com.meldarex.aebulletin.sync.callbacks.BulletinsCallback;
import com.meldarex.aebulletin.sync.callbacks.CompletionCallback;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BulletinRepository {
    public List<AEBulletins> historyBulletins = new ArrayList<>();
    public List<AEBulletins> refrigerantsOilsBulletins = new ArrayList<>();
    public List<Subsections> refrigerantsSubsections = new ArrayList<>();
    public List<AEBulletins> selectedSectionBulletins = new ArrayList<>();
    public List<Subsections> selectedSubsections = new ArrayList<>();
    public List<AEBulletins> allBulletins = new ArrayList<>();
    public List<Sections> sections = new ArrayList<>();
    /**
     * Supplied only by the first getInstance call; all listeners and events go through it.
     */
    private PropertyChangeSupport changeSupport;
    /**
     * Parsed contents of the file.json asset, cached by getJson once it is non-empty.
     */
    public JSONObject dataJson = new JSONObject();
    /**
     * Flattened FAQ objects, filled in the background by getFaqs.
     */
    public List<JSONObject> faqs = new ArrayList<>();

    private static BulletinRepository instance;

    private BulletinRepository(PropertyChangeSupport changeSupport) {
        this.changeSupport = changeSupport;
    }

    /**
     * Creates the single instance on first use. The changeSupport argument of any later call is
     * ignored, so every caller shares the first one.
     */
    public static synchronized BulletinRepository getInstance(PropertyChangeSupport changeSupport) {
        if (instance == null) {
            instance = new BulletinRepository(changeSupport);
        }

        return instance;
    }

    public void addListener(PropertyChangeListener listener) {
        changeSupport.addPropertyChangeListener(listener);
    }

    public JSONObject getJson(Context context) {
        // An empty object means not yet loaded, so the asset is re-read until a non-empty object
        // has been parsed. A parse failure leaves the empty object in place.
        if (dataJson.length() == 0) {
            try {
                dataJson = new JSONObject(AppUtils.readAssetJson(context, "file"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        return dataJson;
    }

    /**
     * Returns the current list immediately, which is still empty on the first call. The background
     * task replaces the field when it finishes, so a later call sees the flattened FAQs. Calls
     * made before then each start another task.
     */
    public List<JSONObject> getFaqs(Context context) {
        if (faqs.size() == 0) {
            new AsyncTask<Void, Void, List<JSONObject>>() {
                @Override
                protected List<JSONObject> doInBackground(Void... voids) {
                    List<JSONObject> faqs = new ArrayList<>();

                    // The asset is walked as category objects that hold sub-category arrays of FAQ
                    // objects. A JSONException skips the rest of that category, and FAQs already
                    // gathered are kept.
                    for (int i = 0; i < getJson(context).names().length(); ++i) {
                        try {
                            JSONObject category = getJson(context).getJSONObject(getJson(context).names().getString(i));

                            for (int j = 0; j < category.names().length(); ++j) {
                                JSONArray subCategoryFaqs = category.getJSONArray(category.names().getString(j));

                                for (int k = 0; k < subCategoryFaqs.length(); ++k) {
                                    JSONObject faq = subCategoryFaqs.getJSONObject(k);

                                    faqs.add(faq);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    BulletinRepository.this.faqs = faqs;

                    return faqs;
                }

                @Override
                protected void onPostExecute(List<JSONObject> jsonObjects) {
                }
            }.execute();
        }

        return faqs;
    }

    /**
     * Looks up the first bulletin with this exact file name. Both callback methods are invoked
     * from doInBackground, so they run on the worker thread, not the main thread.
     */
    public void findBulletin(String fileName, final BulletinCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                List<AEBulletins> foundBulletins = SugarRecord.find(AEBulletins.class, "file_name = ?", new String[] {fileName}, "file_name", "file_name DESC", "");

                if (foundBulletins.size() > 0) {
                    callback.onBulletin(foundBulletins.get(0));
                } else {
                    callback.onError();
                }

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
            }
        }.execute();
    }

    public void loadAll(final CompletionCallback callback) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Sections are ordered by title, which fixes the indexes that
                // getSelectedSectionIndex returns.
                sections = SugarRecord.listAll(Sections.class, "title");

                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                // Runs only after sections are assigned, because it and the selected-section load
                // it starts both iterate them. Its own tasks are not awaited before the
                // all-bulletins load below.
                loadRefrigerantsOils();
                // Get all the bulletins from the local database
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        allBulletins = SugarRecord.listAll(AEBulletins.class, "title");
                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        // History loads last, and both of its outcomes are reported to the caller
                        // as completion.
                        loadHistory(new CompletionCallback() {
                            @Override
                            public void onComplete() {
                                callback.onComplete();
                            }

                            @Override
                            public void onError() {
                                callback.onComplete();
                            }
                        });
                    }
                }.execute();
            }
       }.execute();
    }

    public void loadHistory(final CompletionCallback callback) {
        // The previous list is kept so the change event carries both old and new values.
        // PropertyChangeSupport sends no event when the two lists are equal.
        final List<AEBulletins> oldBulletins = historyBulletins;

        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... voids) {
                // Selects read bulletins only, most recently viewed first, matching the lastViewed
                // stamp set when a bulletin is opened.
                historyBulletins = SugarRecord.find(AEBulletins.class, "is_read = ?", new String[] {"1"}, "file_name", "last_viewed DESC", "");
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                changeSupport.firePropertyChange("historyAEBulletins", oldBulletins, historyBulletins);
                callback.onComplete();
            }
       }.execute();
    }

    /**
     * Delivers on the main thread the bulletins flagged new or changed, which are the same rows
     * countUnreadBulletins counts.
     */
    public void loadChangedBulletins(final BulletinsCallback callback) {
        new AsyncTask<Void, Void, List<AEBulletins>>() {
            @Override
            protected List<AEBulletins> doInBackground(Void... voids) {
                String[] lookupValues = new String[] {"1", "1"};

                // Ascending is_changed puts rows with is_changed 0, meaning only new, before
                // changed ones, and each group is sorted by title.
                return SugarRecord.find(AEBulletins.class, "is_changed = ? OR is_new = ?", lookupValues, "file_name", "is_changed ASC, title ASC", "");
            }

            @Override
            protected void onPostExecute(List<AEBulletins> bulletins) {
                callback.onBulletinsLoaded(bulletins);
            }
       }.execute();
    }

    /**
     * Refreshes the selected section without waiting for it, then rebuilds the refrigerants list
     * from the section whose title matches exactly. If no section matches, nothing is loaded and
     * no event fires.
     */
    public void loadRefrigerantsOils() {
        loadSelectedSection(new CompletionCallback() {
            @Override
            public void onComplete() {
                // Do nothing
            }

            @Override
            public void onError() {
                // Do nothing
            }
        });

        final List<AEBulletins> oldBulletins = refrigerantsOilsBulletins;

        for (final Sections section:sections) {
            if (section.getTitle().equals("Section 28: Refrigerants and Lubricants")) {
                new AsyncTask<Void, Void, Void>() {
                    @Override
                    protected Void doInBackground(Void... voids) {
                        // The field is replaced with a fresh list instead of being cleared, so
                        // oldBulletins still holds the previous contents for the change event.
                        refrigerantsOilsBulletins = new ArrayList<>();
                        refrigerantsSubsections = SugarRecord.find(Subsections.class, "sections = ?", section.getId().toString());

                        for (Subsections subsection:refrigerantsSubsections) {
                            // Bulletins are gathered subsection by subsection, with each group
                            // sorted by title, so the list as a whole is not in title order.
                            List<AEBulletins> tempBulletins = SugarRecord.find(AEBulletins.class, "subsections = ?", new String[] {subsection.getId().toString()}, "", "title ASC", "");

                            if (tempBulletins.size() > 0) {
                                refrigerantsOilsBulletins.addAll(tempBulletins);
                            }
                        }

                        List<AEBulletins> refrigerantsOilsFiltered = new ArrayList<>();

                        // Only the filtered list is published; bulletins whose file name starts
                        // with "ae" are left out.
                        for (AEBulletins bulletin:refrigerantsOilsBulletins) {
                            if (!bulletin.getFileName().startsWith("ae")) {
                                // Add bulletin to list
                                refrigerantsOilsFiltered.add(bulletin);
                            }
                        }

                        refrigerantsOilsBulletins = refrigerantsOilsFiltered;

                        return null;
                    }

                    @Override
                    protected void onPostExecute(Void aVoid) {
                        changeSupport.firePropertyChange("refrigerantsOilsAEBulletins", oldBulletins, refrigerantsOilsBulletins);
                    }
               }.execute();
            }
        }
    }

    /**
     * Returns the position of the first section whose selected flag is set, in the title order
     * that loadAll gives. With the second of three sections selected, it returns 1; with none
     * selected, it returns null.
     */
    public Integer getSelectedSectionIndex() {
        int sectionIndex = 0;

        for (Sections section:sections) {
            if (section.getSelected() == Boolean.TRUE) {
                return sectionIndex;
            }

            sectionIndex++;
        }

        return null;
    }

    public void loadSelectedSection(final CompletionCallback callback) {
        // With no sections loaded, or none selected, the callback completes at once, leaving
        // selectedSectionBulletins as it was and firing no event.
        if (sections.size() > 0 && getSelectedSectionIndex() != null) {
            final List<AEBulletins> oldBulletins = selectedSectionBulletins;

            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voids) {
                    selectedSectionBulletins = new ArrayList<>();
                    // The index is looked up again on the worker thread, so it reflects the
                    // sections at that moment.
                    selectedSubsections = SugarRecord.find(Subsections.class, "sections = ?", sections.get(getSelectedSectionIndex()).getId().toString());

                    for (Subsections subsection:selectedSubsections) {
                        List<AEBulletins> tempBulletins = SugarRecord.find(AEBulletins.class, "subsections = ?", new String[] {subsection.getId().toString()}, "", "title ASC", "");

                        if (tempBulletins.size() > 0) {
                            selectedSectionBulletins.addAll(tempBulletins);
                        }
                    }

                    return null;
                }

                @Override
                protected void onPostExecute(Void aVoid) {
                    changeSupport.firePropertyChange("selectedSectionAEBulletins", oldBulletins, selectedSectionBulletins);
                    callback.onComplete();
                }
           }.execute();
        } else {
            callback.onComplete();
        }
    }

    /**
     * Reloads every list (sections, the selected section, refrigerants, all bulletins and history),
     * announcing each change, so screens show what was just read.
     */
    public void refresh() {
        loadAll(new CompletionCallback() {
            @Override
            public void onComplete() {
            }

            @Override
            public void onError() {
            }
        });
    }

    public void removeListener(PropertyChangeListener listener) {
        changeSupport.removePropertyChangeListener(listener);
    }
}
