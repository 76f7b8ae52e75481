// Stand-in for Google sign-in: no sign-in service here. The sign-in intent is answered by whoever
// plays the device, with the account in its extras "displayName", "email" and "photoUrl".
package com.google.android.gms.auth.api.signin;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.tasks.Task;

public class GoogleSignIn {
    public static GoogleSignInClient getClient(Context context, GoogleSignInOptions options) {
        return new GoogleSignInClient();
    }

    /** A result without an e-mail (cancelled, or no result) is a failed sign-in. */
    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null || data.getStringExtra("email") == null) {
            return new Task<>(null, false);
        }
        String photoUrl = data.getStringExtra("photoUrl");
        return new Task<>(new GoogleSignInAccount(data.getStringExtra("displayName"), data.getStringExtra("email"),
                photoUrl == null ? null : Uri.parse(photoUrl)), true);
    }
}
