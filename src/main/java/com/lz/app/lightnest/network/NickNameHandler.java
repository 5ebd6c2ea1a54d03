/*
 * Adapts the HTTP client's text callbacks for the set-nickname request to a ResultCallback. The
 * charset given to the constructor controls how the response body is decoded into text.
 */
package com.lz.app.lightnest.network;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.callback.ResultCallback;

import org.apache.http.Header;

final class NickNameHandler extends TextHttpResponseHandler {
    private final ResultCallback listener;

    NickNameHandler(final String encoding, final ResultCallback listener) {
	// The encoding must be passed to the superclass before the body is decoded.
	super(encoding);
	this.listener = listener;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
	listener.onError(responseBody);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {		
	listener.onResult(responseBody);
    }
}
