/*
 * Holds one Wi-Fi record as four strings: device id, SSID, status and the SSID password, each with
 * an unchecked getter and setter. AccountActivity parses stored JSON into this class with Gson and
 * reads only device_id. toString prints under the label QWifiWifi and leaves out ssidpwd.
 */
package com.lz.app.lightnest.json;

public class LightNestWifi {
	/**
	 * Gson matches JSON keys to field names, so stored JSON must spell this key as device_id, with
	 * the underscore.
	 */
	private String device_id;
    private String ssid;
    private String status;
    private String ssidpwd;
    
    public LightNestWifi(String device_id,String ssid,String status,String ssidpwd) {
        this.device_id = device_id;
        this.ssid = ssid;
        this.status = status;
        setSsidpwd(ssidpwd);
    }

	public String getDevice_id() {
		return device_id;
	}

	public String getSsid() {
		return ssid;
	}
	
	public String getSsidpwd() {
		return ssidpwd;
	}

	public String getStatus() {
		return status;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}
	
	public void setSsid(String ssid) {
		this.ssid = ssid;
	}
	
	public void setSsidpwd(String ssidpwd) {
		this.ssidpwd = ssidpwd;
	}
	public void setStatus(String status) {
		this.status = status;
	}

	@Override
	public String toString() {
		return "QWifiWifi [device_id=" + device_id + ", ssid=" + ssid
				+ ", status=" + status + "]";
	}
}
