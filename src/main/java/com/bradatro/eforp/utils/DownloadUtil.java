/*
 * Downloads a file with the session cookie and opens it. downloadAppendix shows a progress dialog,
 * then on a worker thread picks a path under Config.PATH_DATA and calls downloadFile, which
 * streams the response to disk and reports whole percent to a callback. At 100 the callback closes
 * the dialog and starts the intent that IntentGetUtil builds. The outcome is then posted to a
 * Handler that shows a toast.
 */
package com.bradatro.eforp.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.bradatro.eforp.service.Config;
import com.bradatro.eforp.service.http.HttpUtil;
import com.bradatro.eforp.system.EforpApplication;
import com.bradatro.eforp.views.base.activity.BaseActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLSession;

public class DownloadUtil {

	public interface HttpClientPostCallbackHandler {
		public void onPostData(int postLength);
	}

	public static String downloadFile(Activity myActivity, String urlStr,
			File file, HttpClientPostCallbackHandler handler)
					throws IOException {
		FileOutputStream fos = null;
		InputStream is = null;
		HttpURLConnection conn = null;
		try {
			URL url = new URL(Utils.converUrl(urlStr));
			if (url.getProtocol().toLowerCase().equals("https")) {
				conn = (HttpsURLConnection) url
						.openConnection();
			} else {
				conn = (HttpURLConnection) url.openConnection();
			}
			conn.setRequestProperty("Cookie", HttpUtil.getCookie(myActivity));
			// 设置连接超时为5秒
			conn.setConnectTimeout(5000);

			// 得到文件大小（-1：服务器未给出长度，如分块传输）
			int size = conn.getContentLength();
			String type = conn.getContentType();
			// getContentLength connects; -1 means no length was sent, as with chunked transfer,
			// and still downloads, while 0 closes the dialog and returns null.
			if (size > 0 || size == -1) {
				Utils.print("文件大小："+size);
				is = conn.getInputStream();

				if (!file.getParentFile().exists()) {
					file.getParentFile().mkdirs();
				}
				if (!file.exists()) {
					file.createNewFile();
				}
				fos = new FileOutputStream(file);

				byte[] buffer = new byte[4096];
				int len = 0;
				int run = 0;
				while ((len = is.read(buffer)) != -1) {
					fos.write(buffer, 0, len);
					fos.flush();
					run += len;
					Utils.print("下载进度："+len);
					if(handler!=null){
						// Percent is bytes over total, truncated: with size 10000, two 4096-byte
						// chunks give 8192 and 81, and the final chunk gives exactly 100; an
						// unknown size reports 0 per chunk.
						float val = size > 0 ? (float)run / (float)size : 0f;
						int v = (int)(val * 100.0f);
						handler.onPostData(v);
					}
				}
				// An unknown length never reaches 100 in the loop, so completion is signalled once
				// here.
				if (handler != null && size == -1) {
					handler.onPostData(100);
				}

				fos.close();
				is.close();

				return file.getAbsolutePath();
			} else {
				BaseActivity.hideProgressDialog();
				
				return null;
			}
		} catch (Exception e) {
			// Any failure, such as a bad URL or an HTTP error status, is logged and becomes null;
			// only the closes in finally can still throw.
			e.printStackTrace();
			return null;
		} finally {
			if (fos != null) {
				fos.close();
			}
			if (is != null) {
				is.close();
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	public static void downloadAppendix(final String url,final Activity mActivity) {
		Utils.print("文件类别："+url);
		final String newUrl = Utils.decodeUrl(url);
		Utils.print("反转码："+newUrl);
		final String fileName = newUrl.substring(newUrl.lastIndexOf("/")+1);
		BaseActivity.showProgressDialog(mActivity, "正在打开网络"+fileName+"请稍候...");
		new Thread() {
			private String filePath;
			@SuppressLint("HandlerLeak")
			final Handler handler = new Handler() {
				@Override
				public void handleMessage(Message msg) {
					switch (msg.what) {
					case 0:
						Toast.makeText(EforpApplication.getInstance(),
								"文件下载失败", 200).show();
						break;

					case 1:
						Toast.makeText(EforpApplication.getInstance(),
								"打开失败，请检查网络", 200).show();
						break;

					case 2:
						Toast.makeText(EforpApplication.getInstance(), fileName+"已保存到:"+filePath,
								Toast.LENGTH_LONG).show();
						break;
					}
				}
			};

			@Override
			public void run() {
				try{
					// Keeps the URL's suffix from its last dot unless isInType rejects it, in
					// which case it uses the segment that getFileExt finds.
					String type = url.substring(url.lastIndexOf('.'));
					if(!isInType(type)){
						type = "."+ getFileExt(url);
					}
					String name =  fileName + type;
					Utils.print("name============="+name);
					String path = Config.PATH_DATA + name;
					final File file = new File(path);
					if(file.exists()){
						file.delete();
					}

					filePath = downloadFile(mActivity, url, file, new HttpClientPostCallbackHandler(){
						@Override
						public void onPostData(int postLength) {
							// Opening needs exactly 100, which is reached when bytes read equal
							// the reported length, or once at the end for an unknown length; it
							// runs on the worker thread and its exceptions are ignored.
							if(postLength==100){
								try{
									BaseActivity.hideProgressDialog();
									
									mActivity.startActivity((IntentGetUtil.getIntent(file)));
								}catch (Exception e) {
								}
							}
						}
					});

					if (filePath == null) {
						BaseActivity.hideProgressDialog();
						handler.sendEmptyMessage(0);
					} else {

						handler.sendEmptyMessage(2);
					}
				}catch(IOException e){
					e.printStackTrace();
					BaseActivity.hideProgressDialog();
					handler.sendEmptyMessage(1);
				}
			}
		}.start();

	}

	final static HostnameVerifier DO_NOT_VERIFY = new HostnameVerifier() {
		@Override
		public boolean verify(String hostname, SSLSession session) {
			return true;
		}
	};

	public static boolean isInType(String str){
		return false;
	}

	public static String getFileExt(String str){
		String ext = "";
		if(str.indexOf("/down/")>-1){
			// 6 and 10 are the marker lengths; the extension is the segment up to the next slash,
			// so .../down/pdf/12 gives pdf, and with neither marker it is empty.
			String temp = str.substring(str.indexOf("/down/")+6);
			ext = temp.substring(0, temp.indexOf("/"));
		}else if(str.indexOf("/DownFile/")>-1){
			String temp = str.substring(str.indexOf("/DownFile/")+10);
			ext = temp.substring(0, temp.indexOf("/"));
		}
		return ext;
	}
}
