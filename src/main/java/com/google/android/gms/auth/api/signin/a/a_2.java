/*
 * Keeps one shared store over a private preferences file and reads the default signed-in account
 * from it. The instance is created lazily under a static lock from the application context, and
 * each preference read takes a per-instance lock. Lookup takes two reads: the default entry yields
 * an account id, and the account's JSON sits under the key prefix:id.
 */
package com.google.android.gms.auth.api.signin.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

public class a_2 {
    private static final Lock instanceLock = new ReentrantLock();
    private static a_2 instance;
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;

    private a_2(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    public static a_2 a(Context context) {
        Preconditions.checkNotNull(context);
        Lock lock = instanceLock;
        lock.lock();
        try {
            if (instance == null) {
                instance = new a_2(context.getApplicationContext());
            }
            a_2 store = instance;
            // The lock is released here on success and in the catch on failure, so both paths
            // unlock it.
            lock.unlock();
            return store;
        } catch (Throwable t) {
            instanceLock.unlock();
            throw t;
        }
    }

    /**
     * Returns null for an empty id, a missing entry, or JSON that fails to parse.
     */
    private final GoogleSignInAccount readAccount(String accountId) {
        if (TextUtils.isEmpty(accountId)) {
            return null;
        }
        String json = readPreference(buildKey("googleSignInAccount", accountId));
        if (json != null) {
            try {
                return GoogleSignInAccount.zab(json);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    private static String buildKey(String prefix, String id) {
        // For prefix googleSignInAccount and id 42 this gives googleSignInAccount:42.
        return new StringBuilder((String.valueOf(prefix).length() + 1) + String.valueOf(id).length()).append(prefix).append(":").append(id).toString();
    }

    private final String readPreference(String key) {
        this.lock.lock();
        try {
            return this.preferences.getString(key, null);
        } finally {
            this.lock.unlock();
        }
    }

    public GoogleSignInAccount b() {
        return readAccount(readPreference("defaultGoogleSignInAccount"));
    }
}
