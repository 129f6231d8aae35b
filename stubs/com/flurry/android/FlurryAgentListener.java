// Stand-in for Flurry Analytics' session listener (see README: stubs/).
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
