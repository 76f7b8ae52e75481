// Stand-in for Google Play services tasks, as the sign-in stand-in uses them.
// A task here is complete when it is made; listeners are called on the main thread, as Play
// services calls them.
package com.google.android.gms.tasks;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class Task<TResult> {
    private final TResult result;
    private final boolean successful;

    public Task(TResult result, boolean successful) {
        this.result = result;
        this.successful = successful;
    }

    public Task<TResult> addOnCompleteListener(Activity activity, final OnCompleteListener<TResult> listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onComplete(Task.this);
            }
        });
        return this;
    }

    public boolean isComplete() {
        return true;
    }

    public boolean isSuccessful() {
        return successful;
    }

    /**
     * Gives null on failure, where Play services throws.
     */
    public TResult getResult() {
        return result;
    }
}
