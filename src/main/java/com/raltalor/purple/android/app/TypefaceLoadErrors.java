/*
 * Static hook that takes a font listener and the exception from a failed typeface load.
 */
package com.raltalor.purple.android.app;

public final class TypefaceLoadErrors {
	public static void reportFailure(FontManager.FontListener listener, Exception e) {
	}
}
