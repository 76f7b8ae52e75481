// Stand-in for Google Play services tasks, as the sign-in stand-in uses them.
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
