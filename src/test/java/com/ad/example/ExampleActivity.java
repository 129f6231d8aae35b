/*
 * A minimal app screen: one button that asks the library for a video. The activity itself is
 * passed to AdApi.initAd as the listener, and it logs every callback under its own tag.
 */
package com.ad.example;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.widget.Button;

import com.ad.AdApi;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

/** The app's part: starts the library, logs what reaches its listener, shows a video on click. */
public class ExampleActivity extends Activity implements RewardedVideoListener {
	private static final String TAG = "ExampleActivity";
	/**
	 * Package-private so that ExampleRun can click it.
	 */
	Button showVideo;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		showVideo = new Button(this);
		showVideo.setText("Show video");
		// Each click calls showVideo. AdApiTest expects this to play the first playable network
		// and to open nothing when none can play.
		showVideo.setOnClickListener(view -> AdApi.showVideo());
		setContentView(showVideo);
		AdApi.initAd(this, this);
	}

	public void onRewardedVideoAdOpened() { Log.i(TAG, "onRewardedVideoAdOpened"); }

	public void onRewardedVideoAdClosed() { Log.i(TAG, "onRewardedVideoAdClosed"); }

	public void onRewardedVideoAvailabilityChanged(boolean available) {
		Log.i(TAG, "onRewardedVideoAvailabilityChanged " + available);
	}

	public void onRewardedVideoAdRewarded(Placement placement) { Log.i(TAG, "onRewardedVideoAdRewarded " + placement); }

	public void onRewardedVideoAdShowFailed(IronSourceError error) { Log.i(TAG, "onRewardedVideoAdShowFailed " + error); }

	public void onRewardedVideoAdClicked(Placement placement) { Log.i(TAG, "onRewardedVideoAdClicked " + placement); }
}
