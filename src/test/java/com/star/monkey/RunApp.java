/*
 * Starts the app the way a launcher would and prints what results, asserting nothing. The launch
 * intent comes from the package manager and the splash activity it names is built. The main looper
 * is then idled for SPLASH_TIME so the splash starts the next activity, which is built from the
 * intent it sent. Its engine's screen text, options and interface names are printed.
 */
package com.star.monkey;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.star.monkey.uc.R;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.robolectric.Shadows.shadowOf;

/** The start: Robolectric, the app's host here, launches the app as Android does. No test. */
@RunWith(RobolectricTestRunner.class)
public class RunApp {
	@Test
	public void run() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		ShadowLooper.idleMainLooper(Config.SPLASH_TIME, TimeUnit.MILLISECONDS);
		Intent next = shadowOf(splash).getNextStartedActivity();
		// asSubclass throws ClassCastException if the activity the splash started is not a
		// monkey_android.
		monkey_android game = Robolectric.buildActivity(
				Class.forName(next.getComponent().getClassName()).asSubclass(monkey_android.class), next).setup().get();
		EgretGameEngine engine = game.gameEngine;
		System.out.println("screen: " + ((TextView) engine.game_engine_get_view().findViewById(R.id.textView)).getText());
		System.out.println("engine options: " + engine.options);
		System.out.println("runtime interfaces: " + engine.interfaces.keySet());
	}
}
