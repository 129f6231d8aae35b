/*
 * Checks FacebookMgr against the Facebook classes available to the test. Each test starts from a
 * loaded video with its events cleared. It then drives a show, the manager's ad listener (called
 * directly with errors and clicks) and the install check. Timed retries are checked by advancing
 * the main looper's clock, not by sleeping.
 */
package com.ad.adfacebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ad.AdApi;
import com.ad.Events;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class FacebookMgrTest {
	private final Events events = new Events();
	/**
	 * Any Ad will do for the listener calls, since Ad only requires getPlacementId.
	 */
	private final Ad ad = () -> "YOUR_FACEBOOK_PLACEMENT_ID";
	private Activity activity;
	private FacebookMgr mgr;

	@Before
	public void loadVideo() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AdApi.mCallback = events;
		mgr = FacebookMgr.getInstance(activity);
		mgr.InitVideo();
		// The load result is posted to the main looper, so it only arrives once the looper runs.
		shadowOf(Looper.getMainLooper()).idle();
		events.list.clear();
	}

	@Test
	public void showReportsItsEventsAndReloadsAfterClose() {
		mgr.ShowVideo();
		assertFalse(mgr.CanPlay());
		shadowOf(Looper.getMainLooper()).idle();
		mgr.videoAdListener.onAdClicked(ad);
		assertEquals(Arrays.asList("opened", "rewarded", "closed", "available true", "clicked"), events.list);
		assertTrue(mgr.CanPlay());
	}

	@Test
	public void onlyTransientErrorsRetryTheLoadAMinuteLater() {
		List<String> failed = Arrays.asList("failed");
		mgr.videoAdListener.onError(ad, AdError.NO_FILL);
		assertEquals(failed, events.list);
		// NO_FILL is expected to retry the load after 60 seconds: nothing has arrived at 59
		// seconds, and availability arrives once the 60th passes. Code 2002 gets no retry, even
		// after 61 seconds.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(59));
		assertEquals(failed, events.list);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(Arrays.asList("failed", "available true"), events.list);

		events.list.clear();
		mgr.videoAdListener.onError(ad, new AdError(2002, "Cache Error"));
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
		assertEquals(failed, events.list);
	}

	@Test
	public void isInstallDropsEverythingFromTheFirstAmpersand() {
		// Only the part before the first & is looked up, so the app's own package followed by a
		// referrer suffix counts as installed.
		assertTrue(mgr.isInstall(activity, activity.getPackageName() + "&referrer=ad&x=1"));
		assertFalse(mgr.isInstall(activity, "com.not.installed"));
	}
}
