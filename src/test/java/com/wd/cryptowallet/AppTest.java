package com.wd.cryptowallet;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.wd.cryptowallet.Utility.Function;
import com.wd.cryptowallet.Utility.WebServices;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.BackendServer;

/** Runs the app against the backend stand-in on a free local port. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
    /**
     * Static so one server serves every test class and method in the run.
     */
    private static HttpServer server;
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void pointAtBackend() throws Exception {
        // Port 0 lets the system pick a free port.
        if (server == null) server = BackendServer.start(0, 3600_000);
        // The WebServices URLs are static; resetting them before each test undoes tests that point
        // one at a missing path.
        String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/WebAPI/";
        WebServices.Register = url + "Register/";
        WebServices.GetCoinList = url + "GetCoinList/";
        WebServices.AddCoin = url + "Coins/";
        WebServices.Diffrence = url + "Diffrence/";
        WebServices.AddTime = url + "AddTime/";
    }

    protected SharedPreferences prefs() {
        return context.getSharedPreferences(WebServices.PREF_NAME, Context.MODE_PRIVATE);
    }

    /** Posts name/value pairs with the app's own Function and parses the reply. */
    protected static JSONObject post(String url, String... pairs) throws Exception {
        List<NameValuePair> params = new ArrayList<>();
        // pairs alternate name and value; an odd count throws ArrayIndexOutOfBoundsException.
        for (int i = 0; i < pairs.length; i += 2) params.add(new BasicNameValuePair(pairs[i], pairs[i + 1]));
        // A failed request's text is not JSON, so this throws instead of returning.
        return new JSONObject(new Function().getHttpPost(url, params));
    }

    /** Registers a new user with the backend and stores it as the signed-in user; returns its UserID. */
    protected String signedInUser() throws Exception {
        // nanoTime makes each email unique, so every call registers a fresh user.
        String email = "user" + System.nanoTime() + "@example.com";
        String id = post(WebServices.Register, "Name", "Ann", "Email", email, "Image", "").getString("UserID");
        // commit rather than apply, so the values are written before the activity under test reads
        // them.
        prefs().edit().putString("UserID", id).putString("Name", "Ann").putString("Email", email).commit();
        return id;
    }

    /** Runs the main looper until done holds: AsyncTasks finish on a real thread, then post back. */
    protected static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            // Runs tasks posted to the main thread, where onPostExecute results land.
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) return;
            // Gives up after ten seconds.
            if (System.currentTimeMillis() > end) fail("timed out");
            Thread.sleep(10);
        }
    }
}
