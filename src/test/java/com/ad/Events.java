/*
 * Records each callback from the library's listener as a short string, in arrival order, so tests
 * can compare a whole sequence or count one kind. Each callback appends a fixed word, and
 * availability also carries its flag, as "available true".
 */
package com.ad;

import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.RewardedVideoListener;

import java.util.ArrayList;
import java.util.List;

/** The app's listener in the tests: records, in order, each callback that reaches it. */
public class Events implements RewardedVideoListener {
	/**
	 * Public and mutable: tests clear it after setup so they only assert the events that follow.
	 */
	public final List<String> list = new ArrayList<>();

	public void onRewardedVideoAdOpened() { list.add("opened"); }

	public void onRewardedVideoAdClosed() { list.add("closed"); }

	public void onRewardedVideoAvailabilityChanged(boolean available) { list.add("available " + available); }

	public void onRewardedVideoAdRewarded(Placement placement) { list.add("rewarded"); }

	public void onRewardedVideoAdShowFailed(IronSourceError error) { list.add("failed"); }

	public void onRewardedVideoAdClicked(Placement placement) { list.add("clicked"); }

	public long count(String event) {
		return list.stream().filter(event::equals).count();
	}
}
