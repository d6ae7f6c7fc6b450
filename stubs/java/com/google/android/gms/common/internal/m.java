// Stand-in for Google Play services' argument checks, under the name the sign-in store calls.
package com.google.android.gms.common.internal;

public final class m {
    public static <T> T i(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }
}
