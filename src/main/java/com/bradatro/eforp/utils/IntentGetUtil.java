/*
 * Builds a view intent for a local file, choosing the MIME type from the file name's extension.
 */
package com.bradatro.eforp.utils;

import android.content.Intent;
import android.net.Uri;
import android.webkit.MimeTypeMap;

import java.io.File;

/**
 * 按文件类型生成打开文件的 Intent
 */
public class IntentGetUtil
{
	/**
	 * 用能处理该类型的应用打开文件；类型未知时为任意类型
	 */
	public static Intent getIntent(File file)
	{
		String name = file.getName();
		// Takes the text after the last dot and lower-cases it, so "update.APK" gives "apk"; a
		// name without a dot is used whole.
		String ext = name.substring(name.lastIndexOf('.') + 1).toLowerCase();
		String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// This flag is needed to start an activity from a context that is not an activity.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setDataAndType(Uri.fromFile(file), type == null ? "*/*" : type);
		return intent;
	}
}
