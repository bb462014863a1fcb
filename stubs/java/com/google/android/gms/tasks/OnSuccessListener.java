// Stand-in for Google Play services tasks (com.google.android.gms.tasks; needs Google Play services,
// which Robolectric doesn't have): only the members this app calls.
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
