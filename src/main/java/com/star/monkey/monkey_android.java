/*
 * Main activity that hosts the Egret engine. onCreate stores the static instance that
 * ChannelHelper relies on, starts SDK init, builds the engine and loading view, and calls
 * gameStart. gameStart fills the engine options, registers the named native interfaces the script
 * calls, starts the engine and replaces the content with the engine's view. Script requests for
 * login, pay, submit and exit are routed to ChannelHelper, and results come back through
 * loginCallback and payCallback. Pause and resume are forwarded to the engine, and Back opens the
 * SDK exit flow.
 */
package com.star.monkey;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.io.File;
import java.util.HashMap;

import org.egret.egretframeworknative.engine.EgretGameEngine;

public class monkey_android extends Activity {

	private GameLoadingView loadingView;
	private boolean bUsingPlugin = false;

	private static final String EGRET_ROOT = "egret";
	private static final String EGRET_PUBLISH_ZIP = "game_code_161108171159.zip";
	
	// 游戏加载地址,由setLoaderUrl按模式设置
	private String loaderUrl;
	
	//游戏的更新地址
	private String updateUrl;
	
	private String gameId;
	private String egretRoot;
	protected static final String TAG = "monkey_android";
	public static monkey_android instance;

	public EgretGameEngine gameEngine;
	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before initSDK, because SDK callbacks reach the engine through this static field.
		instance = this;
		
		ChannelHelper.initSDK(this);
		
		// Window features must be requested before the first setContentView, which happens below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
		gameEngine = new EgretGameEngine();
		loadingView = new GameLoadingView(this);
		setContentView(loadingView);
		gameStart();
	}

	public void gameStart(){
		loadingView.tv.setText("\u68c0\u67e5\u66f4\u65b0..."); // 检查更新...
		egretRoot = new File(this.getFilesDir(), EGRET_ROOT).getAbsolutePath();
		gameId = "local";
		//见setLoaderUrl函数,控制游戏相关模式
		setLoaderUrl(1);
		HashMap <String,Object> options = getGameOptions();
		// Options, loading view and interfaces are all handed over before game_engine_init, and
		// the engine view is fetched only after init.
		gameEngine.game_engine_set_options(options);
		gameEngine.game_engine_set_loading_view(loadingView);
		setInterfaces();
		gameEngine.game_engine_init(this);
		View gameEngineView = gameEngine.game_engine_get_view();
		setContentView(gameEngineView);
	}
	
	/**
	 * 设置一些接口
	 */
	private void setInterfaces() {
		System.out.println("Egret-setInterfaces");
//		*******************************1*******************************
		gameEngine.setRuntimeInterface("GetNativeInfo", new IRuntimeInterface() {
			public void callback(String message) {
				System.out.println("Egret-GetNativeInfoCallback");
				loadingView.onEnterGame();
				// Joined with "&&", for example "A-UC&&<deviceId>&&<versionName>".
				String info = CoderTools.getChannelName() + "&&" + CoderTools.getDeviceId(monkey_android.instance) + "&&" + CoderTools.getBundleVersion(monkey_android.instance);
				//传输渠道名、设备ID和应用版本给游戏
				gameEngine.callEgretInterface("SendNativeInfo", info);
			}
		});
//		*******************************2*******************************
		gameEngine.setRuntimeInterface("NativeLogin", new IRuntimeInterface() {
			public void callback(String message) {
				ChannelHelper.login(monkey_android.instance);
				
			}
		});
//		*******************************3*******************************
		gameEngine.setRuntimeInterface("NativePay", new IRuntimeInterface() {
			public void callback(String payInfo) {
				ChannelHelper.pay(monkey_android.instance, payInfo);
			}
		});
//		*******************************4*******************************
		gameEngine.setRuntimeInterface("NativeSubmit", new IRuntimeInterface() {
			public void callback(String extData) {
				ChannelHelper.submitExtendData(extData);
			}
		});
//		*******************************5*******************************
		gameEngine.setRuntimeInterface("NativeEndGame", new IRuntimeInterface() {
			public void callback(String extData) {
				// Ends the process at once; the message is ignored.
				System.exit(0);
			}
		});
	}
	
	public void loginCallback(String message){
		// Sends the login sid to the game under the "NativeLoginCalback" interface name.
		gameEngine.callEgretInterface("NativeLoginCalback",message);
	}
	
	public void payCallback(){
		// Carries an empty message; only successful payments reach this method.
		gameEngine.callEgretInterface("NativePayCalback","");
	}
	
	private HashMap<String , Object> getGameOptions(){
		HashMap<String, Object> options = new HashMap<String, Object>();
		options.put("egret.runtime.egretRoot", egretRoot);
		options.put("egret.runtime.gameId",gameId);
		options.put("egret.runtime.loaderUrl", loaderUrl);
		options.put("egret.runtime.updateUrl", updateUrl);
		options.put("customLoading",true);
		// The plugin and GL options are added only when bUsingPlugin is true.
		if (bUsingPlugin) {
			String pluginConf = "{\'plugins\':[{\'name\':\'androidca\',\'class\':\'org.egret.egretframeworknative.CameraAudio\',\'types\':\'jar,so\'}]}";
			options.put("egret.runtime.gl2jniview", "true");
			options.put("egret.runtime.pluginconfiguration", pluginConf);
		}
		return options;
	}
	private void setLoaderUrl(int mode){
		switch (mode) {
		case 1:
			loaderUrl = "http://user.game-server.example:8088/user/m/u/";
			updateUrl = "";
			break;
		case 2:
			loaderUrl = "";
			updateUrl = "";
			break;
		default:
			// For any mode other than 1 or 2, the loader target is the bundled zip's file name.
			loaderUrl = EGRET_PUBLISH_ZIP;
			updateUrl = "";
			break;
		}
	}
	
	private interface IRuntimeInterface {
		public void callback(String message);
	}
	@Override
	public void onPause() {
		super.onPause();
		gameEngine.game_engine_onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		gameEngine.game_engine_onResume();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, returning true, and routed to the SDK exit flow; every other key gets
		// the default handling.
		boolean result = true;
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ChannelHelper.exitSDK(monkey_android.this);
			break;
		default:
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}
}
