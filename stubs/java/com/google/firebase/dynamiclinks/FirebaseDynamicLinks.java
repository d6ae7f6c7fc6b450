// Stand-in for Firebase Dynamic Links, which needs Google's link service and Play services: the link
// is the one the intent carries, handed on through a Task that has already succeeded.
package com.google.firebase.dynamiclinks;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<PendingDynamicLinkData> getDynamicLink(Intent intent) {
        PendingDynamicLinkData data = intent != null && intent.getData() != null
                ? new PendingDynamicLinkData(intent.getData()) : null;
        return Task.forResult(data);
    }
}
