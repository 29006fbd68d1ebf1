/*
 * Stand-in for Flurry Analytics' FlurryAgent (the SDK is in no registry here, and the analytics
 * service is not rebuilt): the Builder members that GlobalApplication calls, under the names it
 * calls them. There is no server: build starts the session here and reports it to the listener on
 * the main thread, after build has returned. The options are taken and not used.
 */
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class FlurryAgent {

    public static class Builder {
        private FlurryAgentListener listener;

        public Builder a(boolean option) {
            return this;
        }

        public Builder b(boolean option) {
            return this;
        }

        public Builder a(long sessionTimeoutMillis) {
            return this;
        }

        public Builder a(int logLevel) {
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (listener != null) new Handler(Looper.getMainLooper()).post(listener::onSessionStarted);
        }
    }
}
