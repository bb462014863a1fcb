// Stand-in for Google Play services tasks (com.google.android.gms.tasks; needs Google Play services,
// which Robolectric doesn't have): only the members this app calls, shared by the location and
// Firebase messaging stand-ins. Their work finishes before the Task is handed out, so a Task here is
// always complete: it holds a result or the exception that made it fail. A success listener runs at
// once, on the thread that adds it; on a failed task it never runs.
package com.google.android.gms.tasks;

public final class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    private Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** A task that succeeded with result (which may be null). */
    public static <TResult> Task<TResult> completed(TResult result) {
        return new Task<>(result, null);
    }

    /** A task that failed with exception. */
    public static <TResult> Task<TResult> failed(Exception exception) {
        if (exception == null) throw new IllegalArgumentException("exception must not be null");
        return new Task<>(null, exception);
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        if (exception == null) listener.onSuccess(result);
        return this;
    }
}
