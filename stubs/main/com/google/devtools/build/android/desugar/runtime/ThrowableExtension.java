/*
 * Stand-in for the desugaring runtime's ThrowableExtension, which no registry serves.
 */
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {

	public static void printStackTrace(Throwable throwable) {
		throwable.printStackTrace();
	}
}
