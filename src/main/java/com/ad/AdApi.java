/*
 * Picks among three rewarded-video networks and starts them one after another. initAd stores the
 * activity and a shared listener. A background thread then posts three message codes to a
 * main-looper handler five seconds apart, so Facebook (after the analytics setup in logInit),
 * Vungle and Unity each begin loading in turn. The network managers report their ad events back
 * through the static mCallback, and showVideo rotates between the networks using two flags that
 * remember which one played last. initAd must run before any other call, because every path reads
 * mActivity.
 */
package com.ad;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import com.ad.adfacebook.FacebookMgr;
import com.ad.adunity.UnityMgr;
import com.ad.advungle.VungleMgr;
import com.facebook.FacebookSdk;
import com.facebook.appevents.AppEventsLogger;
import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryAgentListener;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

public class AdApi {

	/**
	 * Set by initAd and passed to every manager's getInstance. The Facebook and Unity managers
	 * keep the first activity they receive, so a later value stored here does not reach them.
	 */
	private static Activity mActivity =null;
	/**
	 * Shared sink for events from the Facebook and Unity managers, which check it for null before
	 * each call.
	 */
	public static RewardedVideoListener mCallback = null;
	
	/**
	 * Message codes for the handler below; each one selects which network to initialise.
	 */
	private static final int LOAD_FACEBOOK = 0x1;
	private static final int LOAD_VUNGLE = 0x2;
	private static final int LOAD_UNITY = 0x3;
	
	/**
	 * Rotation state for showVideo. lastShowFb is true only right after Facebook played.
	 * lastShowVungle is set by a Vungle showing and cleared by a Unity showing, while a Facebook
	 * showing leaves it as it was.
	 */
	private static boolean lastShowFb = false;
    private static boolean lastShowVungle = false;
	
    private static Handler mHandler = null;
    /**
     * Creates the handler lazily on first use. It is bound to the main looper, so each dispatch
     * runs on the UI thread even though the messages are posted from a background thread.
     */
    private static Handler GetHandler(){
    	if(mHandler == null){
    		mHandler = new Handler(Looper.getMainLooper()){
    			
    			@Override
    			public void dispatchMessage(Message msg) {
    				// The work is done in dispatchMessage rather than handleMessage;
    				// super.dispatchMessage afterwards still calls the default handleMessage,
    				// which does nothing.
    				switch(msg.what){
    				case LOAD_FACEBOOK:
    					// Analytics and the Facebook SDK are started just before the first
    					// Facebook load, once for each LOAD_FACEBOOK message.
    					AdApi.logInit();
    					
    					// This code is already on the main thread, so runOnUiThread runs the load
    					// at once instead of queueing it.
    					mActivity.runOnUiThread(new Runnable() {
    						
    						public void run() {
    							FacebookMgr.getInstance(mActivity).InitVideo();
    						}
    					});
    					break;
    				case LOAD_VUNGLE:
    					mActivity.runOnUiThread(new Runnable() {
    						
    						public void run() {
    							VungleMgr.getInstance(mActivity).InitVideo();
    						}
    					});
    					break;
    				case LOAD_UNITY:
    					mActivity.runOnUiThread(new Runnable() {
    						
    						public void run() {
    							UnityMgr.getInstance(mActivity).InitVideo();
    						}
    					});
    					
    					break;	
    				}
    				
    				super.dispatchMessage(msg);
    			}
    		};
    	}
    	
    	return mHandler;
    }
	
	/**
	 * The thread sleeps between posts, so the loads start at about 0, 5 and 10 seconds. An
	 * interrupt during a sleep lands in the catch and skips every network not yet posted.
	 */
	public static void initAd(Activity activity, RewardedVideoListener func){
		mActivity = activity;
		mCallback = func;
		
		mActivity.runOnUiThread(new Runnable() {
			
			public void run() {
				// Stagger the network initialisations five seconds apart
				new Thread(){
		   			 public void run(){
		   				 try{
		   					GetHandler().sendEmptyMessage(LOAD_FACEBOOK);
		   					Thread.sleep(5*1000);

		   					GetHandler().sendEmptyMessage(LOAD_VUNGLE);
		   					Thread.sleep(5*1000);

		   					GetHandler().sendEmptyMessage(LOAD_UNITY);
		   				 }catch(Exception ex){
		   					ex.printStackTrace();
		   				 }
		   			 }
		   		}.start();
			}
		});
		
	}
	
	 /**
	  * Reads the flurryApiKey meta-data entry from the app manifest, starts Flurry with logging
	  * and a session listener, then initialises the Facebook SDK and records an app activation. If
	  * the package lookup fails, the stack trace is printed and none of the three services is
	  * started.
	  */
	 public static void logInit(){
			try {
				ApplicationInfo appInfo = mActivity.getPackageManager()
						.getApplicationInfo(mActivity.getPackageName(),
								PackageManager.GET_META_DATA);
				String flurryApiKey = appInfo.metaData.getString("flurryApiKey");
				Log.i("FlurryHelper", "flurryApiKey:" + flurryApiKey);
				new FlurryAgent.Builder().withLogEnabled(true)
				.withListener(new FlurryAgentListener() {
					@Override
					public void onSessionStarted() {
						Log.i("FlurryHelper", "onSessionStarted");
					}
				}).build(mActivity, flurryApiKey);
				FacebookSdk.sdkInitialize(mActivity.getApplicationContext());
				AppEventsLogger.activateApp(mActivity.getApplicationContext());
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
		}
	 
	 /**
	  * Shows the first ready network in an order that depends on what played last; if none is
	  * ready, nothing plays and both flags stay as they were. At start or after Unity the order is
	  * Facebook, Vungle, Unity, then Facebook again. After Vungle it is Facebook, Unity, Vungle,
	  * then Facebook again. After Facebook it is Vungle, Unity, Facebook.
	  */
	 public static void showVideo(){
        if(!lastShowFb){
            if(FacebookMgr.getInstance(mActivity).CanPlay()){
                FacebookMgr.getInstance(mActivity).ShowVideo();
                lastShowFb = true;
            }else if(lastShowVungle){
                if(UnityMgr.getInstance(mActivity).CanPlay()){
                	UnityMgr.getInstance(mActivity).ShowVideo();
                    lastShowVungle = false;
                    lastShowFb = false;
                }else{
                    if(VungleMgr.getInstance(mActivity).CanPlay()){
                        VungleMgr.getInstance(mActivity).ShowVideo();
                        lastShowVungle = true;
                        lastShowFb = false;
                    }else{
                        if(FacebookMgr.getInstance(mActivity).CanPlay()){
                            FacebookMgr.getInstance(mActivity).ShowVideo();
                            lastShowFb = true;
                        }
                    }
                }
            }else{
                if(VungleMgr.getInstance(mActivity).CanPlay()){
                    VungleMgr.getInstance(mActivity).ShowVideo();
                    lastShowVungle = true;
                    lastShowFb = false;
                }else{
                    if(UnityMgr.getInstance(mActivity).CanPlay()){
                    	UnityMgr.getInstance(mActivity).ShowVideo();
                        lastShowVungle = false;
                        lastShowFb = false;
                    }else{
                        if(FacebookMgr.getInstance(mActivity).CanPlay()){
                            FacebookMgr.getInstance(mActivity).ShowVideo();
                            lastShowFb = true;
                        }
                    }
                }
            }
        }else{
            // Facebook played last, so the other two networks get the first chance and Facebook is
            // the last resort.
            if(VungleMgr.getInstance(mActivity).CanPlay()){
                VungleMgr.getInstance(mActivity).ShowVideo();
                lastShowVungle = true;
                lastShowFb = false;
            }else{
                if(UnityMgr.getInstance(mActivity).CanPlay()){
                	UnityMgr.getInstance(mActivity).ShowVideo();
                    lastShowVungle = false;
                    lastShowFb = false;
                }else{
                    if(FacebookMgr.getInstance(mActivity).CanPlay()){
                        FacebookMgr.getInstance(mActivity).ShowVideo();
                        lastShowFb = true;
                    }
                }
            }
        }
    }
	 

}
