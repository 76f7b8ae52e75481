/*
 * Exercises ActivityLogin's two outcomes by answering the sign-in request it starts. A successful
 * result must register the account with the local server, store the four values and open Home. A
 * cancelled one must only show a toast and keep the screen open.
 */
package com.wd.cryptowallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.wd.cryptowallet.Activity.ActivityHome;
import com.wd.cryptowallet.Activity.ActivityLogin;
import com.wd.cryptowallet.Utility.WebServices;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends AppTest {

    private ShadowActivity signIn(ActivityLogin login) {
        // The click starts the sign-in intent for a result, which the caller then answers through
        // receiveResult.
        login.findViewById(R.id.GoogleSignIn).performClick();
        return shadowOf(login);
    }

    @Test
    public void googleAccountIsRegisteredStoredAndOpensHome() throws Exception {
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        ShadowActivity shadow = signIn(login);
        // Result data whose extras the test expects to see again as the stored Name, Email and
        // Image.
        Intent account = new Intent().putExtra("displayName", "Ann Lee").putExtra("email", "ann.lee@example.com")
                .putExtra("photoUrl", "http://127.0.0.1:1/ann.png");
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, account);
        // isFinishing becomes true only on the status-0 path, after the preferences are written,
        // so it marks the end of registration.
        waitFor(() -> login.isFinishing());

        assertEquals(ActivityHome.class.getName(), shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("Ann Lee", prefs().getString("Name", null));
        assertEquals("ann.lee@example.com", prefs().getString("Email", null));
        assertEquals("http://127.0.0.1:1/ann.png", prefs().getString("Image", null));
        // Registering the same email again must return the same UserID that was stored after
        // sign-in.
        assertEquals(post(WebServices.Register, "Email", "ann.lee@example.com").getString("UserID"), prefs().getString("UserID", null));
    }

    @Test
    public void cancelledSignInStoresNothing() {
        ActivityLogin login = Robolectric.setupActivity(ActivityLogin.class);
        ShadowActivity shadow = signIn(login);
        // RESULT_CANCELED with null data makes the sign-in task fail, which takes the toast
        // branch.
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);

        assertEquals("Google sign in failed !", ShadowToast.getTextOfLatestToast());
        assertFalse(prefs().contains("UserID") || prefs().contains("Email"));
        assertFalse(login.isFinishing());
    }
}
