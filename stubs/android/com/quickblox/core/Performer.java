// Stand-in for QuickBlox's request performer: runs a request against the in-memory stand-in data.
package com.quickblox.core;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.quickblox.core.exception.QBResponseException;

public class Performer<T> {

    public interface Action<T> {
        T run() throws QBResponseException;
    }

    private final Action<T> action;

    public Performer(Action<T> action) {
        this.action = action;
    }

    public T perform() throws QBResponseException {
        return action.run();
    }

    /**
     * Runs the request now and answers the callback later on the main thread, as the real service
     * answers after the network round trip.
     */
    public void performAsync(final QBEntityCallback<T> callback) {
        Handler mainHandler = new Handler(Looper.getMainLooper());
        try {
            final T result = action.run();
            mainHandler.post(() -> callback.onSuccess(result, new Bundle()));
        } catch (final QBResponseException e) {
            mainHandler.post(() -> callback.onError(e));
        }
    }
}
