// Stand-in for the Egret game engine (a renderer and script host that no registry serves): it keeps what
// the app hands it, shows the loading view as its view, and lets a run or a test play the game's script.
package org.egret.egretframeworknative.engine;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class EgretGameEngine {
	public HashMap<String, Object> options;
	public View loadingView;
	public String state = "new"; // running, paused or stopped
	public final HashMap<String, Object> interfaces = new HashMap<String, Object>();
	public final List<String> received = new ArrayList<String>();
	private FrameLayout view;

	public void game_engine_set_options(HashMap<String, Object> options) {
		this.options = options;
	}

	public void game_engine_set_loading_view(View loadingView) {
		this.loadingView = loadingView;
	}

	public void game_engine_init(Context context) {
		view = new FrameLayout(context);
		if (Boolean.TRUE.equals(options.get("customLoading"))) {
			// until the game draws, the engine shows the loading view, still in the activity's content now
			if (loadingView.getParent() != null) ((ViewGroup) loadingView.getParent()).removeView(loadingView);
			view.addView(loadingView);
		}
		state = "running";
	}

	public View game_engine_get_view() {
		return view;
	}

	public void game_engine_onPause() {
		state = "paused";
	}

	public void game_engine_onResume() {
		state = "running";
	}

	public void game_engine_onStop() {
		state = "stopped";
	}

	public void setRuntimeInterface(String name, Object callback) {
		interfaces.put(name, callback);
	}

	/** The game's side: its script calls the interface registered under name with message. */
	public void callFromGame(String name, String message) throws Exception {
		Object callback = interfaces.get(name);
		Method method = callback.getClass().getMethod("callback", String.class);
		method.setAccessible(true);
		method.invoke(callback, message);
	}

	/** What the game receives. */
	public void callEgretInterface(String name, String message) {
		System.out.println("Egret-callEgretInterface: " + name + " " + message);
		received.add(name + " " + message);
	}
}
