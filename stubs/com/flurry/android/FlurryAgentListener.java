/*
 * Stand-in for Flurry Analytics' FlurryAgentListener (the SDK is in no registry here):
 * only the callback that GlobalApplication implements.
 */
package com.flurry.android;

public interface FlurryAgentListener {
    void onSessionStarted();
}
