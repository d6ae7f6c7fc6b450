/*
 * Receives a loaded list of bulletins, or an error through onError.
 */
package com.meldarex.aebulletin.sync.callbacks;

import com.meldarex.aebulletin.DataModels.AEBulletins;

import java.util.List;

public interface BulletinsCallback extends ErrorCallback {

    void onBulletinsLoaded(List<AEBulletins> bulletins);
}
