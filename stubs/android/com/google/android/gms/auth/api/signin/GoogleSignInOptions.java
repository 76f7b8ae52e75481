// Stand-in for Google sign-in: no sign-in service here. The sign-in intent is answered by whoever
// plays the device, with the account in its extras "displayName", "email" and "photoUrl".
package com.google.android.gms.auth.api.signin;

public class GoogleSignInOptions {
    public static final GoogleSignInOptions DEFAULT_SIGN_IN = new GoogleSignInOptions();

    public static class Builder {
        public Builder(GoogleSignInOptions options) {
        }

        /**
         * Does nothing here; Play services gives an e-mail only when it is requested.
         */
        public Builder requestEmail() {
            return this;
        }

        public GoogleSignInOptions build() {
            return new GoogleSignInOptions();
        }
    }
}
