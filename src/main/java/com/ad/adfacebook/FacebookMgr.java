/*
 * Loads and shows Facebook rewarded videos and turns their events into the IronSource-style
 * listener calls on AdApi.mCallback. A single instance holds the current RewardedVideoAd, and
 * InitVideo creates the first one. After a close or a retryable error, a message on a main-looper
 * handler runs RequestVideo, which replaces that ad with a fresh load. CanPlay and ShowVideo both
 * act only once the current ad reports that it is loaded.
 */
package com.ad.adfacebook;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ad.AdApi;
import com.ad.Logger;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.RewardedVideoAd;
import com.facebook.ads.RewardedVideoAdListener;
import com.ironsource.mediationsdk.logger.IronSourceError;

public class FacebookMgr{

	/**
	 * Message code for this class's own handler; it triggers a reload.
	 */
	private static final int MSG_LOAD_VIDEO = 0x4;
	
    /**
     * Singleton: the activity passed on the first getInstance call is the one used for every later
     * load.
     */
    private static FacebookMgr _instance = null;
    
    private String fbVideoId = "YOUR_FACEBOOK_PLACEMENT_ID";
    private RewardedVideoAd rewardedVideoAd;
    
	private Activity mActivity = null;
    
    private FacebookMgr(Activity activity){
    	mActivity = activity;
    }
    
    private Handler mHandler = null;
    private Handler GetHandler(){
    	if(mHandler == null){
    		mHandler = new Handler(Looper.getMainLooper()){
    			
    			@Override
    			public void dispatchMessage(Message msg) {
    				switch(msg.what){
					case MSG_LOAD_VIDEO:
						RequestVideo();
						break;
					}
    				
    				super.dispatchMessage(msg);
    			}
    		};
    	}
    	
    	return mHandler;
    }

    /**
     * Destroys any previous ad before creating the next, so only one RewardedVideoAd is live at a
     * time. InitVideo skips this step and simply overwrites the field.
     */
    private void RequestVideo(){
    	if(rewardedVideoAd != null){
    		rewardedVideoAd.destroy();
    		rewardedVideoAd = null;
    	}
    	
        rewardedVideoAd = new RewardedVideoAd(mActivity, fbVideoId);
        rewardedVideoAd.setAdListener(videoAdListener);
        rewardedVideoAd.loadAd();
    }
    
    public static FacebookMgr getInstance(Activity activity){
        if(_instance==null){
            _instance = new FacebookMgr(activity);
        }
        return _instance;
    }
    
    public boolean CanPlay(){
    	if(rewardedVideoAd!=null && rewardedVideoAd.isAdLoaded()){
    		return true;
    	}else{
    		return false;
    	}
    }
    
    public void InitVideo(){
    	rewardedVideoAd = new RewardedVideoAd(mActivity, fbVideoId);
        rewardedVideoAd.setAdListener(videoAdListener);
        rewardedVideoAd.loadAd();
    }
    
    public void ShowVideo(){
    	if(rewardedVideoAd!=null && rewardedVideoAd.isAdLoaded()){
    		try{
    			rewardedVideoAd.show();
    		}catch(Exception ex){
    			Logger.printStackTrace(ex);
    		}
    	}
    }
    
    /**
     * Created with the instance and attached to every ad this manager loads, so reloads report
     * through the same callback paths.
     */
    RewardedVideoAdListener videoAdListener = new RewardedVideoAdListener(){

		@Override
		public void onAdClicked(Ad ad) {
			Logger.d("onAdClicked:" + ad.getPlacementId());
			if(AdApi.mCallback != null){
				AdApi.mCallback.onRewardedVideoAdClicked(null);
			}
		}

		@Override
		public void onAdLoaded(Ad ad) {
			Logger.d("onAdLoaded:" + ad.getPlacementId());
			if(AdApi.mCallback != null){
				AdApi.mCallback.onRewardedVideoAvailabilityChanged(true);
			}
		}

		@Override
		public void onError(Ad ad, AdError error) {
			Logger.d("onError:" + error.getErrorMessage());
			// Retry the load a minute later on transient failures
			if(error.getErrorCode() == AdError.NO_FILL.getErrorCode() ||
					error.getErrorCode() == AdError.INTERNAL_ERROR.getErrorCode() ||
					error.getErrorCode() == AdError.NETWORK_ERROR.getErrorCode() ||
					error.getErrorCode() == AdError.LOAD_TOO_FREQUENTLY.getErrorCode() ||
					error.getErrorCode() == AdError.SERVER_ERROR.getErrorCode()){
				GetHandler().sendEmptyMessageDelayed(MSG_LOAD_VIDEO, 60*1000);
			}
			
			// Every error, whether retried or not, is reported as a show failure with a zero code
			// and an empty message, and that includes failures during a load.
			if(AdApi.mCallback != null){
				AdApi.mCallback.onRewardedVideoAdShowFailed(new IronSourceError(0, ""));
			}
		}

		// A logged impression is treated as the moment the ad opened.
		@Override
		public void onLoggingImpression(Ad ad) {
			Logger.d("onInterstitialDisplayed:" + ad.getPlacementId());
			if(AdApi.mCallback != null){
				AdApi.mCallback.onRewardedVideoAdOpened();
			}
			
		}

		@Override
		public void onRewardedVideoClosed() {
			// The next ad starts loading through the handler as soon as this one closes, so a
			// later showVideo can find one ready.
			GetHandler().sendEmptyMessage(MSG_LOAD_VIDEO);
			if(AdApi.mCallback != null){
				AdApi.mCallback.onRewardedVideoAdClosed();
			}
		}

		// Completion is the reward signal; no reward placement is passed.
		@Override
		public void onRewardedVideoCompleted() {
			if(AdApi.mCallback != null){
				AdApi.mCallback.onRewardedVideoAdRewarded(null);
			}
		}
    	
    };
    
    /**
     * Treats everything from the first '&' onward as extra data, so "a.b&c" is looked up as "a.b".
     * Any exception yields false, including the one raised for a package that is not installed.
     */
    public boolean isInstall(Context context, String packageName) {
		boolean isInstall = true;
		try {
			String realPackageName = packageName;
			if (packageName.contains("&")) {
				realPackageName = packageName.substring(0, packageName.indexOf("&"));
			}
			PackageInfo packageInfo = context.getPackageManager()
					.getPackageInfo(realPackageName, PackageManager.GET_ACTIVITIES);
			if (packageInfo == null) {
				isInstall = false;
			}
		} catch (Exception e) {
			isInstall = false;
		}
		return isInstall;
	}
    
}
