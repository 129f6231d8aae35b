/*
 * Starts Unity Ads with a listener that forwards its events to AdApi.mCallback, and checks and
 * shows the placement named rewardedVideo. A single instance keeps the first activity it is given.
 * Readiness is queried from the Unity Ads SDK, which InitVideo initialises.
 */
package com.ad.adunity;

import android.app.Activity;

import com.ad.AdApi;
import com.ad.Logger;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.unity3d.ads.IUnityAdsListener;
import com.unity3d.ads.UnityAds;

public class UnityMgr {

	private static UnityMgr Manager = null;
	private Activity mActivity = null;
	
	private UnityMgr(Activity activity){
		mActivity = activity;
	}

	public static UnityMgr getInstance(Activity activity){
		if(Manager == null){
			Manager = new UnityMgr(activity);
		}
		
		return Manager;
	}
	
	/**
	 * Readiness is checked only for the rewardedVideo placement, while the ready callback below
	 * reports availability for any placement.
	 */
	public boolean CanPlay(){
		return UnityAds.isReady("rewardedVideo");
	}
	
	public void InitVideo(){
		UnityAds.initialize(mActivity, "YOUR_UNITY_GAME_ID", new IUnityAdsListener() {
			
			@Override
			public void onUnityAdsStart(String placementId) {
				Logger.i("Unity onUnityAdsStart=" + placementId);
				// The start of playback is reported as the opened event.
				if(AdApi.mCallback != null){
					AdApi.mCallback.onRewardedVideoAdOpened();
				}
			}
			
			@Override
			public void onUnityAdsReady(String placementId) {
				Logger.i("Unity onUnityAdsReady=" + placementId);
				if(AdApi.mCallback != null){
					AdApi.mCallback.onRewardedVideoAvailabilityChanged(true);
				}
			}
			
			@Override
			public void onUnityAdsFinish(String placementId, UnityAds.FinishState state) {
				Logger.i("Unity onUnityAdsFinish=" + state);
				// SKIPPED and ERROR both report a close with no reward. COMPLETED reports the
				// reward, then the close.
				switch(state){
				case SKIPPED:
					if(AdApi.mCallback != null){
						AdApi.mCallback.onRewardedVideoAdClosed();
					}
					break;
				case ERROR:
					if(AdApi.mCallback != null){
						AdApi.mCallback.onRewardedVideoAdClosed();
					}
					break;
				case COMPLETED:
					if(AdApi.mCallback != null){
						AdApi.mCallback.onRewardedVideoAdRewarded(null);
						AdApi.mCallback.onRewardedVideoAdClosed();
					}
					break;
				}
			}
			
			@Override
			public void onUnityAdsError(UnityAds.UnityAdsError error, String message) {
				Logger.i("Unity onUnityAdsError=" + message + "errorCode :" + message);
				// Any SDK error is reported as a show failure with a zero code and an empty
				// message.
				if(AdApi.mCallback != null){
					AdApi.mCallback.onRewardedVideoAdShowFailed(new IronSourceError(0, ""));
				}
			}
		});
	}
	
	public void ShowVideo(){
		// Shows the ad only when it is ready; otherwise the call does nothing and reports nothing.
		if(UnityAds.isReady("rewardedVideo")){
			UnityAds.show(mActivity, "rewardedVideo");
		}
	}
	
}
