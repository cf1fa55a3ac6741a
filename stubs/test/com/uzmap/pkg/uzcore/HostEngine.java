/*
 * Stand-in for the host engine's running side, under Robolectric: it makes an Activity, creates
 * modules in it, calls their jsmethod_s with JSON parameters as a page script does and keeps each
 * answer as the page script would see it.
 */
package com.uzmap.pkg.uzcore;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;
import com.uzmap.pkg.uzkit.data.UZWidgetInfo;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.robolectric.Robolectric;

public class HostEngine {
	public final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
	/** Each answer: "success " or "error " and its JSON. */
	public final List<String> answers = new ArrayList<String>();
	private final UZWidgetInfo mWidgetInfo;

	public HostEngine(File widgetDir, File fsDir) {
		mWidgetInfo = new UZWidgetInfo(widgetDir.getPath() + "/", fsDir.getPath() + "/");
	}

	public <T extends UZModule> T module(Class<T> type) throws ReflectiveOperationException {
		return type.getConstructor(Activity.class, UZWidgetInfo.class).newInstance(activity, mWidgetInfo);
	}

	public void call(UZModule module, String method, String params) throws Exception {
		UZModuleContext moduleContext = new UZModuleContext(params, module, new UZModuleContext.Callback() {
			@Override
			public void answer(JSONObject ret, JSONObject err, boolean delete) {
				answers.add(ret != null ? "success " + ret : "error " + err);
			}
		});
		module.getClass().getMethod("jsmethod_" + method, UZModuleContext.class).invoke(module, moduleContext);
		runFor(0);
	}

	/** Runs the main looper's work, and its animations, for that long. */
	public void runFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	public String lastAnswer() {
		return answers.isEmpty() ? null : answers.get(answers.size() - 1);
	}
}
