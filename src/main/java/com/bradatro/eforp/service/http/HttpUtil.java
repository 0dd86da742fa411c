/*
 * Wraps Volley for the app: one lazily built queue backed by a shared Apache HttpClient for text
 * and image requests, a second queue on a multipart stack for uploads, and a bitmap-cached
 * ImageLoader built on the first queue. Text requests deliver the response body, or an empty or
 * fixed error string, to a ResponseListener, while uploads report through an android.os.Handler
 * message. Session cookies live in two private preference files, eforp_prefs and eforp_prefs_hs,
 * each under the key cookie. Requests read one of the two files into their Cookie header, and the
 * text requests write back the first Set-Cookie header of each reply. init or getRequestQueue must
 * run before any method that uses requestQueue, requestQueueUpload or mImageLoader directly.
 */
package com.bradatro.eforp.service.http;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Environment;
import android.widget.ImageView;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpClientStack;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.ImageRequest;
import com.android.volley.toolbox.MultiPartStack;
import com.android.volley.toolbox.MultiPartStringRequest;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.bradatro.eforp.utils.PublicMethod;
import com.bradatro.eforp.utils.Utils;
import com.bradatro.eforp.views.base.activity.BaseActivity;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.apache.http.HttpVersion;
import org.apache.http.client.HttpClient;
import org.apache.http.conn.ClientConnectionManager;
import org.apache.http.conn.params.ConnManagerParams;
import org.apache.http.conn.scheme.PlainSocketFactory;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.scheme.SchemeRegistry;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.tsccm.ThreadSafeClientConnManager;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.params.HttpProtocolParams;

public class HttpUtil {
	/**
	 * Built once inside getRequestQueue and shared by every request on requestQueue; its
	 * thread-safe connection manager lets Volley's worker threads use it concurrently.
	 */
	private static HttpClient httpClient;
	/**
	 * Queue for plain string and image requests; it is public and can also be assigned by callers,
	 * which is why getRequestQueue checks the two queues separately.
	 */
	public static RequestQueue requestQueue;
	/**
	 * Queue on a MultiPartStack; the upload methods and postZhoushou enqueue here instead of on
	 * requestQueue.
	 */
	public static RequestQueue requestQueueUpload;
	public static String HOST = "";

	/**
	 * Holds the last Set-Cookie value seen by getHS, get or get1; post and postZhoushou update
	 * only the preference file, not this field.
	 */
	public static String cookies;

	/** 获取RequestQueue */
	public static RequestQueue getRequestQueue(Context context) {
		// Each queue is created on first use only, so later calls return the same instances and
		// ignore the context passed in.
		if (requestQueue == null) {
			final HttpParams httpParams = new BasicHttpParams();
			HttpProtocolParams.setVersion(httpParams, HttpVersion.HTTP_1_1);
			HttpProtocolParams.setContentCharset(httpParams, "UTF-8");
			// HTTP/1.1 with UTF-8 content, Expect: 100-continue, up to 100 pooled connections and
			// 3000 ms connect and read timeouts for the shared client.
			HttpProtocolParams.setUseExpectContinue(httpParams, true);
			ConnManagerParams.setMaxTotalConnections(httpParams, 100);
			HttpConnectionParams.setConnectionTimeout(httpParams, 3000);// 连接超时
			HttpConnectionParams.setSoTimeout(httpParams, 3000);

			// Registers http on port 80 and https on port 443 so both URL schemes go through the
			// pooled connection manager.
			final SchemeRegistry schReg = new SchemeRegistry();
			schReg.register(new Scheme("http", PlainSocketFactory.getSocketFactory(), 80));
			schReg.register(new Scheme("https", SSLSocketFactory.getSocketFactory(), 443));
			final ClientConnectionManager conMgr = new ThreadSafeClientConnManager(httpParams, schReg);

			httpClient = new DefaultHttpClient(conMgr, httpParams);
			requestQueue = Volley.newRequestQueue(context, Environment.getExternalStorageDirectory().toString(),
					new HttpClientStack(httpClient));
		}
		// Checked independently of requestQueue, so the upload queue is still built when
		// requestQueue was assigned from elsewhere; callers reach it through the field, not the
		// return value.
		if (requestQueueUpload == null) {

			requestQueueUpload = Volley.newRequestQueue(context, Environment.getExternalStorageDirectory().toString(),
					new MultiPartStack());

		}

		return requestQueue;
	}

	private static ImageLoader mImageLoader;

	public static ImageLoader getImageLoader(Context context) {
		if (mImageLoader == null) {
			// getMemoryClass reports the per-app heap limit in megabytes.
			int memClass = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).getMemoryClass();
			// One eighth of that limit in bytes; for a memory class of 64 this is 1024 * 1024 * 64
			// / 8 = 8,388,608.
			int cacheSize = 1024 * 1024 * memClass / 8;
			// Calling getRequestQueue here means the loader and both queues exist once this method
			// has run.
			mImageLoader = new ImageLoader(getRequestQueue(context), new BitmapLruCache(cacheSize));
		}
		return mImageLoader;
	}

	/**
	 * Only fills fields that are still null, so repeated calls are harmless; getImageLoader builds
	 * the queues as well.
	 */
	public static void init(Context context) {
		if (requestQueue == null)
			requestQueue = getRequestQueue(context);
		if (mImageLoader == null)
			mImageLoader = getImageLoader(context);
	}

	/**
	 * Receives the loaded bitmap, or null when the load fails, the URL is empty or only a
	 * placeholder was shown.
	 */
	public interface LoadImageResule {
		void loadResult(Bitmap bm);
	}

	public static String getCookie(Context context) {
		// Returns an empty string when no cookie has been saved, so callers that send it
		// unconditionally send an empty Cookie header.
		SharedPreferences sharedPreferences = context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
		return sharedPreferences.getString("cookie", "");
	}
	public static String getHSCookie(Context context) {
		// Same lookup as getCookie but against the separate eforp_prefs_hs file used by getHS,
		// post and uploadHS.
		SharedPreferences sharedPreferences = context.getSharedPreferences("eforp_prefs_hs", Context.MODE_PRIVATE);
		return sharedPreferences.getString("cookie", "");
	}

	//带回调的加载网络图片
	public static void cacheImageRequest(ImageView view, String url, int defaultImageResId, int errorImageResId,
			LoadImageResule loadImageResule) {
		// Requires mImageLoader to be built already by init or getImageLoader.
		ImageLoader.ImageListener listener = getImageListener(view, defaultImageResId, errorImageResId, loadImageResule);
		mImageLoader.get(url, listener);
	}

	//带缓存的加载网络图片
	public static void cacheImageRequest(ImageView view, String url, int defaultImageResId, int errorImageResId) {
		// Uses Volley's stock listener, which shows the default image while loading and the error
		// image on failure, with no callback to the caller.
		ImageLoader.ImageListener listener = ImageLoader.getImageListener(view, defaultImageResId, errorImageResId);
		mImageLoader.get(url, listener);
	}

	/** 保存cookie */
	public static void setCookie(Context cActivity, String cookie) {
		// commit writes synchronously and replaces any earlier value, so only the latest
		// Set-Cookie string is kept.
		SharedPreferences sharedPreferences = cActivity.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("cookie", cookie);
		editor.commit();
	}
	/** 保存cookie */
	public static void setHSCookie(Context cActivity, String cookie) {
		// Same write as setCookie but into eforp_prefs_hs, keeping the two cookie sets apart.
		SharedPreferences sharedPreferences = cActivity.getSharedPreferences("eforp_prefs_hs", Context.MODE_PRIVATE);
		final SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString("cookie", cookie);
		editor.commit();
	}

	//带回调的加载网络图片
	public static ImageLoader.ImageListener getImageListener(final ImageView view, final int defaultImageResId,
			final int errorImageResId, final LoadImageResule loadImageResule) {
		// Volley's ImageLoader usually calls onResponse once immediately, often with a null
		// bitmap, and again when the image arrives, so loadImageResule can fire first with null
		// and then with the bitmap.
		return new ImageLoader.ImageListener() {
			@Override
			public void onErrorResponse(VolleyError error) {
				// A zero resource id means no error image is set; the callback still runs, so
				// loadImageResule must not be null.
				if (errorImageResId != 0 && view != null) {
					view.setImageResource(errorImageResId);
				}
				loadImageResule.loadResult(null);
			}

			@Override
			public void onResponse(ImageLoader.ImageContainer response, boolean isImmediate) {
				// Chooses among three cases: a bitmap is shown and passed on; without one the
				// default image is shown when its id is non-zero; otherwise only null is reported.
				if (response.getBitmap() != null) {
					if (view != null) {
						view.setImageBitmap(response.getBitmap());
					}
					loadImageResule.loadResult(response.getBitmap());
				} else if (defaultImageResId != 0) {
					if (view != null) {
						view.setImageResource(defaultImageResId);
					}
					loadImageResule.loadResult(null);
				} else {
					// Reached when no bitmap is ready and no default image id was given.
					loadImageResule.loadResult(null);
				}
			}
		};
	}

	//不带缓存的加载网络图片
	public static void imageRequest(final ImageView imageView, final int default_image, String picUrl) {
		// Empty URLs are skipped with no request and no placeholder; imageView must be non-null
		// because both listeners dereference it.
		if (!Utils.isEmpty(picUrl)) {
			// Width and height of 0 decode the image at full size, and RGB_565 stores 2 bytes per
			// pixel instead of 4.
			ImageRequest imageRequest = new ImageRequest(picUrl, new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap response) {
					imageView.setImageBitmap(response);
				}
			}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					imageView.setImageResource(default_image);
				}
			});
			// Bypasses the ImageLoader cache and requires requestQueue to exist already.
			requestQueue.add(imageRequest);
		}
	}

	//不带缓存的加载网络图片
	public static void imageRequest(final ImageView imageView, final int default_image, String picUrl,
			final LoadImageResule loadImageResule) {
		// Unlike the overload above, an empty URL still answers the caller, synchronously with
		// null, before returning.
		if (Utils.isEmpty(picUrl)) {
			loadImageResule.loadResult(null);
		} else {
			// Either listener tolerates a null imageView, so this overload can be used only to
			// fetch the bitmap.
			ImageRequest imageRequest = new ImageRequest(picUrl, new Response.Listener<Bitmap>() {
				@Override
				public void onResponse(Bitmap response) {
					if (imageView != null) {
						imageView.setImageBitmap(response);
					}
					loadImageResule.loadResult(response);
				}
			}, 0, 0, Bitmap.Config.RGB_565, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(VolleyError error) {
					if (imageView != null) {
						imageView.setImageResource(default_image);
					}
					loadImageResule.loadResult(null);
				}
			});
			requestQueue.add(imageRequest);
		}
	}

	//判断是否存在对应key
	public static boolean isExist(Context context, String key) {

		// Used to decide whether a Cookie header is sent at all; without the key the request falls
		// back to Volley's default headers.
		SharedPreferences sharedPreferences = context.getSharedPreferences("eforp_prefs", Context.MODE_PRIVATE);
		return sharedPreferences.contains(key);
	}
	//判断是否存在对应key
	public static boolean isExistHS(Context context, String key) {
		
		SharedPreferences sharedPreferences = context.getSharedPreferences("eforp_prefs_hs", Context.MODE_PRIVATE);
		return sharedPreferences.contains(key);
	}

	/**
	 * 请求网络数据
	 */
	public static void getHS(final Activity context, String url, final Map<String, Object> map,
			final ResponseListener responseListener, boolean falg) {
		try {
			// The progress dialog is hidden in both listeners, so it closes whether the request
			// succeeds or fails.
			if (falg)
				BaseActivity.showProgressDialog(context, "请稍等...");

			if (requestQueue == null) {
				requestQueue = HttpUtil.getRequestQueue(context);
			}

			Utils.print("请求网络地址(get)：" + url);
			// 判断参数是否为空
			if (map != null) {
				// Builds the query string in the map's iteration order; for {a=1, b="x y"} the URL
				// becomes url?a=1&b=x+y.
				Iterator<String> iter = map.keySet().iterator();
				StringBuffer stringBuffer = new StringBuffer();
				int i = 0;
				while (iter.hasNext()) {
					String key = iter.next();
					Object value = map.get(key);
					try {
						// The first pair gets no leading ampersand; every later pair is prefixed
						// with one.
						if (i == 0) {
							// A null value is turned into the text null by String.valueOf before
							// encoding.
							stringBuffer.append(key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8"));
						} else {
							stringBuffer.append("&" + key + "=" + URLEncoder.encode(String.valueOf(value), "UTF-8"));
						}
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					i++;
				}
				// An empty but non-null map still appends a bare question mark.
				url = url + "?" + stringBuffer;

			}

			// This constructor issues a GET request.
			StringRequest mStringRequest = new StringRequest(url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					BaseActivity.hideProgressDialog();
					Utils.print("返回值(get)：" + response);
					responseListener.responseListener(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(final VolleyError error) {
					Utils.print("error==" + error);
					BaseActivity.hideProgressDialog();
					// Failures reach the caller as an empty string, so listeners cannot tell a
					// failed request from an empty body.
					responseListener.responseListener("");
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers;
					// Sends only the eforp_prefs_hs cookie, and only when one has been saved
					// before.
					if (isExistHS(context, "cookie")) {
						headers = new HashMap<String, String>();
						headers.put("Cookie", getHSCookie(context));
					} else {
						headers = super.getHeaders();
					}
					return headers;
				}

				@Override
				protected Response<String> parseNetworkResponse(NetworkResponse response) {
					// Header names are matched with contains, and only the first match is stored;
					// it replaces the saved cookie and the shared cookies field.
					for (String s : response.headers.keySet()) {
						if (s.contains("Set-Cookie")) {
							setHSCookie(context, response.headers.get(s));
							cookies = response.headers.get(s);
							break;
						}
					}
					// Parsing is left to StringRequest; this override only captures the cookie on
					// the worker thread before delivery.
					return super.parseNetworkResponse(response);
				}

			};
			// 30000 ms timeout, zero retries and a backoff multiplier of 1.0, so each request is
			// attempted once.
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));

			requestQueue.add(mStringRequest);
		} catch (Exception e) {
			// Exceptions thrown while building or queueing the request are reported as an empty
			// string, the same value used for network errors.
			Utils.print("访问网络错误代码:" + e);
			responseListener.responseListener("");
		} finally {
		}
	}

	/**
	 * 请求网络数据
	 */
	public static void post(final Activity context, String url, final Map<String, String> map,
			final ResponseListener responseListener, boolean falg) {
		try {
			Utils.print("请求网络地址：" + url);
			// Logs every parameter before sending; a null map throws here and is reported through
			// the catch below.
			Iterator<String> iter = map.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				String value = map.get(key);
				Utils.print("参数==" + key + ":" + value);
			}
			if (falg)
				BaseActivity.showProgressDialog(context, "请稍等...");

			if (requestQueue == null) {
				requestQueue = HttpUtil.getRequestQueue(context);
			}

			// Sends the map as form parameters through getParams, which Volley uses for the POST
			// body.
			StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {
					BaseActivity.hideProgressDialog();
					responseListener.responseListener(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(final VolleyError error) {
					BaseActivity.hideProgressDialog();
					responseListener.responseListener("");
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					// Always attaches the eforp_prefs_hs cookie, an empty string when none is
					// stored, unlike getHS, which checks first.
					headers.put("Cookie", getHSCookie(context));
					return headers;
				}

				@Override
				public Map<String, String> getParams() throws AuthFailureError {
					return map;
				}

				@Override
				protected Response<String> parseNetworkResponse(NetworkResponse response) {
					// Stores the first header whose name contains Set-Cookie in eforp_prefs_hs,
					// but does not update the cookies field.
					for (String s : response.headers.keySet()) {
						if (s.contains("Set-Cookie")) {
							setHSCookie(context, response.headers.get(s));
							break;
						}
					}
					return super.parseNetworkResponse(response);
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
			requestQueue.add(stringRequest);
		} catch (Exception e) {
			// Local failures return a fixed error message, while network failures return an empty
			// string, so callers see two different failure values.
			e.printStackTrace();
			BaseActivity.hideProgressDialog();
			responseListener.responseListener("网络访问出错啦");
		}
	}

	/**
	 * 请求网络数据
	 */
	public static void postZhoushou(final Context context, String url, final Map<String, String> map,
			final ResponseListener responseListener, boolean falg) {
		// Shares its cookie handling with get and upload through the plain eforp_prefs file and
		// accepts any Context, since it uses PublicMethod's loading dialog instead of
		// BaseActivity's.
		try {
			Utils.print("请求网络地址：" + url);
			Iterator<String> iter = map.keySet().iterator();
			while (iter.hasNext()) {
				String key = iter.next();
				String value = map.get(key);
				Utils.print("参数==" + key + ":" + value);
			}

			if (falg)
				PublicMethod.showLoadingDialog(context, "");
			// This also builds requestQueueUpload, which the request below is added to.
			if (requestQueue == null) {
				requestQueue = HttpUtil.getRequestQueue(context);
			}

			StringRequest stringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				@Override
				public void onResponse(String response) {

					// When the params hold a TAG entry its value is appended to the body; a body
					// of {} with TAG list reaches the listener as {}list.
					if (map.containsKey("TAG")) {
						response += map.get("TAG");
					}
					responseListener.responseListener(response);
				}
			}, new Response.ErrorListener() {
				@Override
				public void onErrorResponse(final VolleyError error) {
					responseListener.responseListener("");
				}
			}) {
				@Override
				public Map<String, String> getHeaders() throws AuthFailureError {
					HashMap<String, String> headers = new HashMap<String, String>();
					// The plain eforp_prefs cookie is always sent, even when empty.
					headers.put("Cookie", getCookie(context));
					return headers;
				}

				@Override
				public Map<String, String> getParams() throws AuthFailureError {
					return map;
				}

				@Override
				protected Response<String> parseNetworkResponse(NetworkResponse response) {
					// Only the preference file is updated here, not the shared cookies field.
					for (String s : response.headers.keySet()) {
						if (s.contains("Set-Cookie")) {
							setCookie(context, response.headers.get(s));
							break;
						}
					}
					return super.parseNetworkResponse(response);
				}
			};
			stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
			// The shared multipart queue, built with requestQueue above.
			requestQueueUpload.add(stringRequest);
		} catch (Exception e) {
			e.printStackTrace();
			PublicMethod.hideLoadingDialog();
			// Same fixed error message as post for exceptions raised before the request is queued.
			responseListener.responseListener("网络访问出错啦");
		}
	}

	/**
	 * 请求网络数据
	 */
	public static void get(final Activity context, String url, final ResponseListener responseListener, boolean falg) {
		try {
			if (falg)
				BaseActivity.showProgressDialog(context, "请稍等...");

			if (requestQueue == null) {
				requestQueue = HttpUtil.getRequestQueue(context);
			}

			// Sends a POST with no body parameters; get1 is the same request with the GET method.
			StringRequest mStringRequest = new StringRequest(Request.Method.POST, url, new Response.Listener<String>() {
				public void onResponse(String response) {
					try {
						// Exceptions thrown by the listener are caught and printed so they do not
						// propagate out of Volley's delivery callback.
						responseListener.responseListener(response);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(final VolleyError error) {
					Utils.print("错误信息==" + error);
					responseListener.responseListener("");
				}
			}) {
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers;
					// Attaches the eforp_prefs cookie only when the key exists; otherwise Volley's
					// default headers are used.
					if (isExist(context, "cookie")) {
						headers = new HashMap<String, String>();
						headers.put("Cookie", getCookie(context));
					} else {
						headers = super.getHeaders();
					}
					return headers;
				}

				protected Response<String> parseNetworkResponse(NetworkResponse response) {
					// Saves the first header whose name contains Set-Cookie to eforp_prefs and the
					// cookies field.
					for (String s : response.headers.keySet()) {
						if (s.contains("Set-Cookie")) {
							setCookie(context, response.headers.get(s));
							cookies = response.headers.get(s);
							break;
						}
					}
					return super.parseNetworkResponse(response);
				}

			};
			// Same single-attempt 30 second policy as the other requests.
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));

			requestQueue.add(mStringRequest);
		} catch (Exception e) {
			Utils.print("访问网络错误代码:" + e);
			responseListener.responseListener("");
		} finally {
		}
	}

	/**
	 * 请求网络数据
	 */
	public static void get1(final Activity context, String url, final ResponseListener responseListener, boolean falg) {
		try {
			if (falg)
				BaseActivity.showProgressDialog(context, "请稍等...");

			
			if (requestQueue == null) {
				requestQueue = HttpUtil.getRequestQueue(context);
			}


			// The only difference from get is that this request uses GET.
			StringRequest mStringRequest = new StringRequest(Request.Method.GET, url, new Response.Listener<String>() {
				public void onResponse(String response) {
					try {
						responseListener.responseListener(response);
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}, new Response.ErrorListener() {
				public void onErrorResponse(final VolleyError error) {
					Utils.print("错误信息==" + error);
					responseListener.responseListener("");
				}
			}) {
				public Map<String, String> getHeaders() throws AuthFailureError {
					Map<String, String> headers;
					// Cookie handling matches get: the eforp_prefs value, sent only when stored.
					if (isExist(context, "cookie")) {
						headers = new HashMap<String, String>();
						headers.put("Cookie", getCookie(context));
					} else {
						headers = super.getHeaders();
					}
					return headers;
				}

				protected Response<String> parseNetworkResponse(NetworkResponse response) {
					// Updates both eforp_prefs and the cookies field from the first matching
					// header.
					for (String s : response.headers.keySet()) {
						if (s.contains("Set-Cookie")) {
							setCookie(context, response.headers.get(s));
							cookies = response.headers.get(s);
							break;
						}
					}
					return super.parseNetworkResponse(response);
				}

			};
			mStringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));

			requestQueue.add(mStringRequest);
		} catch (Exception e) {
			Utils.print("访问网络错误代码:" + e);
			responseListener.responseListener("");
		} finally {
		}
	}


	/**
	 * 请求网络数据完成回调接口（网络数据加载监听器）
	 */
	public interface ResponseListener {
		/**
		 * 网络请求完成时回调
		 */
		public void responseListener(String response);
	}

	/**
	 * Returns the text between fromString and the next toString after it; for src id=42;x,
	 * fromString id= and toString ;, fromPos is 0 + 3 = 3, toPos is 5 and the result is 42.
	 */
	public static String substring(String src, String fromString, String toString) {
		int fromPos = 0;
		// A null or empty fromString starts the search at index 0.
		if (fromString != null && fromString.length() > 0) {
			// If fromString is absent, indexOf gives -1 and the start becomes its length minus
			// one.
			fromPos = src.indexOf(fromString);
			fromPos += fromString.length();
		}

		// toString must occur at or after fromPos; otherwise toPos is -1 and substring throws
		// StringIndexOutOfBoundsException.
		int toPos = src.indexOf(toString, fromPos);
		return src.substring(fromPos, toPos);
	}

	/**
	 * 提交Post请求
	 */
	public static void upload(final Context con, String url, final ArrayList<HashMap<String, File>> listFileMap,
			final HashMap<String, String> params, android.os.Handler handler, int successFlag, int failFlag,boolean flag) {
		// con must be an Activity when flag is true because of this cast.
		if (flag)
			BaseActivity.showProgressDialog((Activity) con, "请稍等...");
		// Only logs the parameters; every value must be non-null for toString.
		if (params != null) {
			Iterator<String> iter = params.keySet().iterator();
			StringBuffer stringBuffer = new StringBuffer();
			while (iter.hasNext()) {
				String key = iter.next();
				Object value = params.get(key);
				Utils.print("参数==" + key + ":" + value.toString());
			}
		}
		if (listFileMap != null && listFileMap.size() > 0) {
			for (HashMap<String, File> fileMap : listFileMap) {
				// Each file map is expected to hold a pic entry, since the logging loop
				// dereferences it.
				Utils.print(fileMap.get("pic").getPath());
			}
		}
		// The parameters and file list come back through getStringUploads and getFileUploadList,
		// which MultiPartStack reads to build the multipart body.
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

					@Override
					public void onResponse(String response) {
						// Success sends a Handler message with what set to successFlag and the
						// response body as obj.
						handler.obtainMessage(successFlag, response).sendToTarget();
						Utils.print("发布动态===" + response);
					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						Utils.print("发布动态error===" + error);
						// Failure sends failFlag with the fixed string error as obj, not the
						// VolleyError.
						handler.obtainMessage(failFlag, "error").sendToTarget();
						error.printStackTrace();
					}
				}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers;
				// Uses the plain eforp_prefs cookie, sent only when stored.
				if (isExist(con, "cookie")) {
					headers = new HashMap<String, String>();
					headers.put("Cookie", getCookie(con));
				} else {
					headers = super.getHeaders();
				}
				return headers;
			}

			@Override
			public Map<String, String> getStringUploads() {
				return params;
			};

			@Override
			public ArrayList<HashMap<String, File>> getFileUploadList() {
				return listFileMap;
			};
		};
		multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
		// Called for its side effect of building requestQueueUpload before it is used on the next
		// line.
		getRequestQueue(con);
		requestQueueUpload.add(multiPartRequest);
	}


	/**
	 * 提交Post请求
	 */
	public static void uploadHS(final Context con, String url, final ArrayList<HashMap<String, File>> listFileMap,
			final HashMap<String, String> params, android.os.Handler handler, int successFlag, int failFlag) {
		// Always shows the dialog, so con must be an Activity; both listeners hide it again.
		BaseActivity.showProgressDialog((Activity) con, "请稍等...");
		
		// Unlike upload, this method does not call getRequestQueue, so requestQueueUpload must
		// already exist.
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {
					
					@Override
					public void onResponse(String response) {
						BaseActivity.hideProgressDialog();
						handler.obtainMessage(successFlag, response).sendToTarget();
						Utils.print("返回信息===" + response);
					}
				}, new Response.ErrorListener() {
					
					@Override
					public void onErrorResponse(VolleyError error) {
						BaseActivity.hideProgressDialog();
						Utils.print("返回错误信息===" + error);
						handler.obtainMessage(failFlag, "error").sendToTarget();
						error.printStackTrace();
					}
				}) {
			
			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers;
				// Uses the eforp_prefs_hs cookie, pairing this upload with getHS and post.
				if (isExistHS(con, "cookie")) {
					headers = new HashMap<String, String>();
					headers.put("Cookie", getHSCookie(con));
				} else {
					headers = super.getHeaders();
				}
				return headers;
			}
			
			@Override
			public Map<String, String> getStringUploads() {
				return params;
			};
			
			@Override
			public ArrayList<HashMap<String, File>> getFileUploadList() {
				return listFileMap;
			};
		};
		// One attempt with a 30 second timeout, as for every other request here.
		multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
		requestQueueUpload.add(multiPartRequest);
	}

	/**
	 * 提交Post请求，结果随ob一起回传给handler
	 */
	public static void uploadSpecial(final Context con, String url, final ArrayList<HashMap<String, File>> listFileMap,
			final HashMap<String, String> params, android.os.Handler handler, int successFlag, int failFlag,
			final HashMap<String, Object> ob) {

		// The caller's ob map is passed back as obj on both success and failure, and may be null.
		MultiPartStringRequest multiPartRequest = new MultiPartStringRequest(Request.Method.POST, url,
				new Response.Listener<String>() {

			@Override
			public void onResponse(String response) {
				// On success the body is stored into the caller's own map under the key response
				// before the message is sent.
				if (ob != null) {
					ob.put("response", response);
				}
				handler.obtainMessage(successFlag, ob).sendToTarget();
			}
		}, new Response.ErrorListener() {

			@Override
			public void onErrorResponse(VolleyError error) {
				// On failure ob goes back unchanged, without a response entry, so the handler can
				// tell the outcome from what alone.
				handler.obtainMessage(failFlag, ob).sendToTarget();
				error.printStackTrace();
			}
		}) {

			@Override
			public Map<String, String> getHeaders() throws AuthFailureError {
				Map<String, String> headers;
				// Cookie handling matches upload: the eforp_prefs value, sent only when stored.
				if (isExist(con, "cookie")) {
					headers = new HashMap<String, String>();
					headers.put("Cookie", getCookie(con));
				} else {
					headers = super.getHeaders();
				}
				return headers;
			}

			@Override
			public Map<String, String> getStringUploads() {
				return params;
			};

			@Override
			public ArrayList<HashMap<String, File>> getFileUploadList() {
				return listFileMap;
			};
		};
		multiPartRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, 1.0f));
		// Requires requestQueueUpload to exist already, as in uploadHS.
		requestQueueUpload.add(multiPartRequest);
	}
}
