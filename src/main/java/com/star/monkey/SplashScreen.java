/*
 * Shows the splash layout for Config.SPLASH_TIME milliseconds, then starts monkey_android.
 */
package com.star.monkey;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;

import com.star.monkey.uc.R;

public class SplashScreen extends Activity {
	
	private int _splashTime = Config.SPLASH_TIME;

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash);
		
		//用于做一个关闭画面的效果
		Runnable runnable = new Runnable(){
			public void run(){
				Intent intent = new Intent(SplashScreen.this, monkey_android.class);
				SplashScreen.this.startActivity(intent);
				// Finishing the splash removes it from the back stack, so Back in the game does
				// not return to it.
				SplashScreen.this.finish();
			}
		};
		//使用handler让动画展示一定的时间
		Handler handler = new Handler();
		// The Handler is created on the UI thread in onCreate, so the runnable runs there after
		// the delay.
		handler.postDelayed(runnable, _splashTime);
	}
}
