/*
 * Replacement for xUtils' BitmapUtils (a vendor jar, not available here): display() hands the
 * image URL to Universal-Image-Loader, which MMyApplication sets up, and which loads and shows it.
 */
package com.lidroid.xutils;

import android.content.Context;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

public class BitmapUtils {
	/**
	 * The context is dropped here, while xUtils' BitmapUtils keeps it to set up its caches.
	 */
	public BitmapUtils(Context context) {
	}

	public void display(ImageView imageView, String uri) {
		ImageLoader.getInstance().displayImage(uri, imageView);
	}
}
