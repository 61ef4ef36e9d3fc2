/*
 * Checks the device, app and network facts that CoderTools reads through the activity, with
 * Robolectric shadows supplying the telephony device id, the Wi-Fi MAC address and the active
 * network. Each test gets a fresh activity from start; networkTypeWith installs a network and asks
 * for its type, and connected builds a connected network with a chosen type and type name.
 */
package com.star.monkey;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;
import org.robolectric.util.ReflectionHelpers;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Device facts and opening a URL, asked of the game's activity. */
@RunWith(RobolectricTestRunner.class)
public class CoderToolsTest {
	private monkey_android act;

	@Before
	public void start() {
		act = Robolectric.buildActivity(monkey_android.class).setup().get();
	}

	@Test
	public void deviceFacts() {
		// The shadows are filled before any CoderTools call, so the id and MAC address asserted
		// below are what the calls find.
		shadowOf((TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
		WifiInfo wifi = ShadowWifiInfo.newInstance();
		shadowOf(wifi).setMacAddress("0a:1b:2c:3d:4e:5f");
		shadowOf((WifiManager) act.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifi);
		assertEquals("MANUAL", CoderTools.getThirdPartySDKInsertType());
		assertEquals("A-UC", CoderTools.getChannelName());
		assertEquals("com.star.monkey.uc", CoderTools.getBundleId(act));
		assertEquals(Build.MODEL, CoderTools.getDeviceModel());
		assertEquals("860000000000001", CoderTools.getDeviceId(act));
		assertEquals("0a:1b:2c:3d:4e:5f", CoderTools.getMacAddress(act));
		assertEquals("1.0", CoderTools.getBundleVersion(act));
		assertEquals(Build.VERSION.RELEASE, CoderTools.getOSVersion());
	}

	private String networkTypeWith(NetworkInfo network) {
		shadowOf((ConnectivityManager) act.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(network);
		return CoderTools.getNetworkType(act);
	}

	private static NetworkInfo connected(int type, String typeName) {
		NetworkInfo network = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, type, 0, true,
				NetworkInfo.State.CONNECTED);
		// newInstance takes no type name, so the field behind getTypeName is set by reflection;
		// the expected results don't echo it, as WIFI must come back as WiFi.
		ReflectionHelpers.setField(network, "mTypeName", typeName);
		return network;
	}

	@Test
	public void networkTypeIsWifiMobileOrUnknown() {
		assertEquals("WiFi", networkTypeWith(connected(ConnectivityManager.TYPE_WIFI, "WIFI")));
		assertEquals("MOBILE", networkTypeWith(connected(ConnectivityManager.TYPE_MOBILE, "MOBILE")));
		// No active network (null) must give UNKNOW.
		assertEquals("UNKNOW", networkTypeWith(null));
	}

	@Test
	public void openUrlStartsAViewIntent() {
		CoderTools.openURL(act, "http://game.example/news");
		// The shadow records started intents rather than launching them; this returns the oldest,
		// or null if none was started.
		Intent started = shadowOf(act).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(Uri.parse("http://game.example/news"), started.getData());
	}
}
