/*
 * Loads, orients and saves photo bitmaps. revitionImageSize decodes a file, downsampled by a power
 * of two, so that neither side exceeds 1000 pixels. getBitmapDegree turns the EXIF orientation
 * into 0, 90, 180 or 270, and rotateBitmapByDegree rotates a bitmap by such an angle and writes
 * the result to a JPEG file. The class also exposes public static fields and a cache path shared
 * across the process.
 */
package com.bradatro.eforp.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片缩放工具类
 * 
 */
public class BitmapUtils {
	/**
	 * Public mutable statics; no method in this class reads or writes them.
	 */
	public static int max = 0;
	public static boolean act_bool = true;
	public static List<Bitmap> bmp=new ArrayList<>();
	// 所有图片的保存路径
	public static final String i8CHAT_IMAGE_CACHE_PATH = Environment.getExternalStorageDirectory() + File.separator + "Android" + File.separator 
			+ "data" + File.separator + "com.bradatro.eforp" + File.separator;
	public static List<String> drr=new ArrayList<String>();

	/**
	 * 压缩方法
	 */
	@SuppressWarnings("resource")
	public static Bitmap revitionImageSize(String path) throws IOException {
		// Opened outside the try, so a missing file throws to the caller rather than yielding
		// null.
		BufferedInputStream in = new BufferedInputStream(new FileInputStream(new File(path)));
		try {
			BitmapFactory.Options options = new BitmapFactory.Options();
			// This header-only pass fills outWidth and outHeight without allocating pixels; it
			// consumes the stream, so the file is reopened for the real decode.
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeStream(in, null, options);
			in.close();
			int i = 0;
			Bitmap bitmap = null;
			while (true) {
				// Picks the smallest i with both sides at most 1000 after i halvings: 4000x3000
				// fails at i=0 and i=1, then passes at i=2 as 1000x750, so inSampleSize is 4.
				if ((options.outWidth >> i <= 1000)
						&& (options.outHeight >> i <= 1000)) {
					in = new BufferedInputStream(
							new FileInputStream(new File(path)));
					options.inSampleSize = (int) Math.pow(2.0D, i);
					options.inJustDecodeBounds = false;
					bitmap = BitmapFactory.decodeStream(in, null, options);
					break;
				}
				i += 1;
			}
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			in.close();
		}
		return null;
	}

	/**
	 * 读取图片属性：旋转的角度
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree旋转角度
	 */
	public static int getBitmapDegree(String path) {
		int degree = 0;
		try {
			// 从指定路径下读取图片，并获取其EXIF信息
			ExifInterface exifInterface = new ExifInterface(path);
			// 获取图片的旋转信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			// Mirrored, normal and unknown orientations, and read failures, all give 0.
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		Utils.print("旋转角度"+degree);
		return degree;
	}

	/**
	 * 将图片按照指定的角度进行旋转
	 * 
	 * @param bm
	 *            需要旋转的图片
	 * @param degree
	 *            指定的旋转角度
	 * @param savePath
	 *            旋转后图片的保存路径
	 * @return 旋转后的图片
	 */
	public static Bitmap rotateBitmapByDegree(Bitmap bm, int degree,String savePath) {
		Bitmap returnBm = null;
		// 根据旋转角度，生成旋转矩阵
		Matrix matrix = new Matrix();
		matrix.postRotate(degree);
		FileOutputStream fOut = null;
		try {
			// 将原始图片按照旋转矩阵进行旋转，并得到新的图片
			bm = Bitmap.createBitmap(bm, 0, 0, bm.getWidth(),
					bm.getHeight(), matrix, true);

			fOut = new FileOutputStream(savePath);
			bm.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
			fOut.flush();
		} catch (Exception e) {
		    e.printStackTrace();
		} finally {
			try {
				if (fOut != null) fOut.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		if (returnBm == null) {
			returnBm = bm;
		}
		if (bm != returnBm) {
			bm.recycle();
		}
				
		// Returns the rotated bitmap, or the input unchanged if rotation threw; a failed write is
		// only logged.
		return returnBm;
	}

}
