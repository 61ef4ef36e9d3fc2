/*
 * Drives the whole app through Robolectric: each test resets the SDK singleton, builds and starts
 * the game activity, and keeps the SDK and engine that activity ended up with. The game's script
 * side is played by engine.callFromGame, and the app's replies are read back from engine.received,
 * newest last. SDK outcomes are chosen by setting loginAnswer, payAnswer or exitAnswer before a
 * call. exitStatus catches System.exit so exit paths can be checked without ending the JVM.
 */
package com.star.monkey;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCOrientation;

import org.egret.egretframeworknative.engine.EgretGameEngine;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.security.Permission;
import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The app as it joins itself, the game played through the engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private UCGameSdk sdk;
	private ActivityController<monkey_android> controller;
	private monkey_android game;
	private EgretGameEngine engine;

	@Before
	public void start() {
		// Resetting first gives each test an SDK with no params and nobody signed in; it must
		// precede building the activity, because defaultSdk() is read here and the activity is
		// expected to initialise that same instance.
		UCGameSdk.reset();
		sdk = UCGameSdk.defaultSdk();
		controller = Robolectric.buildActivity(monkey_android.class).setup();
		game = controller.get();
		engine = game.gameEngine;
	}

	private String lastReceived() {
		// Valid only once something has been sent: on an empty list the index is -1 and get
		// throws.
		return engine.received.get(engine.received.size() - 1);
	}

	private interface Call {
		void run() throws Exception;
	}

	/** Runs call with System.exit trapped; answers the status that it exited with, or null. */
	private static Integer exitStatus(Call call) throws Exception {
		final Integer[] status = {null};
		SecurityManager old = System.getSecurityManager();
		System.setSecurityManager(new SecurityManager() {
			// Left empty so every other permission check passes; only exits are stopped, and the
			// finally block can put the old manager back.
			public void checkPermission(Permission permission) {
			}

			public void checkExit(int code) {
				status[0] = code;
				throw new SecurityException("exit " + code);
			}
		});
		// callFromGame invokes by reflection, so the SecurityException from checkExit arrives
		// wrapped in InvocationTargetException; a direct call such as onKeyDown throws it bare.
		// Either way the call stops at the exit and the recorded status is returned.
		try {
			call.run();
		} catch (SecurityException | InvocationTargetException trapped) {
		} finally {
			System.setSecurityManager(old);
		}
		return status[0];
	}

	@Test
	public void splashShowsItsLayoutThenStartsTheGame() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		View shown = ((ViewGroup) splash.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(0xFF2E7D32, ((ColorDrawable) shown.getBackground()).getColor());
		// Idling to 100 ms short of SPLASH_TIME must start nothing; the further 100 ms brings the
		// total to exactly SPLASH_TIME, by which the game activity must be started and the splash
		// finishing.
		ShadowLooper.idleMainLooper(Config.SPLASH_TIME - 100, TimeUnit.MILLISECONDS);
		assertNull(shadowOf(splash).getNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(monkey_android.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void gameStartInitsTheSdkAndHandsTheEngineItsParts() {
		assertEquals(Config.GAME_ID, sdk.params.gameId);
		assertEquals(0, sdk.params.serverId);
		assertEquals(UCOrientation.PORTRAIT, sdk.params.orientation);
		assertSame(ChannelHelper.logoutListener, sdk.logoutListener);
		assertTrue(game.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((game.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		assertEquals(new File(game.getFilesDir(), "egret").getAbsolutePath(), engine.options.get("egret.runtime.egretRoot"));
		assertEquals("local", engine.options.get("egret.runtime.gameId"));
		assertEquals("http://user.game-server.example:8088/user/m/u/", engine.options.get("egret.runtime.loaderUrl"));
		assertEquals("", engine.options.get("egret.runtime.updateUrl"));
		assertEquals(true, engine.options.get("customLoading"));
		assertEquals(new HashSet<String>(Arrays.asList("GetNativeInfo", "NativeLogin", "NativePay", "NativeSubmit", "NativeEndGame")),
				engine.interfaces.keySet());
		assertEquals("running", engine.state);
		View shown = ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0);
		// The engine's view has replaced the loading view as the content's first child and holds
		// the loading view inside it.
		assertSame(engine.game_engine_get_view(), shown);
		assertSame(engine.loadingView, ((ViewGroup) shown).getChildAt(0));
		assertEquals("\u68c0\u67e5\u66f4\u65b0...", ((GameLoadingView) engine.loadingView).tv.getText().toString());
	}

	@Test
	public void loadingViewMovesTheBarAndSetsTheText() {
		GameLoadingView loading = (GameLoadingView) engine.loadingView;
		loading.onProgress(40.5f);
		// A progress of 40.5 must show as 40 on the bar, the fraction dropped; an update progress
		// of 30 must show as 60% in the text.
		assertEquals(40, loading.bar.getProgress());
		loading.onGameZipUpdateProgress(30f);
		assertEquals("\u6b63\u5728\u66f4\u65b0: 60%", loading.tv.getText().toString());
		loading.onEnterGame();
		assertEquals(View.INVISIBLE, loading.bar.getVisibility());
		assertEquals("\u6e38\u620f\u8d44\u6e90\u52a0\u8f7d\u4e2d...", loading.tv.getText().toString());
	}

	@Test
	public void getNativeInfoEntersTheGameAndSendsChannelDeviceAndVersion() throws Exception {
		shadowOf((TelephonyManager) game.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		engine.callFromGame("GetNativeInfo", "");
		assertEquals("\u6e38\u620f\u8d44\u6e90\u52a0\u8f7d\u4e2d...", ((GameLoadingView) engine.loadingView).tv.getText().toString());
		// The reply joins channel name, device id and bundle version with &&, the same values
		// CoderToolsTest expects from getChannelName, getDeviceId and getBundleVersion.
		assertEquals("SendNativeInfo A-UC&&860000000000001&&1.0", lastReceived());
	}

	@Test
	public void loginSignsInAndShowsTheFloatButton() throws Exception {
		engine.callFromGame("NativeLogin", "");
		assertNotNull(sdk.getSid());
		assertEquals("NativeLoginCalback " + sdk.getSid(), lastReceived());
		assertTrue(sdk.floatButtonShown);
	}

	@Test
	public void loginClosedFailedAndNotInitialised() throws Exception {
		// Each answer set here is what the next login reports: -600 must reach the game as result
		// 3 and -2 as result 2.
		sdk.loginAnswer = -600;
		engine.callFromGame("NativeLogin", "");
		assertEquals("executionJavaScriptCode anysdkHelper.onUserActionResult(null, 3)", lastReceived());
		sdk.loginAnswer = -2;
		engine.callFromGame("NativeLogin", "");
		assertEquals("executionJavaScriptCode anysdkHelper.onUserActionResult(null, 2)", lastReceived());
		sdk.loginAnswer = 0;
		engine.callFromGame("NativeLogin", "");
		int count = engine.received.size();
		sdk.loginAnswer = -600; // closed while signed in: nothing for the game
		engine.callFromGame("NativeLogin", "");
		assertEquals(count, engine.received.size());
		// The fresh SDK has no params, so its login answers -10; the app must then initialise the
		// new defaultSdk() with GAME_ID, which the old sdk field would not show.
		UCGameSdk.reset();
		engine.callFromGame("NativeLogin", "");
		assertEquals(Config.GAME_ID, UCGameSdk.defaultSdk().params.gameId);
	}

	@Test
	public void payHandsTheOrderToTheSdkAndTellsTheGameOnlyWhenPaid() throws Exception {
		// Seven comma-separated fields: the fourth, 6.5, is the amount, and the other six map in
		// order onto the string fields checked below.
		String order = "r1,Hero,12,6.5,http://pay.example/notify,T100,gift";
		int count = engine.received.size();
		engine.callFromGame("NativePay", order);
		PaymentInfo payment = sdk.payment;
		assertEquals(Arrays.asList("r1", "Hero", "12", "http://pay.example/notify", "T100", "gift"), Arrays.asList(payment.roleId,
				payment.roleName, payment.grade, payment.notifyUrl, payment.transactionNumCP, payment.customInfo));
		assertEquals(6.5f, payment.amount, 0f);
		assertEquals(count, engine.received.size());
		sdk.payAnswer = 0;
		engine.callFromGame("NativePay", order);
		// Only a paid answer of 0 sends anything, and its message after the space is empty.
		assertEquals("NativePayCalback ", lastReceived());
		UCGameSdk.reset();
		engine.callFromGame("NativePay", order);
		assertEquals(Config.GAME_ID, UCGameSdk.defaultSdk().params.gameId);
	}

	@Test
	public void submitHandsTheRoleToTheSdkAsJson() throws Exception {
		engine.callFromGame("NativeSubmit", "r1,Hero,12,3,Zone3,1480000000");
		assertEquals("loginGameRole", sdk.extendDataType);
		JSONObject role = sdk.extendData;
		assertEquals(6, role.length());
		assertEquals(Arrays.asList("r1", "Hero", "12", "3", "Zone3", "1480000000"), Arrays.asList(role.getString("roleId"),
				role.getString("roleName"), role.getString("roleLevel"), role.getString("zoneId"),
				role.getString("zoneName"), role.getString("roleCTime")));
	}

	@Test
	public void endGameExitsWithZero() throws Exception {
		assertEquals(Integer.valueOf(0), exitStatus(() -> engine.callFromGame("NativeEndGame", "")));
	}

	@Test
	public void backKeyExitChoiceStopsTheEngineFinishesAndExits() throws Exception {
		// The default exit answer, -702, chooses exit: besides exiting with 0, the engine must be
		// stopped and the activity finishing.
		assertEquals(Integer.valueOf(0), exitStatus(() -> game.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK))));
		assertEquals("stopped", engine.state);
		assertTrue(game.isFinishing());
	}

	@Test
	public void backKeyContinueGoesOnAndOtherKeysAreTheActivitys() throws Exception {
		// -703 chooses to continue: nothing exits, the engine keeps running and the activity
		// stays.
		sdk.exitAnswer = -703;
		// The back key must still be consumed (true); an AssertionError here is not caught by
		// exitStatus, so a failure still fails the test.
		assertNull(exitStatus(() -> assertTrue(game.onKeyDown(KeyEvent.KEYCODE_BACK,
				new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)))));
		assertEquals("running", engine.state);
		assertFalse(game.isFinishing());
		assertFalse(game.onKeyDown(KeyEvent.KEYCODE_A, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
	}

	@Test
	public void engineFollowsPauseAndResume() {
		controller.pause();
		assertEquals("paused", engine.state);
		controller.resume();
		assertEquals("running", engine.state);
	}

	@Test
	public void logoutTellsTheGameSuccessOrFailure() throws Exception {
		engine.callFromGame("NativeLogin", "");
		// Signed in just before, so this logout must reach the game as result 4; the second finds
		// nobody signed in and must give result 5.
		ChannelHelper.logout();
		assertEquals("executionJavaScriptCode anysdkHelper.onUserActionResult(null, 4)", lastReceived());
		ChannelHelper.logout();
		assertEquals("executionJavaScriptCode anysdkHelper.onUserActionResult(null, 5)", lastReceived());
	}
}
