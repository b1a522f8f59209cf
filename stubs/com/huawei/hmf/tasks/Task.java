// Stand-in for the HMS SDK (not served by any registry here): a task that is already complete (or never is)
// and calls its listeners on the main thread, as HMS does.
package com.huawei.hmf.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {

	private final T result;
	private final Exception exception;
	private final boolean complete;

	public Task(T result, Exception exception) {
		this.result = result;
		this.exception = exception;
		this.complete = true;
	}

	/** A task that never completes. */
	public Task() {
		this.result = null;
		this.exception = null;
		this.complete = false;
	}

	public boolean isSuccessful() {
		// A task that never completes counts as successful here, whereas in HMS a task is
		// successful only once it has completed without error.
		return exception == null;
	}

	public T getResult() {
		return result;
	}

	public Exception getException() {
		return exception;
	}

	public Task<T> addOnSuccessListener(final OnSuccessListener<T> listener) {
		if (complete && isSuccessful()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onSuccess(result);
				}
			});
		}
		return this;
	}

	public Task<T> addOnFailureListener(final OnFailureListener listener) {
		if (complete && !isSuccessful()) {
			new Handler(Looper.getMainLooper()).post(new Runnable() {
				@Override
				public void run() {
					listener.onFailure(exception);
				}
			});
		}
		return this;
	}
}
