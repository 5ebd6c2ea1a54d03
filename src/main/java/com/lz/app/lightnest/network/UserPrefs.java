/*
 * Holds the signed-in user's details in one shared instance and saves them, with the bind state
 * and cached JSON strings, to the private SharedPreferences file "QWifiPrefsFile". The setters
 * change only the in-memory fields; nothing reaches disk until saveAll, so all setters must run
 * before it. The static helpers read and write single keys in the same file directly, without the
 * instance. submitUser and validateUser send registration and login requests to the "user"
 * endpoint, using handlers that show a toast on failure.
 */
package com.lz.app.lightnest.network;

import android.content.Context;
import android.content.SharedPreferences;

import com.loopj.android.http.RequestParams;
import com.lz.app.lightnest.LightNestHttp;
import com.lz.app.lightnest.callback.ResultCallback;

public class UserPrefs {
	private String userId;
	private String password;
	private String nickName;
	private String userName;
	/**
	 * Stored under "pres_if_bound" by both saveAll and saveBindState, so whichever of them commits
	 * last decides the saved value.
	 */
	private boolean bound;
	/**
	 * The three JSON fields are stored as raw strings; nothing in this class parses them.
	 */
	private String jsonDevice;
	private String jsonStation;
	private String jsonWifi;
	
    private UserPrefs(){}

    private static class UserPrefsHolder {

        private static UserPrefs instance = new UserPrefs();
        
    }

    public static UserPrefs getInstance() {

        return UserPrefsHolder.instance;
    }
	
    /**
     * Writes all eight fields in one edit and one commit. A field that was never set is null, and
     * putString with null removes that key, so getPref later returns an empty string for it.
     */
    public final void saveAll(final Context context) {
	SharedPreferences prefs = context.getSharedPreferences("QWifiPrefsFile", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	
	editor.putString("prefs_id", this.userId);
	// Key strings must match exactly what readers pass to getPref and getPrefBoolean, prefix
	// spelling included.
	editor.putString("presfs_pwd", this.password);
	editor.putString("presfs_nickName", this.nickName);
	editor.putString("prefs_userName", this.userName);
	editor.putBoolean("pres_if_bound", this.bound);
	editor.putString("pres_json_device", this.jsonDevice);
	editor.putString("pres_json_station", this.jsonStation);
	editor.putString("pres_json_wifi", this.jsonWifi);
	// commit writes synchronously and blocks the calling thread until the file has been written.
	editor.commit();
    }
    
    /**
     * Submits user registration
     * @param context Application context
     * @param user User name
     * @param pwd Password
     * @param listener Callback
     */
    public final void submitUser(final Context context, final String user, final String pwd, final ResultCallback listener) {
	RequestParams request = new RequestParams();
	request.put("method", "submitUser2");
	request.put("user", user);
	request.put("pwd", pwd);
	// The handler receives the context so it can show a toast when registration fails.
	LightNestHttp.request("user", request, new RegisterHandler(listener, context));
    }
    
    public final void setUserId(final String userId) {
	this.userId = userId;
    }
    
    public final void setBound(final boolean bound) {
	this.bound = bound;
    }
    
    /**
     * Validates a user
     * @param context Application context
     * @param user User name
     * @param pwd Password
     * @param listener Callback
     */
    public final void validateUser(final Context context, final String user, final String pwd, final ResultCallback listener) {
	RequestParams request = new RequestParams();
	request.put("method", "validateUser");
	request.put("user", user);
	request.put("pwd", pwd);
	// The login handler receives the context so it can show a toast when validation fails.
	LightNestHttp.request("user", request, new LoginHandler(listener, context));
    }
    
    public final void setPassword(final String password) {
	this.password = password;
    }
    
    public final void setUserName(final String userName) {
	this.userName = userName;
    }
    
    public final void setJsonDevice(final String jsonDevice) {
	this.jsonDevice = jsonDevice;
    }
    
    public final void setJsonStation(final String jsonStation) {
	this.jsonStation = jsonStation;
    }
    
    public final void setJsonWifi(final String jsonWifi) {
	this.jsonWifi = jsonWifi;
    }
    
    public final void setNickName(final String nickName) {
	this.nickName = nickName;
    }
    
    /**
     * Returns an empty string when the key is missing, so callers should test for emptiness rather
     * than null.
     */
    public static String getPref(final Context context, final String key) {
	SharedPreferences prefs = context.getSharedPreferences("QWifiPrefsFile", Context.MODE_PRIVATE);
	return prefs.getString(key, "");
    }
    
    public static void savePref(final Context context, final String key, final String value) {
	SharedPreferences prefs = context.getSharedPreferences("QWifiPrefsFile", Context.MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putString(key, value);
	editor.commit();
    }
	
	/**
	 * Writes only the bind flag and the three JSON strings, leaving credentials untouched. It does
	 * not update the instance fields, so a later saveAll overwrites these keys with whatever the
	 * instance holds.
	 */
	public static void saveBindState(final Context context, final String device, final String station, final String wifi, final boolean bound) {
		SharedPreferences preferences = context.getSharedPreferences("QWifiPrefsFile", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("pres_if_bound", bound);
        editor.putString("pres_json_device", device);
		editor.putString("pres_json_station", station);
		editor.putString("pres_json_wifi", wifi);
        editor.commit();
	}
	
	public static void saveBoolean(final Context context, final String key, final boolean value) {
		SharedPreferences preferences = context.getSharedPreferences("QWifiPrefsFile", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = preferences.edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
	
	/**
	 * Removes every key in the file. The in-memory fields keep their values, so a later saveAll
	 * writes them back.
	 */
	public static void clearPrefs(final Context context) {
	    SharedPreferences prefs = context.getSharedPreferences("QWifiPrefsFile", Context.MODE_PRIVATE);
	    SharedPreferences.Editor editor = prefs.edit();
	    editor.clear().commit();
	}
	
	/**
	 * Returns false when the key is missing.
	 */
	public static boolean getPrefBoolean(final Context context, final String key) {
		SharedPreferences prefs = context.getSharedPreferences("QWifiPrefsFile", Context.MODE_PRIVATE);
		return prefs.getBoolean(key, false);
	}
}
