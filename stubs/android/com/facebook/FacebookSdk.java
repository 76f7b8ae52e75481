// Stand-in for the Facebook SDK: no sign-in service here; logging out completes at once.
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    public static void sdkInitialize(Context context) {
    }
}
