/*
 * Wraps the Vungle SDK to serve rewarded videos and reports load and playback events to
 * AdApi.mCallback. One shared instance holds the activity. InitVideo starts SDK init, and the
 * first auto-cached placement posts MSG_LOAD_VIDEO to a main-looper handler, which loads every
 * placement. CanPlay checks for a ready placement and starts loading when none is ready. ShowVideo
 * plays the first ready placement and records it in showId so the handler can reload it after
 * playback ends. Error code 9 from init, load or play starts init again.
 */
package com.ad.advungle;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.AdApi;
import com.ad.Logger;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class VungleMgr {

    private static final int MSG_LOAD_VIDEO = 1;
    private static final int MSG_LOAD_VIDEO_AD = 2;
    private static final int MSG_LOAD_VIDEO_AD_ERROR = 5;
    private static VungleMgr Instance = null;
    private Activity mActivity = null;
    /**
     * Set true by the first auto-cache callback and never reset here, so at most one
     * MSG_LOAD_VIDEO is posted from that callback per instance.
     */
    private boolean isLoadRewarderVideo = false;
    private String vungleId = "YOUR_VUNGLE_APP_ID";
    private String[] VideoPlacementList = {"YOUR_VUNGLE_PLACEMENT_ID"};
    private AdConfig globalAdConfig = new AdConfig();
    /**
     * Static and shared across calls; the MSG_LOAD_VIDEO_AD reload uses it. It stays empty until a
     * video is shown, and RequestNextVideo skips empty ids.
     */
    private static String showId = "";

    private VungleMgr(Activity activity) {
        mActivity = activity;
    }

    /**
     * Only the first call's activity is kept; later calls return the same instance and ignore
     * their argument.
     */
    public static VungleMgr getInstance(Activity activity) {
        if (Instance == null) {
            Instance = new VungleMgr(activity);
        }
        return Instance;
    }

    /**
     * Returns the first listed placement that the SDK reports playable while initialized. If none
     * qualifies it returns an empty string, which ShowVideo treats as nothing to play.
     */
    private String getPlacementId() {
        for (String id : VideoPlacementList) {
            if (Vungle.canPlayAd(id)) {
                if (Vungle.isInitialized())
                    return id;
            }
        }
        return "";
    }

    private void initVungleAd() {
        try {
            Vungle.init(vungleId, mActivity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    Logger.i("vungle init success");
                }

                @Override
                public void onError(Throwable throwable) {
                    try {
                        Logger.i("vungle error:" + throwable.toString());
                        // A throwable that is not a VungleException makes this cast throw
                        // ClassCastException, which the surrounding catch logs. Each code 9 error
                        // starts another init.
                        if (((VungleException) throwable).getExceptionCode() == 9) {
                            initVungleAd();
                        }
                    } catch (Exception ex) {
                        Logger.printStackTrace(ex);
                    }
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    Logger.i("vungle CacheAd:" + placementId);
                    // Many placements can report auto-caching; only the first triggers the full
                    // load of all placements.
                    if (!isLoadRewarderVideo) {
                        isLoadRewarderVideo = true;
                        GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
                    }
                }
            });
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }catch (Error error){

        }
    }

    public void InitVideo() {
        try {
            initVungleAd();
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }catch (Error error){

        }
    }

    /**
     * Shared by the initial load and by the reloads after playback. A successful load reports
     * availability true, and a load error reports false.
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            Logger.i("onAdLoad vungle id = " + placementId);
            if (AdApi.mCallback != null) {
                AdApi.mCallback.onRewardedVideoAvailabilityChanged(true);
            }
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            try {
                Logger.i("vungle error:" + throwable.toString());
                // Code 9 re-runs init before reporting the ad unavailable. A non-VungleException
                // throws ClassCastException at this cast, so no callback reaches AdApi.
                if (((VungleException) throwable).getExceptionCode() == 9) {
                    initVungleAd();
                }
                if (AdApi.mCallback != null) {
                    AdApi.mCallback.onRewardedVideoAvailabilityChanged(false);
                }
            } catch (ClassCastException ex) {
                Logger.i(ex.getMessage());
            }catch (Error error){

            }
        }
    };

    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {
        @Override
        public void onAdStart(String placementId) {
            if (AdApi.mCallback != null) {
                AdApi.mCallback.onRewardedVideoAdOpened();
            }
        }

        @Override
        public void onAdEnd(String placementId, boolean wasSuccessfulView, boolean wasCallToActionClicked) {
            // A completed view reports the reward, then close; an incomplete one reports close
            // only. A click is reported in either case.
            if (wasSuccessfulView) {
                if (AdApi.mCallback != null) {
                    AdApi.mCallback.onRewardedVideoAdRewarded(null);
                    AdApi.mCallback.onRewardedVideoAdClosed();
                }
            } else {
                if (AdApi.mCallback != null) {
                    AdApi.mCallback.onRewardedVideoAdClosed();
                }
            }
            if (wasCallToActionClicked) {
                if (AdApi.mCallback != null) {
                    AdApi.mCallback.onRewardedVideoAdClicked(null);
                }
            }
            // Reloads the placement that was just played, so the next CanPlay can find it ready
            // again; this runs on the main looper through the handler.
            GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO_AD);
        }

        @Override
        public void onError(String placementId, Throwable throwable) {
            Logger.i("vungle error:" + throwable.toString());
            try {
                // As in the load callback, a failed cast skips the show-failed report and only
                // logs the exception message.
                if (((VungleException) throwable).getExceptionCode() == 9) {
                    initVungleAd();
                }
                if (AdApi.mCallback != null) {
                    AdApi.mCallback.onRewardedVideoAdShowFailed(new IronSourceError(0, ""));
                }
            } catch (ClassCastException ex) {
                Logger.i(ex.getMessage());
            }
        }
    };

    private Handler mHandler = null;

    /**
     * Created lazily on the main looper, so every message case runs on the main thread whichever
     * thread posted it. The switch runs before the default dispatch, which still delivers any
     * posted Runnable.
     */
    private Handler GetHandler() {
        if (mHandler == null) {
            mHandler = new Handler(Looper.getMainLooper()) {

                @Override
                public void dispatchMessage(Message msg) {

                    switch (msg.what) {
                        case MSG_LOAD_VIDEO:
                            RequestVungleVideos();
                            break;
                        case MSG_LOAD_VIDEO_AD:
                            RequestNextVideo(showId);
                            break;
                        case MSG_LOAD_VIDEO_AD_ERROR:
                            final String placementId = (String) msg.obj;
                            RequestNextVideo(placementId);
                            break;
                    }
                    super.dispatchMessage(msg);
                }
            };
        }

        return mHandler;
    }

    /**
     * An empty id means nothing was shown yet, so no load is requested.
     */
    private void RequestNextVideo(String placementId) {
        if (!"".equals(placementId)) {
            Vungle.loadAd(placementId, vungleLoadAdCallback);
        }
    }

    /**
     * Returns without loading when no activity is held. Muting globalAdConfig here also affects
     * later plays, because ShowVideo passes the same config to playAd.
     */
    public void RequestVungleVideos() {
        if (mActivity == null) {
            return;
        }

        mActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (globalAdConfig != null) {
                    globalAdConfig.setMuted(true);
                }
                for (String id : VideoPlacementList) {
                    Vungle.loadAd(id, vungleLoadAdCallback);
                }
            }
        });
    }

    /**
     * Returns true when any placement is playable and the SDK is initialized. Example: with one
     * placement not yet cached, it returns false and requests loads for all placements, so a later
     * call may return true. An empty vungleId or an empty list skips the check and also triggers a
     * load.
     */
    public boolean CanPlay() {
        boolean readyID = false;
        if (!"".equals(vungleId) && VideoPlacementList != null && VideoPlacementList.length > 0) {
            for (String id : VideoPlacementList) {
                if (Vungle.canPlayAd(id)) {
                    if (Vungle.isInitialized())
                        readyID = true;
                }
            }
        }

        if (readyID) {
            return true;
        }
        RequestVungleVideos();
        return false;
    }

    /**
     * Does nothing when the SDK is not initialized or no placement is ready. In that case no
     * callback reaches AdApi, so callers should check CanPlay first.
     */
    public void ShowVideo() {
        try {
            if (VideoPlacementList != null && VideoPlacementList.length > 0) {
                if (Vungle.isInitialized()) {

                    String placementId = getPlacementId();
                    if (!"".equals(placementId)) {
                        Logger.i("Vungle PLACEMENT_ID=" + placementId);
                        // Recorded before playAd so that onAdEnd's reload message targets this
                        // placement.
                        showId = placementId;
                        Vungle.playAd(placementId, globalAdConfig, vunglePlayAdCallback);
                    }
                }
            }
        } catch (Exception e) {
            Logger.printStackTrace(e);
        }catch (Error error){

        }
    }
}
