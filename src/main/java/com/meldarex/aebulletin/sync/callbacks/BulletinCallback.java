/*
 * Receives a single bulletin, or an error through the inherited onError.
 */
package com.meldarex.aebulletin.sync.callbacks;

import com.meldarex.aebulletin.DataModels.AEBulletins;

public interface BulletinCallback extends ErrorCallback {

    void onBulletin(AEBulletins bulletin);
}
