/*
 * Writes an exception and its message to the Android error log under the caller's tag.
 */
package com.rcsde.platform.core;

import android.util.Log;

public class LogManager {

	public void logError(String tag, Exception exception) {
		Log.e(tag, exception.getMessage(), exception);
	}
}
