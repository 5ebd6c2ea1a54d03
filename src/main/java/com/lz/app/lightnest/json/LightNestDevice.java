/*
 * Holds four identifier strings for one device, all set by the constructor. LightNestBindTwo,
 * LightNestDeviceUpdate, LightNestMain and LightNestSwitchDevice hold lists of these.
 */
package com.lz.app.lightnest.json;

public class LightNestDevice {

	private String deviceID;
	private String id;
	private String ssid;
	private String userID;

	public LightNestDevice(String deviceID, String id, String ssid, String userID) {
		super();
		this.deviceID = deviceID;
		this.id = id;
		this.ssid = ssid;
		this.userID = userID;
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getId() {
		return id;
	}

	public String getSsid() {
		return ssid;
	}

	public String getUserID() {
		return userID;
	}

	/**
	 * Callers must use this spelling, setDevideID, to replace deviceID, because no setDeviceID
	 * exists.
	 */
	public void setDevideID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	@Override
	public String toString() {
		// The output starts with QWifiDevice and labels deviceID as devideID, so the printed text
		// does not match the class or field names.
		return "QWifiDevice [devideID=" + deviceID + ", id=" + id + ", ssid=" + ssid + ", userID=" + userID + "]";
	}

}
