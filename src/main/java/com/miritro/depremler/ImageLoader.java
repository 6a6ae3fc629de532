/*
 * Keeps nothing; the constructor ignores its context and there are no methods.
 */
package com.miritro.depremler;

import android.content.Context;

/**
 * LazyAdapter makes one for its rows; the rows hold no images, so it loads nothing.
 */
public class ImageLoader {

	public ImageLoader(Context context) {
	}
}
