/*
 * Checks how UnityMgr turns Unity Ads callbacks into the library's events. One test runs a real
 * show through the main looper; the other feeds finish states and errors to UnityAds.listener by
 * hand.
 */
package com.ad.adunity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ad.AdApi;
import com.ad.Events;
import com.unity3d.ads.UnityAds;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class UnityMgrTest {
	private final Events events = new Events();
	private UnityMgr mgr;

	@Before
	public void init() {
		AdApi.mCallback = events;
		mgr = UnityMgr.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
		mgr.InitVideo();
		shadowOf(Looper.getMainLooper()).idle();
		events.list.clear();
	}

	@Test
	public void showReportsOpenedRewardedAndClosedAndIsReadyAgainAfterItFinishes() {
		mgr.ShowVideo();
		// The placement stays unready from the show until the posted finish makes it ready again.
		assertFalse(mgr.CanPlay());
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Arrays.asList("opened", "rewarded", "closed", "available true"), events.list);
		assertTrue(mgr.CanPlay());
	}

	@Test
	public void skippedAndErrorReportCloseCompletedRewardsAndClosesAndAnErrorFailsTheShow() {
		// UnityAds.listener is the listener the manager handed to initialize, so these calls reach
		// the manager at once, with no looper run needed.
		UnityAds.listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.SKIPPED);
		UnityAds.listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.ERROR);
		UnityAds.listener.onUnityAdsFinish("rewardedVideo", UnityAds.FinishState.COMPLETED);
		UnityAds.listener.onUnityAdsError(UnityAds.UnityAdsError.SHOW_ERROR, "show error");
		// SKIPPED and ERROR each give only closed, COMPLETED gives rewarded then closed, and
		// SHOW_ERROR gives failed.
		assertEquals(Arrays.asList("closed", "closed", "rewarded", "closed", "failed"), events.list);
	}
}
