/*
 * Starts the launcher activity under Robolectric, advances the main looper by 2 s, and builds
 * whatever activity it started next. It then gives background work about 2 s of real time, running
 * the main looper after each 100 ms sleep. Finally it prints the screen's class name and every
 * visible non-empty text, found by walking the view tree.
 */
package com.belvinor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belvinor.activity.SplashActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not part of the suite: starts the launcher activity under Robolectric against the server named
 * by shosho.server and prints the screen it reaches (see README).
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

	@Test
	public void launch() throws Exception {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Assumes the splash screen started an activity within those 2 s. If it did not, intent is
		// null and the next line throws.
		Intent intent = shadowOf(splash).getNextStartedActivity();
		Activity screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent)
				.setup().get();
		// Real sleeps let requests on other threads complete, and each idle then runs the
		// callbacks they posted to the main looper.
		for (int i = 0; i < 20; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		StringBuilder texts = new StringBuilder();
		collect(screen.getWindow().getDecorView(), texts);
		System.out.println("Screen reached: " + screen.getClass().getSimpleName() + texts);
	}

	private static void collect(View view, StringBuilder texts) {
		// An invisible or gone view hides its whole subtree, so its children are skipped as well.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).length() > 0) {
			texts.append("\n  ").append(((TextView) view).getText());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collect(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
