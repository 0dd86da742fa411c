// Replacement for com.android.volley.toolbox.Volley of the served Volley (com.mcxiaoke.volley:library
// 1.0.19): the served class's four newRequestQueue methods, plus newRequestQueue(Context, String,
// HttpStack), which the app calls and the served library lacks. The app's classes come first on the
// class path, so this class shadows the served one.
package com.android.volley.toolbox;

import android.content.Context;

import com.android.volley.Network;
import com.android.volley.RequestQueue;

import java.io.File;

public class Volley {
	private static final String DEFAULT_CACHE_DIR = "volley";

	/**
	 * A started queue over stack, with its disk cache in the folder "volley" under cacheDir (its own
	 * folder: the cache deletes every file in its folder that it cannot read).
	 */
	public static RequestQueue newRequestQueue(Context context, String cacheDir, HttpStack stack) {
		return newRequestQueue(new File(cacheDir, DEFAULT_CACHE_DIR), stack, -1);
	}

	public static RequestQueue newRequestQueue(Context context, HttpStack stack, int maxDiskCacheBytes) {
		return newRequestQueue(new File(context.getCacheDir(), DEFAULT_CACHE_DIR), stack, maxDiskCacheBytes);
	}

	public static RequestQueue newRequestQueue(Context context, int maxDiskCacheBytes) {
		return newRequestQueue(context, null, maxDiskCacheBytes);
	}

	public static RequestQueue newRequestQueue(Context context, HttpStack stack) {
		return newRequestQueue(context, stack, -1);
	}

	public static RequestQueue newRequestQueue(Context context) {
		return newRequestQueue(context, (HttpStack) null);
	}

	// The served class falls back to HurlStack from API 9 on (AndroidHttpClient before that, which
	// API 35 no longer has).
	private static RequestQueue newRequestQueue(File cacheDir, HttpStack stack, int maxDiskCacheBytes) {
		if (stack == null) {
			stack = new HurlStack();
		}
		Network network = new BasicNetwork(stack);
		DiskBasedCache cache = maxDiskCacheBytes <= -1 ? new DiskBasedCache(cacheDir)
				: new DiskBasedCache(cacheDir, maxDiskCacheBytes);
		RequestQueue queue = new RequestQueue(cache, network);
		queue.start();
		return queue;
	}
}
