/*
 * Handles the login response. On success it forwards the body to the ResultCallback. On failure it
 * first shows a short toast chosen by status code, then forwards the body to onError.
 */
package com.lz.app.lightnest.network;

import android.content.Context;
import android.widget.Toast;

import com.loopj.android.http.TextHttpResponseHandler;
import com.lz.app.lightnest.R;
import com.lz.app.lightnest.callback.ResultCallback;
import com.lz.app.lightnest.view.ToastHelper;

import org.apache.http.Header;

final class LoginHandler extends TextHttpResponseHandler {
    private final ResultCallback listener;
    private final Context context;

    LoginHandler(final ResultCallback listener, final Context context) {
	this.listener = listener;
	this.context = context;
    }

    @Override
    public final void onFailure(int statusCode, Header[] headers, String responseBody, Throwable throwable) {
	ToastHelper toaster = new ToastHelper(context);
	// A status of 0 means no HTTP status came back, so the network error text is shown. Any real
	// status, such as 401 or 500, shows the login error text instead.
	if (statusCode == 0) {
	    toaster.show(R.string.network_error, Toast.LENGTH_SHORT);
	}
	else {
	    toaster.show(R.string.login_error_2, Toast.LENGTH_SHORT);	
	}
	// onError runs after the toast in both cases, so the caller is notified whichever message was
	// shown.
	listener.onError(responseBody);
    }

    @Override
    public final void onSuccess(int statusCode, Header[] headers, String responseBody) {			
	listener.onResult(responseBody);

    }
    
}
