package com.bradatro.eforp.service.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;

import com.bradatro.eforp.utils.DownloadUtil;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {
	private HttpServer server;
	private String url;
	private int status = 200;
	private boolean chunked;
	private String requestBody;
	private String requestCookie;
	private Context context;

	@Before
	public void setUp() throws Exception {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", exchange -> {
			requestCookie = exchange.getRequestHeaders().getFirst("Cookie");
			requestBody = read(exchange.getRequestBody());
			exchange.getResponseHeaders().add("Set-Cookie", "sid=new; Path=/");
			byte[] body = "{\"Result\":1}".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(status, chunked ? 0 : body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
		context = RuntimeEnvironment.getApplication();
	}

	@After
	public void tearDown() {
		server.stop(0);
	}

	@Test
	public void postZhoushouAnswersTheBodyAndStoresTheCookie() throws Exception {
		HttpUtil.setCookie(context, "sid=old");
		Map<String, String> params = new HashMap<String, String>();
		params.put("r", "user/saveUser");
		params.put("Params", "{\"Name\":\"小明\"}");

		assertEquals("{\"Result\":1}", post(params));

		assertTrue(requestBody.contains("r=user%2FsaveUser"));
		assertTrue(requestBody.contains("Params=%7B%22Name%22%3A%22%E5%B0%8F%E6%98%8E%22%7D"));
		assertEquals("sid=old", requestCookie);
		assertEquals("sid=new; Path=/", HttpUtil.getCookie(context));
	}

	@Test
	public void tagIsAppendedToTheAnswer() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("TAG", "#2");

		assertEquals("{\"Result\":1}#2", post(params));
	}

	@Test
	public void serverErrorAnswersEmpty() throws Exception {
		status = 500;

		assertEquals("", post(new HashMap<String, String>()));
	}

	@Test
	public void postsShareOneQueue() throws Exception {
		post(new HashMap<String, String>());
		int threads = Thread.activeCount();
		for (int i = 0; i < 3; i++)
			post(new HashMap<String, String>());
		assertTrue(Thread.activeCount() < threads + 5);
	}

	@Test
	public void downloadWithoutALengthSavesTheFile() throws Exception {
		chunked = true;
		File file = new File(context.getCacheDir(), "download.txt");
		int[] progress = new int[1];
		Activity activity = Robolectric.setupActivity(Activity.class);

		assertEquals(file.getAbsolutePath(), DownloadUtil.downloadFile(activity, url, file, p -> progress[0] = p));
		assertEquals("{\"Result\":1}", new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));
		assertEquals(100, progress[0]);
	}

	/** Volley answers on the main looper, so it is run until the answer comes. */
	private String post(Map<String, String> params) throws InterruptedException {
		final String[] answer = new String[1];
		HttpUtil.postZhoushou(context, url, params, result -> answer[0] = result, false);
		long end = System.currentTimeMillis() + 10000;
		while (answer[0] == null && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(20);
		}
		return answer[0];
	}

	private static String read(InputStream in) throws java.io.IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}
}
