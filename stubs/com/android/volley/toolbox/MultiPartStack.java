// Stand-in for MultiPartStack, which the served Volley (com.mcxiaoke.volley:library 1.0.19) lacks: an
// HttpStack that sends a MultiPartStringRequest as a multipart/form-data POST and every other request
// as HurlStack does. The response keeps all its headers, their names in the usual capitalisation
// (Set-Cookie, Content-Type): header names are case-insensitive, and the app looks for "Set-Cookie"
// by its exact name.
package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.ProtocolVersion;
import org.apache.http.entity.BasicHttpEntity;
import org.apache.http.message.BasicHeader;
import org.apache.http.message.BasicHttpResponse;
import org.apache.http.message.BasicStatusLine;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class MultiPartStack extends HurlStack {

	@Override
	public HttpResponse performRequest(Request<?> request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		HttpResponse response;
		if (request instanceof MultiPartStringRequest) {
			response = performMultiPartRequest((MultiPartStringRequest) request, additionalHeaders);
		} else {
			response = super.performRequest(request, additionalHeaders);
		}
		Header[] headers = response.getAllHeaders();
		for (int i = 0; i < headers.length; i++) {
			headers[i] = new BasicHeader(usualName(headers[i].getName()), headers[i].getValue());
		}
		response.setHeaders(headers);
		return response;
	}

	private HttpResponse performMultiPartRequest(MultiPartStringRequest request, Map<String, String> additionalHeaders)
			throws IOException, AuthFailureError {
		HttpURLConnection connection = createConnection(new URL(request.getUrl()));
		connection.setConnectTimeout(request.getTimeoutMs());
		connection.setReadTimeout(request.getTimeoutMs());
		connection.setUseCaches(false);
		connection.setDoInput(true);
		connection.setDoOutput(true);
		connection.setRequestMethod("POST");
		Map<String, String> headers = new HashMap<String, String>(request.getHeaders());
		headers.putAll(additionalHeaders);
		for (Map.Entry<String, String> header : headers.entrySet()) {
			connection.addRequestProperty(header.getKey(), header.getValue());
		}
		String boundary = UUID.randomUUID().toString();
		connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

		OutputStream body = connection.getOutputStream();
		if (request.getStringUploads() != null) {
			for (Map.Entry<String, String> field : request.getStringUploads().entrySet()) {
				writePart(body, boundary, "name=\"" + field.getKey() + "\"", "text/plain; charset=UTF-8",
						field.getValue().getBytes(StandardCharsets.UTF_8));
			}
		}
		if (request.getFileUploadList() != null) {
			for (HashMap<String, File> files : request.getFileUploadList()) {
				for (Map.Entry<String, File> file : files.entrySet()) {
					writePart(body, boundary, "name=\"" + file.getKey() + "\"; filename=\"" + file.getValue().getName()
							+ "\"", "application/octet-stream", Files.readAllBytes(file.getValue().toPath()));
				}
			}
		}
		body.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		body.close();

		int code = connection.getResponseCode();
		BasicHttpResponse response = new BasicHttpResponse(
				new BasicStatusLine(new ProtocolVersion("HTTP", 1, 1), code, connection.getResponseMessage()));
		BasicHttpEntity entity = new BasicHttpEntity();
		try {
			entity.setContent(connection.getInputStream());
		} catch (IOException e) {
			entity.setContent(connection.getErrorStream());
		}
		entity.setContentLength(connection.getContentLength());
		entity.setContentEncoding(connection.getContentEncoding());
		entity.setContentType(connection.getContentType());
		response.setEntity(entity);
		for (Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
			if (header.getKey() != null) {
				response.addHeader(new BasicHeader(header.getKey(), header.getValue().get(0)));
			}
		}
		return response;
	}

	private static void writePart(OutputStream body, String boundary, String disposition, String type,
			byte[] content) throws IOException {
		body.write(("--" + boundary + "\r\nContent-Disposition: form-data; " + disposition + "\r\nContent-Type: "
				+ type + "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
		body.write(content);
		body.write("\r\n".getBytes(StandardCharsets.UTF_8));
	}

	/** "set-cookie" and "Set-cookie" become "Set-Cookie". */
	private static String usualName(String name) {
		StringBuilder usual = new StringBuilder(name.length());
		boolean wordStart = true;
		for (char c : name.toCharArray()) {
			usual.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
			wordStart = c == '-';
		}
		return usual.toString();
	}
}
