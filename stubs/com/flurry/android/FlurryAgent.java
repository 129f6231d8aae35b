// Stand-in for Flurry Analytics, whose servers can't be reached here (see README: stubs/).
// build starts a session: it logs the key when logging is on, and the session start reaches the
// listener through the main looper.
package com.flurry.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public final class FlurryAgent {
    public static class Builder {
        private boolean logEnabled;
        private FlurryAgentListener listener;

        public Builder withLogEnabled(boolean logEnabled) {
            this.logEnabled = logEnabled;
            return this;
        }

        public Builder withListener(FlurryAgentListener listener) {
            this.listener = listener;
            return this;
        }

        public void build(Context context, String apiKey) {
            if (logEnabled) {
                Log.i("FlurryAgent", "session for " + context.getPackageName() + ", key " + apiKey);
            }
            if (listener != null) {
                new Handler(Looper.getMainLooper()).post(listener::onSessionStarted);
            }
        }
    }
}
