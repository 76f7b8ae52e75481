// Stand-in for Google sign-in: no sign-in service here. The sign-in intent is answered by whoever
// plays the device, with the account in its extras "displayName", "email" and "photoUrl".
package com.google.android.gms.auth.api.signin;

import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class GoogleSignInClient {
    public Intent getSignInIntent() {
        return new Intent("com.google.android.gms.auth.GOOGLE_SIGN_IN");
    }

    public Task<Void> signOut() {
        return new Task<>(null, true);
    }
}
