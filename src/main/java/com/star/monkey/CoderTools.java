/*
 * Static helpers that report device, package, channel and network facts to the game and open URLs.
 * Each one takes an Activity or Context for system services or reads Config constants, and returns
 * a string. Lookups that cannot run return an empty or placeholder string.
 */
package com.star.monkey;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;
import android.util.Log;

public class CoderTools {
	// 获取插页
	public static String getThirdPartySDKInsertType() {
		return Config.INSERT_TYPE;
	}
	//获取渠道号
	public static String getChannelName(){
		return Config.CHANNEL_NAME;
	}
	//获取包名
	public static String getBundleId(Activity act){
		return act.getPackageName();
	}
	//获取设备型号
	public static String getDeviceModel(){
		return android.os.Build.MODEL;
	}
	//获取设备ID
	public static String getDeviceId(Activity act){
	    TelephonyManager telephonyManager = (TelephonyManager) act.getSystemService(Context.TELEPHONY_SERVICE);
		// String.valueOf turns a null id into the text "null" instead of returning null.
		return String.valueOf(telephonyManager.getDeviceId());
	}
	//获取MAC地址
	public static String getMacAddress(Activity act){
		// Stays empty when the Wi-Fi service is unavailable.
		String macAddress= "";
        WifiManager wifiManager = (WifiManager) act.getSystemService(Context.WIFI_SERVICE); 
        if (wifiManager != null) {
        	macAddress = wifiManager.getConnectionInfo().getMacAddress();
        }
        return macAddress;
	}
	//获取APK版本
	public static String getBundleVersion(Activity act){
        //获取包管理器
		PackageManager pm = act.getPackageManager();
		// Returned empty if the package lookup throws NameNotFoundException.
		String versionName = "";
		//获取包信息
	    try {
			PackageInfo info = pm.getPackageInfo(act.getPackageName(), 0);
			//获取版本号
	        versionName = info.versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
	    return versionName;
	}
	//获取OS版本
	public static String getOSVersion(){
        return android.os.Build.VERSION.RELEASE;
	}
	//跳转url
	public static void openURL(Activity act, String url){
	     // Builds a VIEW intent from the parsed URI; startActivity throws
	     // ActivityNotFoundException when nothing can handle it.
	     Intent intent = new Intent();
	     intent.setAction("android.intent.action.VIEW");
	     Uri content_url = Uri.parse(url);
	     intent.setData(content_url);
	     act.startActivity(intent);
	}
	//获取网络类型
	public static String getNetworkType(Context context) {

		// A connected Wi-Fi network gives "WiFi" and a connected mobile network gives "MOBILE".
		// Any other connected type leaves "". No active or connected network gives "UNKNOW". Type
		// names are matched case-insensitively.
		String networkType = "";
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = manager.getActiveNetworkInfo();

		if (networkInfo != null && networkInfo.isConnected()) { 
			String type = networkInfo.getTypeName();

			if (type.equalsIgnoreCase("WIFI")) {
				Log.v("network_type", "当前网络为WiFi！");
				networkType = "WiFi";
			} else if (type.equalsIgnoreCase("MOBILE")){
				Log.v("network_type", "当前网络为Mobile！");
				networkType = "MOBILE";
			}
		} else {
			Log.v("network_type", "未检测到网络类型！");
			networkType = "UNKNOW";
		}
		return networkType;
	}
}
