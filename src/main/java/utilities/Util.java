/*
 * Writes debug log lines under one fixed tag, appending an optional value after a space.
 */
package utilities;

import android.util.Log;

public class Util {
	private static final String TAG = "matrixo";

	public static void log(String text) {
		Log.d(TAG, text);
	}

	public static void log(String text, Object value) {
		Log.d(TAG, text + " " + value);
	}
}
