// Stand-in for Google Play services' Task (com.google.android.gms.tasks), part of the sign-in
// service that is not rebuilt: an already finished task holding a result or a failure.
package com.google.android.gms.tasks;

public class Task<TResult> {

    private final TResult result;
    private final Exception exception;

    public Task(TResult result, Exception exception) {
        this.result = result;
        this.exception = exception;
    }

    /** Throws the failure if it is an exceptionType, else wrapped in a RuntimeException. */
    public <X extends Throwable> TResult getResult(Class<X> exceptionType) throws X {
        if (exception == null) {
            return result;
        }
        if (exceptionType.isInstance(exception)) {
            throw exceptionType.cast(exception);
        }
        // Plain RuntimeException here; the real Task throws RuntimeExecutionException.
        throw new RuntimeException(exception);
    }
}
