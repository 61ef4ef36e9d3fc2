/*
 * Constants shared by the app: channel and insert type for CoderTools, splash delay, UC SDK ids,
 * and the result codes that ChannelHelper puts into script callback strings.
 */
package com.star.monkey;

public class Config {

	static public final String CHANNEL_NAME = "A-UC";
	
	//insert_type
	static public final String INSERT_TYPE = "MANUAL";
	static final boolean DEBUG_MODE = false;
	/**
	 * Milliseconds that SplashScreen waits before starting the game activity.
	 */
	static final int SPLASH_TIME = 3000;
	
	// 回调状态码
	static final int kPaySuccess = 0;
	static final int kLoginSuccess = 1;
	static final int kLoginFail = 2;
	static final int kLoginCancel = 3;
	static final int kLogoutSuccess = 4;
	static final int kLogoutFail = 5;
	static final int kPayFail = 6;
	static final int kPayCancel = 7;
	
	static final String PaySuccess = "支付成功";
	static final String PayFail = "支付失败";
	static final String PayCancel = "支付取消";
	
	// UC SDK 参数
	static final int GAME_ID = 737948; // UC上创建的应用 ID
	static final int CP_ID = 33851; // 在UC上注册的CP ID
	
}
