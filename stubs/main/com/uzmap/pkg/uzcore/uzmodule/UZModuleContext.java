/*
 * Stand-in for the host engine's call context: one page script call of a module method, with its
 * JSON parameters; the answers go back to the caller's callback.
 */
package com.uzmap.pkg.uzcore.uzmodule;

import org.json.JSONException;
import org.json.JSONObject;

public class UZModuleContext extends JSONObject {

	public interface Callback {
		/** ret is the success answer, err the error answer; one of them is null. */
		void answer(JSONObject ret, JSONObject err, boolean delete);
	}

	private final UZModule mModule;
	private final Callback mCallback;

	public UZModuleContext(String params, UZModule module, Callback callback) throws JSONException {
		super(params);
		mModule = module;
		mCallback = callback;
	}

	public String makeRealPath(String path) {
		return mModule.makeRealPath(path);
	}

	public void success(JSONObject ret, boolean delete) {
		mCallback.answer(ret, null, delete);
	}

	public void error(JSONObject ret, JSONObject err, boolean delete) {
		mCallback.answer(ret, err, delete);
	}
}
