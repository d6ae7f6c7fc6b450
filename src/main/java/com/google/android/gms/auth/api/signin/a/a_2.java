package com.google.android.gms.auth.api.signin.a;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.internal.m;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;

/**
 * Process-wide store for sign-in data, held in one SharedPreferences file.
 */
public class a_2 {
    private static final Lock instanceLock = new ReentrantLock();
    private static a_2 instance;
    private final Lock lock = new ReentrantLock();
    private final SharedPreferences preferences;

    private a_2(Context context) {
        this.preferences = context.getSharedPreferences("com.google.android.gms.signin", Context.MODE_PRIVATE);
    }

    /**
     * The application context is stored, so the singleton does not hold on to the caller's
     * activity.
     */
    public static a_2 a(Context context) {
        m.i(context);
        Lock lock = instanceLock;
        lock.lock();
        try {
            if (instance == null) {
                instance = new a_2(context.getApplicationContext());
            }
            a_2 store = instance;
            // The lock is released on both paths. It is unlocked here before returning, and in the
            // catch block before rethrowing.
            lock.unlock();
            return store;
        } catch (Throwable th) {
            instanceLock.unlock();
            throw th;
        }
    }

    /**
     * Returns null for an empty id, a missing entry or JSON that does not parse.
     */
    private final GoogleSignInAccount readAccount(String str) {
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        str = readPreference(buildKey("googleSignInAccount", str));
        if (str != null) {
            try {
                return GoogleSignInAccount.v0(str);
            } catch (JSONException e) {
                return null;
            }
        }
        return null;
    }

    /**
     * The capacity is sized exactly. For example, "googleSignInAccount" plus ":" plus "123" gives
     * 19 + 1 + 3 = 23 characters.
     */
    private static String buildKey(String str, String str2) {
        return new StringBuilder((String.valueOf(str).length() + 1) + String.valueOf(str2).length()).append(str).append(":").append(str2).toString();
    }

    /**
     * Returns null when the key is absent.
     */
    private final String readPreference(String str) {
        this.lock.lock();
        try {
            return this.preferences.getString(str, null);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * Two lookups: the default account id, then the account stored under that id.
     */
    public GoogleSignInAccount b() {
        return readAccount(readPreference("defaultGoogleSignInAccount"));
    }
}
