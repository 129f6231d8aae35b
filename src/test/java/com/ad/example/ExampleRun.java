package com.ad.example;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

/** Runs the example app under Robolectric (mvn test -Dtest=ExampleRun); a run, not a test. */
@RunWith(RobolectricTestRunner.class)
public class ExampleRun {
	@Test
	public void run() throws InterruptedException {
		ShadowLog.stream = System.out;
		ExampleActivity activity = Robolectric.buildActivity(ExampleActivity.class).setup().get();
		// The library starts Facebook, Vungle and Unity about five seconds apart
		for (int i = 0; i < 22; i++) {
			Thread.sleep(500);
			shadowOf(Looper.getMainLooper()).idle();
		}
		for (int click = 1; click <= 4; click++) {
			System.out.println("--- click " + click + " on \"Show video\"");
			activity.showVideo.performClick();
			shadowOf(Looper.getMainLooper()).idle();
		}
	}
}
