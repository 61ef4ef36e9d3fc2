// Stand-in for the UC game SDK (a sign-in and billing service that no registry serves): no screens and no
// server. Login signs in with a fresh session id, pay answers unpaid and exit answers exit, unless a test
// sets another answer in loginAnswer, payAnswer or exitAnswer.
package cn.uc.gamesdk;

import android.app.Activity;
import android.content.Context;

import cn.uc.gamesdk.exception.UCCallbackListenerNullException;
import cn.uc.gamesdk.exception.UCMissActivityException;
import cn.uc.gamesdk.open.GameParamInfo;
import cn.uc.gamesdk.open.OrderInfo;
import cn.uc.gamesdk.open.PaymentInfo;
import cn.uc.gamesdk.open.UCCallbackListener;
import cn.uc.gamesdk.open.UCLogLevel;

import org.json.JSONObject;

import java.util.UUID;

public class UCGameSdk {
	private static UCGameSdk sdk = new UCGameSdk();

	public GameParamInfo params;
	public UCCallbackListener<String> logoutListener;
	public int loginAnswer = 0; // 0 signed in, -600 login screen closed, -2 failed
	public int payAnswer = -500; // unpaid; 0 paid
	public int exitAnswer = -702; // exit; -703 continue
	public PaymentInfo payment;
	public String extendDataType;
	public JSONObject extendData;
	public boolean floatButtonShown;
	public double floatButtonX, floatButtonY;
	private String sid;

	public static UCGameSdk defaultSdk() {
		return sdk;
	}

	/** For tests: a new SDK, not initialised and with nobody signed in. */
	public static void reset() {
		sdk = new UCGameSdk();
	}

	private static void check(Object listener, Object activity) throws UCCallbackListenerNullException, UCMissActivityException {
		if (listener == null) throw new UCCallbackListenerNullException();
		if (activity == null) throw new UCMissActivityException();
	}

	public void setLogoutNotifyListener(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
		logoutListener = listener;
	}

	public void initSdk(Context context, UCLogLevel level, boolean debug, GameParamInfo params,
			UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCMissActivityException {
		check(listener, context);
		this.params = params;
		listener.callback(0, "init ok");
	}

	public void login(UCCallbackListener<String> listener) throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
		if (params == null) {
			listener.callback(-10, "not initialised");
			return;
		}
		if (loginAnswer == 0) sid = UUID.randomUUID().toString();
		listener.callback(loginAnswer, "login");
	}

	public String getSid() {
		return sid;
	}

	public void pay(PaymentInfo payment, UCCallbackListener<OrderInfo> listener) throws UCCallbackListenerNullException {
		if (listener == null) throw new UCCallbackListenerNullException();
		if (params == null) {
			listener.callback(-10, null);
			return;
		}
		this.payment = payment;
		listener.callback(payAnswer, payAnswer == 0 ? new OrderInfo() : null);
	}

	public void submitExtendData(String type, JSONObject data) {
		extendDataType = type;
		extendData = data;
	}

	public void createFloatButton(Activity activity) {
		floatButtonShown = false;
	}

	public void showFloatButton(Activity activity, double x, double y) {
		floatButtonShown = true;
		floatButtonX = x;
		floatButtonY = y;
	}

	public void logout() {
		boolean signedIn = sid != null;
		sid = null;
		logoutListener.callback(signedIn ? 0 : -2, signedIn ? "logout" : "nobody signed in");
	}

	public void exitSDK(Activity activity, UCCallbackListener<String> listener) throws UCCallbackListenerNullException, UCMissActivityException {
		check(listener, activity);
		listener.callback(exitAnswer, "exit dialog");
	}
}
