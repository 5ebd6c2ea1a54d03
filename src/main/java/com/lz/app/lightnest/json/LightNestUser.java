/*
 * Plain holder of four account Strings with getters only and no setters, so values come only from
 * code outside it that writes the private fields.
 */
package com.lz.app.lightnest.json;

/**
 * The logged-in user, the first entry of LightNestMain's user list. Every field is a String.
 */
public class LightNestUser {
	private String id;
	private String pwd;
	private String nickName;
	private String userName;

	public String getId() {
		return id;
	}

	public String getNickName() {
		return nickName;
	}

	public String getPwd() {
		return pwd;
	}

	public String getUserName() {
		return userName;
	}
}
