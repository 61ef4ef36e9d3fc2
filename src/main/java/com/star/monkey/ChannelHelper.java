/*
 * Connects the game's script side to the UC game SDK for initialization, login, payment, role-data
 * submission, the floating button, logout and exit. Results return to the game in two ways:
 * through monkey_android.instance's loginCallback and payCallback, or as script strings passed to
 * executionJavaScriptCode. monkey_android.instance must already be set, which its onCreate does,
 * before any SDK callback fires. The static initFailures counter is shared by every call to
 * initSDK, and the login and pay callbacks call initSDK again when the SDK reports it is not
 * initialized.
 */
package com.star.monkey;

import android.annotation.SuppressLint;
import android.app.Activity;

import cn.uc.gamesdk.UCGameSdk;
import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;
import cn.uc.gamesdk.open.UCOrientation;

import org.json.JSONObject;

@SuppressLint("DefaultLocale") public class ChannelHelper {

	UCGameSdk sdk = UCGameSdk.defaultSdk();	
	static Activity mainAct = null;
	/**
	 * Counted across the whole process and never reset, so the retry limit covers every initSDK
	 * call, including those started from login or pay.
	 */
	static int initFailures = 0;
	
	/**
	 * Fills GameParamInfo from Config.GAME_ID and server 0, registers the logout listener, then
	 * starts an asynchronous init; exceptions are swallowed, so the caller gets no failure signal.
	 */
	static public void initSDK(final Activity act) {

		GameParamInfo gpi = new GameParamInfo();
		gpi.setGameId(Config.GAME_ID);
		gpi.setServerId(0); // 设置划分的区服ID
        try {
        	gpi.setOrientation(UCOrientation.PORTRAIT);
        	// Registered again on every call, so each retry installs the same static listener once
        	// more.
        	UCGameSdk.defaultSdk().setLogoutNotifyListener(logoutListener);
			UCGameSdk.defaultSdk().initSdk(act, UCLogLevel.DEBUG, false, gpi, 
					new UCCallbackListener<String>() {
						public void callback(int code, String msg) {
							System.out.println("msg:" + msg);
							switch (code) {
							case -100: // 初始化失败，最多重试3次
								// The pre-increment allows three retries: failures 1, 2 and 3 call
								// initSDK again, and the fourth failure makes the counter 4 and
								// stops retrying.
								if (++initFailures <= 3) ChannelHelper.initSDK(act);
								break;
							default:
								break;
							}
						}
			});
		} catch (UCCallbackListenerNullException e) {
		} catch (Exception e) {
		}
	}
	
	static public void login(final Activity act) {
		
		// The SDK login call is posted to the activity's UI thread, so login returns at once and
		// the outcome arrives only in the callback below.
		act.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				
				try {
					UCGameSdk.defaultSdk().login(new UCCallbackListener<String>() {

						@Override
						public void callback(int code, String msg) {
							
							switch (code) {
							case -600: // 登录界面关闭，检查是否已登录
								// A closed login screen counts as a cancel only when the SDK holds
								// no session id; a non-empty sid sends nothing.
								String isLogined = UCGameSdk.defaultSdk().getSid();
								System.out
										.println("isLogined is :" + isLogined);
								if (isLogined != null && !isLogined.isEmpty()) {
									// 已登录
								} else {
									// The format has a single %d, so with kLoginCancel = 3 the
									// string is "anysdkHelper.onUserActionResult(null, 3)" and
									// String.format ignores the extra argument.
									String loginCancelMsg = String
											.format("anysdkHelper.onUserActionResult(null, %d)",
													Config.kLoginCancel, "login cancel");
									executionJavaScriptCode(loginCancelMsg);
								}
								break;
							case -10:
								// 未初始化，重新初始化
								ChannelHelper.initSDK(act);
								break;
							case -2:
								// 登录失败,处理登录失败的结果。
								String loginFailMsg = String
										.format("anysdkHelper.onUserActionResult(null, %d)",
												Config.kLoginFail, "login fail");
								executionJavaScriptCode(loginFailMsg);
								break;
							case 0:
								// On success the sid goes to the game through loginCallback, and
								// the floating button is shown after every successful login.
								String sid = UCGameSdk.defaultSdk().getSid();// 取登录态sid
								monkey_android.instance.loginCallback(sid);
								// 显示悬浮按钮
								showToolBar();
								System.out.println("*********login_info**********" + sid);
								break;
							default:
							}
						}
					});
				} catch (UCCallbackListenerNullException e) {
					
				} 
			}
		});
	}
	
    static public void loginInfo() {
		String sid = UCGameSdk.defaultSdk().getSid();// 取登录态sid
		System.out.println("*********login_info**********" + sid);
	}
	
    /**
     * payInfo must hold at least seven comma-separated fields in this order: roleId, roleName,
     * grade, amount, notifyUrl, transactionNumCP, customInfo. For example,
     * "1001,Hero,10,6.0,url,order1,x" sets an amount of 6.0f. Fewer fields throw
     * ArrayIndexOutOfBoundsException, and a non-numeric amount throws NumberFormatException;
     * neither is caught here.
     */
    static public void pay(final Activity act, final String payInfo) {
		
    	String[] payInfoArr = payInfo.split(",");
    	String roleID = payInfoArr[0];
		String roleName = payInfoArr[1];
		String grade = payInfoArr[2];
		String amount = payInfoArr[3];
		String notifyUrl = payInfoArr[4];
		String transactionNumCP = payInfoArr[5];
		String customInfo = payInfoArr[6];
		
		PaymentInfo pInfo = new PaymentInfo();
		pInfo.setRoleId(roleID); // 设置角色信息
		pInfo.setRoleName(roleName); // 设置角色信息
		pInfo.setGrade(grade); // 设置角色信息
		pInfo.setAmount(Float.parseFloat(amount)); // 设置支付金额
		pInfo.setNotifyUrl(notifyUrl); // 设置游戏方服务器支付回调地址(充值通知地址)
		pInfo.setTransactionNumCP(transactionNumCP); // 设置游戏方订单号
		pInfo.setCustomInfo(customInfo); // 设置游戏自定义信息
		pInfo.setServerId(0);

		try {
			UCGameSdk.defaultSdk().pay(pInfo,
					new UCCallbackListener<OrderInfo>() {

						public void callback(int statusCode, OrderInfo orderInfo) {
							// After -10 the SDK is initialized again, but the payment is not
							// retried.
							if (statusCode == -10) {// 未初始化
								ChannelHelper.initSDK(act);
							}
							// Only status 0 is reported to the game; every other status sends
							// nothing back.
							if (statusCode == 0) {
								//付款成功
								monkey_android.instance.payCallback();
							}
						}
			});
		} catch (UCCallbackListenerNullException e) {
		}
	}

	/**
	 * extData needs six comma-separated fields: roleId, roleName, roleLevel, zoneId, zoneName,
	 * roleCTime. The split runs outside the try, so too few fields throw to the caller, while JSON
	 * and SDK errors are swallowed.
	 */
	static public void submitExtendData(final String extData) {
		
		String[] extDataList = extData.split(",");
    	String roleId = extDataList[0];
		String roleName = extDataList[1];
		String roleLevel = extDataList[2];
		String zoneId = extDataList[3];
		String zoneName = extDataList[4];
		String roleCTime = extDataList[5];
		
		System.out.println("*********游戏扩展数据**********");
		
		System.out.println(roleId);
		System.out.println(roleName);
		System.out.println(roleLevel);
		System.out.println(zoneId);
		System.out.println(zoneName);
		System.out.println("*********************");
		try {
			// Every value is stored as a string, including level and creation time.
			JSONObject jsonExData = new JSONObject();
			jsonExData.put("roleId", roleId);
			jsonExData.put("roleName", roleName);
			jsonExData.put("roleLevel", roleLevel);
			jsonExData.put("zoneId", zoneId);
			jsonExData.put("zoneName", zoneName);
			jsonExData.put("roleCTime", roleCTime);
			
			UCGameSdk.defaultSdk().submitExtendData("loginGameRole", jsonExData);
		} catch (Exception e) {
		}
	}

    @SuppressWarnings("deprecation") 
	static public void showToolBar() {
		monkey_android.instance.runOnUiThread(new Runnable() {

			public void run() {
				
				UCGameSdk.defaultSdk().createFloatButton(monkey_android.instance);
				UCGameSdk.defaultSdk().showFloatButton(monkey_android.instance, 100, 50);
			}
		});
	}

	/**
	 * 切换账号
	 */
	static public void logout() {
		// The outcome is delivered asynchronously to logoutListener, which initSDK registers.
		UCGameSdk.defaultSdk().logout();
	}
	
	/**
	 * 退出
	 */
	static public void exitSDK(final Activity act) {
		try {
			// The SDK shows its exit flow. -703 keeps the game running. -702 stops the engine,
			// finishes the activity and then ends the process with System.exit(0).
			UCGameSdk.defaultSdk().exitSDK(act,
					new UCCallbackListener<String>() {

						@Override
						public void callback(int statusCode, String msg) {
							if (-703 == statusCode) {
								// 继续游戏
							} else if (-702 == statusCode) {
								// 退出游戏及SDK界面，在这里执行游戏的退出操作
								monkey_android.instance.gameEngine.game_engine_onStop();
								monkey_android.instance.finish();
								System.exit(0);
							}
						}
					});
		} catch (UCCallbackListenerNullException e) {
			e.printStackTrace();
		} catch (UCMissActivityException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Maps status 0 to kLogoutSuccess (4) and -2 to kLogoutFail (5); for example, success sends
	 * "anysdkHelper.onUserActionResult(null, 4)". Other codes are ignored.
	 */
	static UCCallbackListener<String> logoutListener = new UCCallbackListener<String>() {
		@Override
		public void callback(int statusCode, String msg) {
			switch (statusCode) {
			case 0:
				String logoutSuccessMsg = String
						.format("anysdkHelper.onUserActionResult(null, %d)",
								Config.kLogoutSuccess);
				executionJavaScriptCode(logoutSuccessMsg);
				break;
			case -2:
				String logoutFailMsg = String
						.format("anysdkHelper.onUserActionResult(null, %d)",
								Config.kLogoutFail);
				executionJavaScriptCode(logoutFailMsg);
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Hands the script text to the engine's "executionJavaScriptCode" interface, so it needs
	 * monkey_android.instance and its gameEngine to be non-null.
	 */
	static public void executionJavaScriptCode(String msg) {
		monkey_android.instance.gameEngine.callEgretInterface("executionJavaScriptCode", msg);
	}

}
