/*
 * Checks how VungleMgr maps Vungle's load and play callbacks to the library's events. Each test
 * inits the manager, waits until a placement can play, clears the record and starts one show. That
 * show's callbacks stay queued on the main looper until the test runs it. Later outcomes are fed
 * through the last callbacks Vungle kept.
 */
package com.ad.advungle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.ad.AdApi;
import com.ad.Events;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class VungleMgrTest {
	/**
	 * Placement id passed to the hand-fed callbacks.
	 */
	private static final String PLACEMENT = "YOUR_VUNGLE_PLACEMENT_ID";
	private final Events events = new Events();
	private VungleMgr mgr;

	/** Inits Vungle (again, after the first test: it stays initialised) and shows one video. */
	@Before
	public void initAndShow() {
		AdApi.mCallback = events;
		mgr = VungleMgr.getInstance(Robolectric.buildActivity(Activity.class).setup().get());
		mgr.InitVideo();
		idle();
		assertTrue(mgr.CanPlay());
		events.list.clear();
		mgr.ShowVideo();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void showReportsOpenedRewardedAndClosedThenReloadsThePlacementShown() {
		idle();
		assertEquals(Arrays.asList("opened", "rewarded", "closed", "available true"), events.list);
		assertTrue(mgr.CanPlay());
	}

	@Test
	public void canPlayLoadsWhenNoPlacementIsReady() {
		// Right after the show nothing is playable. CanPlay is expected to start a load, whose
		// availability arrives as a second "available true".
		assertFalse(mgr.CanPlay());
		idle();
		assertEquals(Arrays.asList("opened", "rewarded", "closed", "available true", "available true"), events.list);
	}

	@Test
	public void unsuccessfulViewReportsCloseAndAClickReportsClicked() {
		idle();
		events.list.clear();
		// An unsuccessful view with the call to action clicked: expected to give closed with no
		// reward, then clicked, then a reload.
		Vungle.playCallback.onAdEnd(PLACEMENT, false, true);
		idle();
		assertEquals(Arrays.asList("closed", "clicked", "available true"), events.list);
	}

	@Test
	public void aLoadErrorReportsTheAdUnavailableNotAFailedShow() {
		idle();
		events.list.clear();
		Vungle.loadCallback.onError(PLACEMENT, new VungleException(10));
		assertEquals(Arrays.asList("available false"), events.list);
	}

	@Test
	public void errorsReportShowFailedAndOnlyCode9InitsAgain() {
		idle();
		events.list.clear();
		ShadowLog.reset();
		Vungle.playCallback.onError(PLACEMENT, new VungleException(10));
		idle();
		assertEquals(Arrays.asList("failed"), events.list);
		// The init success log line shows whether the manager called init again; ShadowLog was
		// reset so that earlier inits don't count.
		assertFalse(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("vungle init success")));

		Vungle.playCallback.onError(PLACEMENT, new VungleException(9));
		idle();
		assertEquals(Arrays.asList("failed", "failed"), events.list);
		assertTrue(ShadowLog.getLogs().stream().anyMatch(log -> log.msg.equals("vungle init success")));
	}
}
