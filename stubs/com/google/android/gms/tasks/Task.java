// Stand-in for Google Play services' com.google.android.gms.tasks.Task (service not rebuilt here).
package com.google.android.gms.tasks;

/** The outcome of an asynchronous call. */
public abstract class Task<TResult> {

    public abstract boolean isSuccessful();

    public abstract Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener);
}
