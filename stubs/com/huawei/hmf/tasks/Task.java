// Stand-in for Huawei HMS (not rebuilt): a task that already holds its result or its exception.
package com.huawei.hmf.tasks;

public class Task<T> {
    private final T result;
    private final Exception exception;

    private Task(T result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    public static <T> Task<T> success(T result) {
        return new Task<T>(result, null);
    }

    public static <T> Task<T> failure(Exception exception) {
        return new Task<T>(null, exception);
    }

    /**
     * Calls the listener at once, on the caller's thread; HMS calls it on the main thread.
     */
    public Task<T> addOnSuccessListener(OnSuccessListener<T> listener) {
        if (exception == null) {
            listener.onSuccess(result);
        }
        return this;
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        if (exception != null) {
            listener.onFailure(exception);
        }
        return this;
    }
}
