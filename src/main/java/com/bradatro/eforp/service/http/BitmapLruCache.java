/*
 * Memory cache for Volley's ImageLoader, backed by an LruCache whose entries are weighed in bitmap
 * bytes. maxSize is therefore a byte budget, and the least recently used entries are evicted first
 * when it is exceeded.
 */
package com.bradatro.eforp.service.http;

import android.graphics.Bitmap;
import android.util.LruCache;

import com.android.volley.toolbox.ImageLoader;

/**
 * 图片内存缓存，大小按字节计
 */
public class BitmapLruCache extends LruCache<String, Bitmap> implements ImageLoader.ImageCache
{
	public BitmapLruCache(int maxSize)
	{
		super(maxSize);
	}

	@Override
	protected int sizeOf(String key, Bitmap value)
	{
		// For example, a 100 by 100 ARGB_8888 bitmap counts as 40000 bytes.
		return value.getByteCount();
	}

	@Override
	public Bitmap getBitmap(String url)
	{
		return get(url);
	}

	@Override
	public void putBitmap(String url, Bitmap bitmap)
	{
		put(url, bitmap);
	}
}
