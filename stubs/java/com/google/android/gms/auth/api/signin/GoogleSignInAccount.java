// Stand-in for Google Sign-In's account, which needs Google's sign-in service: the account is read
// back from the JSON that the sign-in store keeps, under the name the store calls.
package com.google.android.gms.auth.api.signin;

import org.json.JSONException;
import org.json.JSONObject;

public class GoogleSignInAccount {
    private final String email;

    private GoogleSignInAccount(String email) {
        this.email = email;
    }

    public static GoogleSignInAccount v0(String json) throws JSONException {
        return new GoogleSignInAccount(new JSONObject(json).optString("email", null));
    }

    public String getEmail() {
        return email;
    }
}
