package com.meldarex.aebulletin.sync;

import c.a.a.p;
import c.a.a.u;

/**
 * Failure of the subsections request ends the sync, and no bulletins request is sent.
 */
class SubsectionsErrorListener implements p.a_2 {
    final SectionsListener sectionsListener;

    SubsectionsErrorListener(SectionsListener sectionsListener) {
        this.sectionsListener = sectionsListener;
    }

    @Override
    public void a(u error) {
        sectionsListener.callback.onError();
    }
}
