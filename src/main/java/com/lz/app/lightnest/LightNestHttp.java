/*
 * Each static helper builds a full URL and starts a GET or POST on the one client, so every
 * request shares its thread pool and settings. The tests read that pool to wait for open requests.
 * Nothing is returned: the result reaches only the handler passed in. Cloud calls join BASE_URL
 * and a path. Router calls join a base address and a method name. Only post also accepts a
 * complete address.
 */
package com.lz.app.lightnest;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpRequest;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.client.methods.HttpUriRequest;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * All HTTP calls of the app go through one shared client. A path such as "device", "user" or "sms"
 * goes to the cloud server; the router's web interface is reached at its address plus a method.
 * The replies are delivered to the handlers on the main thread.
 */
public final class LightNestHttp {
	/**
	 * Ends in a slash, so the helpers join it straight to a path with no separator: "device"
	 * becomes BASE_URL + "device".
	 */
	private static final String BASE_URL = "http://router-service.example:8081/app/";
	/**
	 * Each request gets a context of its own on top of the client's shared one. The client keeps the
	 * connection in that context, so two requests at once on the shared one could each use the
	 * other's connection after it was released, and fail. The tests wait on its pool between tests.
	 */
	static final AsyncHttpClient client = new AsyncHttpClient() {
		@Override
		protected AsyncHttpRequest newAsyncHttpRequest(DefaultHttpClient httpClient, HttpContext httpContext,
				HttpUriRequest uriRequest, String contentType, ResponseHandlerInterface responseHandler,
				Context context) {
			// The new BasicHttpContext takes the shared context as its parent. Lookups fall back
			// to the shared attributes, while whatever this request stores stays in its own
			// context.
			return super.newAsyncHttpRequest(httpClient, new BasicHttpContext(httpContext), uriRequest,
					contentType, responseHandler, context);
		}
	};

	/**
	 * Never instantiated; only the static helpers are used.
	 */
	private LightNestHttp() {
	}

	/**
	 * GET to the cloud server, e.g. request("device", params, handler).
	 */
	public static void request(String path, RequestParams params,
			AsyncHttpResponseHandler handler) {
		client.get(BASE_URL + path, params, handler);
	}

	/**
	 * POST to the cloud server, or to a whole "http://..." address, which is used as it is.
	 */
	public static void post(String path, RequestParams params,
			AsyncHttpResponseHandler handler) {
		String url = path.startsWith("http://") ? path : BASE_URL + path;
		client.post(url, params, handler);
	}

	/**
	 * GET to the router's web interface: url is "http://<gateway>/goform/", method its page.
	 */
	public static void request(String url, String method,
			AsyncHttpResponseHandler handler) {
		// No parameters are sent, and url and method are joined with no separator.
		client.get(url + method, handler);
	}

	public static void request(String url, String method, RequestParams params,
			AsyncHttpResponseHandler handler) {
		// The same join as above, with params added to the address as the query string.
		client.get(url + method, params, handler);
	}

	public static void postMethod(String url, String method,
			RequestParams params, AsyncHttpResponseHandler handler) {
		// POST to the router with the same url + method join; params go in the request body.
		client.post(url + method, params, handler);
	}
}
