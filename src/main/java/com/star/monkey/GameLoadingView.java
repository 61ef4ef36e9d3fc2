/*
 * Loading screen inflated from R.layout.loading. monkey_android hands it to the engine as the
 * loading view and calls onEnterGame when the game asks for native info. The progress bar starts
 * hidden, and onProgress updates its value without making it visible.
 */
package com.star.monkey;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.star.monkey.uc.R;

public class GameLoadingView extends FrameLayout{

	public TextView tv;
	public ProgressBar bar;
	public GameLoadingView(Context context) {
		super(context);
		LayoutInflater.from(context).inflate(R.layout.loading, this);
		tv = this.findViewById(R.id.textView);     
		tv.setText("\u6e38\u620f\u521d\u59cb\u5316\u4e2d..."); // 游戏初始化中...
		bar = this.findViewById(R.id.progressbar);
		bar.setVisibility(View.INVISIBLE);
	}
	public void onProgress(float progress){
		// The float is truncated toward zero, so 42.7 sets 42.
		bar.setProgress((int) progress);
		System.out.println("Egret-update-progress**********: "+ progress);
		
	}
	public void onGameZipUpdateProgress(float percent){
		tv.setText("\u6b63\u5728\u66f4\u65b0: " + (int)percent*2 +"%"); // 正在更新: 
		System.out.println("Egret-update-percent**********: "+ percent);
	}
	public void onGameZipUpdateError(){
		System.out.println("Egret-zip-error**********");
	}
	public void onGameZipUpdateSuccess(){
		System.out.println("Egret-zip-success**********");
	}
	public void onEnterGame(){
		// Hides the bar again even if something made it visible, and swaps the label to the
		// resource-loading text.
		bar.setVisibility(View.INVISIBLE);
		tv.setText("\u6e38\u620f\u8d44\u6e90\u52a0\u8f7d\u4e2d..."); // 游戏资源加载中...
	}
}
