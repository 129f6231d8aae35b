package com.ad;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ad.adfacebook.FacebookMgr;
import com.ad.adunity.UnityMgr;
import com.ad.advungle.VungleMgr;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdApiTest {
	// AdApi and the managers are static, as in an app, and keep their state between the tests of
	// this class (surefire gives each class its own JVM): the first test starts the library once,
	// and the networks available at 0.5, 2.5, 6.5, 8.5 and 11.5 s are kept for the start's test.
	private static Activity activity;
	private static final Events events = new Events();
	private static final List<Long> availableAt = new ArrayList<>();

	@Before
	public void startOnce() throws InterruptedException {
		if (activity != null) {
			return;
		}
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdApi.initAd(activity, events);
		for (long pause : new long[] {500, 2000, 4000, 2000, 3000}) {
			Thread.sleep(pause);
			idle();
			availableAt.add(events.count("available true"));
		}
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void initAdStartsFacebookThenVungleThenUnityFiveSecondsApart() {
		assertEquals(Arrays.asList(1L, 1L, 2L, 2L, 3L), availableAt);
		assertTrue(FacebookMgr.getInstance(activity).CanPlay());
		assertTrue(VungleMgr.getInstance(activity).CanPlay());
		assertTrue(UnityMgr.getInstance(activity).CanPlay());
	}

	@Test
	public void logInitStartsFlurryAndTheFacebookSdk() {
		AdApi.logInit();
		idle();
		List<String> logs = new ArrayList<>();
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			logs.add(item.tag + ": " + item.msg);
		}
		assertTrue(logs.toString(), logs.containsAll(Arrays.asList(
				"FlurryHelper: flurryApiKey:YOUR_FLURRY_API_KEY",
				"FlurryHelper: onSessionStarted",
				"FacebookSdk: sdkInitialize com.ad",
				"AppEventsLogger: activateApp com.ad")));
	}

	/** Which networks can play after a show: the one shown can't until it is reloaded. */
	private static String playable() {
		return (FacebookMgr.getInstance(activity).CanPlay() ? "F" : "")
				+ (VungleMgr.getInstance(activity).CanPlay() ? "V" : "")
				+ (UnityMgr.getInstance(activity).CanPlay() ? "U" : "");
	}

	@Test
	public void showVideoPlaysTheFirstPlayableNetworkInOrder() {
		long opened = events.count("opened");
		AdApi.showVideo();
		assertEquals("first Facebook", "VU", playable());
		AdApi.showVideo();
		assertEquals("after Facebook, Vungle before Unity", "U", playable());
		AdApi.showVideo();
		assertEquals("after Vungle, Unity when Facebook can't play", "", playable());
		AdApi.showVideo();
		idle();
		assertEquals("nothing shown when none can play", opened + 3, events.count("opened"));
		assertEquals("FVU", playable());
		AdApi.showVideo();
		assertEquals("after Unity and a show of none, Facebook first again", "VU", playable());
		idle();
	}
}
