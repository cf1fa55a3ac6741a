/*
 * Stand-in for the host engine's utilities: only what the modules call.
 */
package com.uzmap.pkg.uzkit;

import android.content.res.Resources;

public class UZUtility {

	public static int dipToPix(int dip) {
		return (int) (dip * Resources.getSystem().getDisplayMetrics().density + 0.5f);
	}
}
