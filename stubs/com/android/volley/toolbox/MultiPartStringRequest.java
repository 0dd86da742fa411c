// Stand-in for MultiPartStringRequest, which the served Volley (com.mcxiaoke.volley:library 1.0.19)
// lacks: a request sent by MultiPartStack as multipart/form-data (the fields of getStringUploads and
// the files of getFileUploadList), answered as a String like StringRequest.
package com.android.volley.toolbox;

import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public abstract class MultiPartStringRequest extends Request<String> {
	private final Response.Listener<String> mListener;

	public MultiPartStringRequest(int method, String url, Response.Listener<String> listener,
			Response.ErrorListener errorListener) {
		super(method, url, errorListener);
		mListener = listener;
	}

	/** The form fields, name to value; null for none. */
	public abstract Map<String, String> getStringUploads();

	/** The files, each map from field name to file; null for none. */
	public abstract ArrayList<HashMap<String, File>> getFileUploadList();

	@Override
	protected Response<String> parseNetworkResponse(NetworkResponse response) {
		String parsed;
		try {
			parsed = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
		} catch (UnsupportedEncodingException e) {
			parsed = new String(response.data);
		}
		return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
	}

	@Override
	protected void deliverResponse(String response) {
		mListener.onResponse(response);
	}
}
