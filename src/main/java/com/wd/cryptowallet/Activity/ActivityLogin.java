/*
 * Signs a user in with Google, registers the account with the server, and opens Home. A button
 * click launches the Google sign-in intent. onActivityResult copies the returned account into
 * Name, Email and Image, and only on success starts Register. Register posts those three fields
 * from a background thread and parses the JSON status. On status 0 it saves the server's UserID
 * and the three fields in the shared preferences file, then starts ActivityHome and finishes. The
 * fields are written on the main thread before execute and read later by the task, so they must be
 * set before Register runs.
 */
package com.wd.cryptowallet.Activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.tasks.Task;
import com.google.android.material.button.MaterialButton;
import com.wd.cryptowallet.R;
import com.wd.cryptowallet.Utility.Function;
import com.wd.cryptowallet.Utility.WebServices;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Signs in with Google, registers the account with the server and stores UserID, Name, Email and
 * Image before Home opens.
 */
public class ActivityLogin extends AppCompatActivity {
    /**
     * Request code that ties the result in onActivityResult back to the launch in Body; results
     * with any other code are ignored.
     */
    private static final int RC_SIGN_IN = 1;
    private Context mContext;
    /**
     * Kept as one instance because the dialog shown in onPreExecute is tracked inside it and only
     * this same instance's CloseProgressBar can dismiss it.
     */
    private final Function mF = new Function();
    private MaterialButton GoogleSignInButton;
    private GoogleSignInClient mGoogleSignInClient;
    /**
     * Filled from the Google account in onActivityResult and read by Register twice: once to build
     * the request and again to store in preferences.
     */
    private String Name, Email, Image;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        mContext = this;

        // Views must be looked up before Body attaches the click listener, otherwise
        // GoogleSignInButton is still null there.
        FindViewByID();
        Body();
    }

    private void FindViewByID() {
        GoogleSignInButton = findViewById(R.id.GoogleSignIn);
    }

    private void Body() {
        // Default sign-in plus requestEmail, so the account carries the email that is sent as the
        // Email parameter.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .build();
        mGoogleSignInClient = GoogleSignIn.getClient(mContext, gso);

        GoogleSignInButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(mGoogleSignInClient.getSignInIntent(), RC_SIGN_IN);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RC_SIGN_IN) {
            Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
            // A failed or cancelled sign-in only shows a toast: nothing is stored, no request is
            // sent and the activity stays open.
            if (task.isSuccessful()) {
                GoogleSignInAccount account = task.getResult();
                Name = account.getDisplayName();
                Email = account.getEmail();
                // String.valueOf turns a missing photo URL into the text "null" rather than a null
                // reference, so Image always holds a string.
                Image = String.valueOf(account.getPhotoUrl());
                new Register().execute();
            } else {
                Function.ShowErrorToast(mContext, "Google sign in failed !");
            }
        }
    }

    private class Register extends AsyncTask<Void, Void, String> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mF.ShowProgressBar(mContext);
        }

        @Override
        protected String doInBackground(Void... voids) {
            List<NameValuePair> parameters = new ArrayList<>();
            // The empty-string prefix turns a null field into the text "null", so getHttpPost
            // never has to encode a null value.
            parameters.add(new BasicNameValuePair("Name", "" + Name));
            parameters.add(new BasicNameValuePair("Email", "" + Email));
            parameters.add(new BasicNameValuePair("Image", "" + Image));

            // Runs off the main thread. On a network error the result is the exception's text,
            // which makes the JSON parse in onPostExecute throw and land in the catch block.
            return mF.getHttpPost(WebServices.Register, parameters);
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Closed before parsing, so the dialog goes away even when the reply is not JSON.
            mF.CloseProgressBar();
            try {
                Log.d("response", "" + result);
                JSONObject jsonObject = new JSONObject(result);

                // Status 0 is success, 1 shows the message as an error and 4 as a warning; any
                // other value shows nothing and leaves the screen as it is.
                int responceCode = jsonObject.getInt("status");
                String message = jsonObject.optString("message");

                if (responceCode == 0) {
                    SharedPreferences.Editor editor = getSharedPreferences(WebServices.PREF_NAME, MODE_PRIVATE).edit();
                    // getString throws if the reply has no UserID, which skips the whole save and
                    // navigation, because apply has not run yet.
                    editor.putString("UserID", jsonObject.getString("UserID"));
                    editor.putString("Name", Name);
                    editor.putString("Email", Email);
                    editor.putString("Image", Image);
                    editor.apply();
                    startActivity(new Intent(mContext, ActivityHome.class));
                    finish();
                } else if (responceCode == 1) {
                    Function.ShowErrorToast(mContext, "" + message);
                } else if (responceCode == 4) {
                    Function.ShowWarningToast(mContext, "" + message);
                }
            } catch (JSONException e) {
                // A malformed reply is only logged; the user stays on the login screen and can tap
                // the button again.
                e.printStackTrace();
            }
        }
    }
}
