/*
 * Builds request parameters for each router operation and sends them through LightNestHttp.request
 * to the "device" endpoint. Each request gets its own handler, which forwards the text body to the
 * caller's ResultCallback. Every request names its server-side action in a "method" parameter, and
 * all but setNickName identify the router in "deviceID". The calls return at once, and results
 * arrive later through the callback. The one shared instance is reached through getInstance.
 */
package com.lz.app.lightnest.network;

import android.content.Context;

import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.callback.ResultCallback;

/**
 *  Handles all requests and responses related to routers
 */
public class DeviceApi {

	private DeviceApi(){}

    /**
     * Holder idiom: the JVM loads this nested class only on the first getInstance call. Class
     * initialization runs once, so exactly one instance is created, even when several threads call
     * getInstance at the same time.
     */
    private static class DeviceApiHolder {

        private static DeviceApi instance = new DeviceApi();
    }

    public static DeviceApi getInstance() {

        return DeviceApiHolder.instance;
    }	
	/**
	 * Gets router rate information
	 * @param context Context
	 * @param id Router id
	 * @param listener Callback
	 */
	public final void getRate(final Context context, final String id, final ResultCallback listener) {
		RequestParams request = new RequestParams();
		// Every method posts to the same "device" endpoint, so the "method" value is the only
		// thing that tells these requests apart.
		request.put("method", "getRateFromStation");
		request.put("deviceID", id);
		// The handler is created fresh for each call and holds the caller's listener, so each
		// response reaches the listener of the request that caused it.
		LightNestHttp.request("device", request, new RateHandler(listener));
	}
	
	/**
	 * Gets a list of connected devices for this router id
	 * @param	context	Context
	 * @param	id	Router id
	 * @param	userName	User name
	 * @param	listener	Callback
	 */
	public final void getConnectedDevices(final Context context, final String id, final String userName, final ResultCallback listener) {
		RequestParams request = new RequestParams();
		request.put("method", "getConnectedDeviceList");
		request.put("deviceID", id);
		request.put("user", userName);
		LightNestHttp.request("device", request, new ConnectedListHandler(listener));
	}
	
	/**
	 * Sets the router information
	 * @param	context	Context
	 * @param	id	Router id
	 * @param	alias	Router alias
	 * @param	masterId	Master router id
	 * @param	listener	Callback
	 */
	public final void setStationInfo(final Context context, final String id, final String alias, final String masterId, final ResultCallback listener) {
		RequestParams request = new RequestParams();
		request.put("method", "setStationInfo");
		request.put("deviceID", id);
		request.put("alias", alias);
		request.put("masterDeviceID", masterId);
		// Alias and master id are sent together in one request, so a caller changing only one of
		// them must still pass the current value of the other.
		LightNestHttp.request("device", request, new SetStationHandler(listener));		
	}
	
	/**
	 * Gets the blacklist
	 * @param	context	Context
	 * @param	id	Router id
	 * @param	user	User name
	 * @param	listener	Callback
	 */
	public final void getBlackList(final Context context, final String id, final String user, final ResultCallback listener) {
		RequestParams request = new RequestParams();
		request.put("method", "getBlackListByDeviceID");
		request.put("deviceID", id);
		request.put("user", user);
		LightNestHttp.request("device", request, new BlacklistHandler(listener));		
	}
	
	/**
	 * Adds a mac address to the blacklist
	 * @param	context	Context
	 * @param	id	Router id
	 * @param	mac	Mac address
	 * @param	hostName	Host name
	 * @param	listener	Callback
	 */
	public final void addToBlackList(final Context context, final String id, final String mac, final String hostName, final ResultCallback listener) {
		RequestParams request = new RequestParams();
		request.put("method", "addTOBlackListByMAC");
		request.put("deviceID", id);
		request.put("mac", mac);
		request.put("hostName", hostName);
		// Besides the MAC address, the host name is sent so the blacklist entry carries a readable
		// name alongside it.
		LightNestHttp.request("device", request, new AddBlacklistHandler(listener));		
	}
	
	/**
	 * Removes a mac address from the blacklist
	 * @param	context	Context
	 * @param	id	Router id
	 * @param	mac	Mac address
	 * @param	listener	Callback
	 */
	public final void deleteFromBlackList(final Context context, final String id, final String mac, final ResultCallback listener) {
		RequestParams request = new RequestParams();
		request.put("method", "deleteFromBlackListByMAC");
		request.put("deviceID", id);
		request.put("mac", mac);
		LightNestHttp.request("device", request, new DeleteBlacklistHandler(listener));		
	}
	
	/**
	 * Sets a nickname
	 * @param	context	Context
	 * @param	user	User
	 * @param	nickname	Nickname
	 * @param	listener	Callback
	 */
	public final void setNickName(final Context context, final String user, final String nickname, final ResultCallback listener) {
		RequestParams request = new RequestParams();
		request.put("method", "setNickName");		
		request.put("user", user);
		request.put("userNickName", nickname);		
		// Unlike the other handlers, this one is given an explicit "UTF-8" charset, so the
		// response body is decoded as UTF-8 rather than with the handler's default.
		LightNestHttp.request("device", request, new NickNameHandler("UTF-8", listener));		
	}
}
