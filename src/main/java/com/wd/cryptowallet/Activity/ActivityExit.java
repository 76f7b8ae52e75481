package com.wd.cryptowallet.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Closes the app: it is started as the only task left and removes itself at once.
 */
public class ActivityExit extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finishAndRemoveTask();
    }

    public static void exitApplication(Context context) {
        Intent intent = new Intent(context, ActivityExit.class);
        // CLEAR_TASK with NEW_TASK drops every activity already in the task, so this one is left
        // alone; EXCLUDE_FROM_RECENTS keeps it out of the recents list.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK
                | Intent.FLAG_ACTIVITY_NO_ANIMATION | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        context.startActivity(intent);
    }
}
