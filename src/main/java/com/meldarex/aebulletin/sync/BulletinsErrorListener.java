package com.meldarex.aebulletin.sync;

import c.a.a.p;
import c.a.a.u;

/**
 * Failure of the bulletins request ends the sync through the original callback.
 */
class BulletinsErrorListener implements p.a_2 {
    final SubsectionsListener subsectionsListener;

    BulletinsErrorListener(SubsectionsListener subsectionsListener) {
        this.subsectionsListener = subsectionsListener;
    }

    @Override
    public void a(u error) {
        subsectionsListener.sectionsListener.callback.onError();
    }
}
