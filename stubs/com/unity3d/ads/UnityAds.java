// Stand-in for the Unity Ads SDK, whose servers can't be reached here (see README: stubs/). It acts
// like a network that always has an ad: after initialize the rewarded placement is ready and
// reported; a show makes it unready until the completed view finishes. Results are posted to the
// main looper.
package com.unity3d.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import java.util.HashSet;
import java.util.Set;

public final class UnityAds {
    public enum FinishState { ERROR, SKIPPED, COMPLETED }

    public enum UnityAdsError { NOT_INITIALIZED, SHOW_ERROR }

    /** The rewarded placement that every Unity Ads game starts with. */
    private static final String REWARDED_PLACEMENT = "rewardedVideo";
    private static final Set<String> ready = new HashSet<>();

    /** The listener handed to initialize; a test calls it for the outcomes this never gives. */
    public static IUnityAdsListener listener;

    public static void initialize(Activity activity, String gameId, IUnityAdsListener unityAdsListener) {
        listener = unityAdsListener;
        post(() -> {
            ready.add(REWARDED_PLACEMENT);
            listener.onUnityAdsReady(REWARDED_PLACEMENT);
        });
    }

    public static boolean isReady(String placementId) {
        return ready.contains(placementId);
    }

    public static void show(Activity activity, String placementId) {
        if (!ready.remove(placementId)) {
            return;
        }
        post(() -> {
            listener.onUnityAdsStart(placementId);
            listener.onUnityAdsFinish(placementId, FinishState.COMPLETED);
            ready.add(placementId);
            listener.onUnityAdsReady(placementId);
        });
    }

    private static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
