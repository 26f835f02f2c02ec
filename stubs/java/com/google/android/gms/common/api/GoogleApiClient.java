// Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient (not
// served on Maven Central). The app builds it only for Google+ (Plus.API), which is shut down:
// connect() reports a failed connection to the registered listeners and the client stays
// disconnected.
package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;

import java.util.ArrayList;
import java.util.List;

public class GoogleApiClient {

    public interface ConnectionCallbacks {
        void onConnected(Bundle connectionHint);

        void onConnectionSuspended(int cause);
    }

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    /** An API a client may be built with. */
    public static final class Api {
    }

    /** An OAuth scope a client may ask for. */
    public static final class Scope {
        private final String name;

        public Scope(String name) {
            this.name = name;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    public static class Builder {
        private final List<OnConnectionFailedListener> failedListeners = new ArrayList<OnConnectionFailedListener>();

        public Builder(Context context) {
        }

        public Builder addApi(Api api) {
            return this;
        }

        public Builder addScope(Scope scope) {
            return this;
        }

        public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
            return this;
        }

        public Builder addOnConnectionFailedListener(OnConnectionFailedListener listener) {
            failedListeners.add(listener);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(failedListeners);
        }
    }

    private final List<OnConnectionFailedListener> failedListeners;

    GoogleApiClient(List<OnConnectionFailedListener> failedListeners) {
        this.failedListeners = failedListeners;
    }

    public void connect() {
        ConnectionResult result = new ConnectionResult();
        for (OnConnectionFailedListener listener : failedListeners) {
            listener.onConnectionFailed(result);
        }
    }

    public void disconnect() {
    }

    public boolean isConnected() {
        return false;
    }
}
