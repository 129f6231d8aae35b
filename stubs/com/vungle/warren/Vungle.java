// Stand-in for the Vungle SDK, whose servers can't be reached here (see README: stubs/). It acts
// like a network that always has an ad: before init succeeds a load or play reports code 9 (not
// initialised); init reports one auto-cached ad; a load makes the placement playable, a play
// consumes it and reports a completed view. Results are posted to the main looper.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public final class Vungle {
    private static final int NOT_INITIALIZED = 9;
    /** The placement that init caches by itself, as a real app's settings mark one. */
    private static final String AUTO_CACHED_PLACEMENT = "DEFAULT";
    private static final Set<String> playable = new HashSet<>();
    private static boolean initialized;

    /** The callback of the last playAd; a test calls it for the outcomes this never gives. */
    public static PlayAdCallback playCallback;
    /** The callback of the last loadAd, for the same use. */
    public static LoadAdCallback loadCallback;

    public static void init(String appId, Context context, InitCallback callback) {
        post(() -> {
            initialized = true;
            callback.onSuccess();
            playable.add(AUTO_CACHED_PLACEMENT);
            callback.onAutoCacheAdAvailable(AUTO_CACHED_PLACEMENT);
        });
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static boolean canPlayAd(String placementId) {
        return initialized && playable.contains(placementId);
    }

    public static void loadAd(String placementId, LoadAdCallback callback) {
        loadCallback = callback;
        if (!initialized) {
            post(() -> callback.onError(placementId, new VungleException(NOT_INITIALIZED)));
            return;
        }
        post(() -> {
            playable.add(placementId);
            callback.onAdLoad(placementId);
        });
    }

    public static void playAd(String placementId, AdConfig config, PlayAdCallback callback) {
        playCallback = callback;
        if (!initialized) {
            post(() -> callback.onError(placementId, new VungleException(NOT_INITIALIZED)));
            return;
        }
        playable.remove(placementId);
        post(() -> {
            callback.onAdStart(placementId);
            callback.onAdEnd(placementId, true, false);
        });
    }

    private static void post(Runnable result) {
        new Handler(Looper.getMainLooper()).post(result);
    }
}
