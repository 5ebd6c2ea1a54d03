/*
 * Holds nine strings that the constructor sets together and that getters and setters then read or
 * replace one at a time. No field is checked, trimmed or defaulted, so any field may be null or
 * empty. The getters return exactly what was stored.
 */
package com.lz.app.lightnest.json;

public class LightNestBindOne {

	private String info;// 执行结果
	private String ssid; // lightnest设备ssid
	private String deviceID; // 设备序列号
	private String type;// 当前网络环境（staticconfig/pppoe）
	private String pppoeuser;
	private String pppoepwd;
	/**
	 * The static network setup is a single opaque string; nothing here splits it into address
	 * parts.
	 */
	private String staticconfig;
	private String security;
	private String pskkey;

	public LightNestBindOne(String info, String ssid, String deviceID, String type, String pppoeuser, String pppoepwd,
			String staticconfig, String security, String pskkey) {
		super();
		this.info = info;
		this.ssid = ssid;
		this.deviceID = deviceID;
		this.type = type;
		this.pppoeuser = pppoeuser;
		this.pppoepwd = pppoepwd;
		this.staticconfig = staticconfig;
		// These two fields go through their setters rather than direct assignment. Today the
		// setters only assign, so the result is the same; a subclass that overrides either setter
		// would run its code before its own constructor finishes.
		setSecurity(security);
		setPskkey(pskkey);
	}

	public String getDeviceID() {
		return deviceID;
	}

	public String getInfo() {
		return info;
	}

	public String getPppoepwd() {
		return pppoepwd;
	}

	public String getPppoeuser() {
		return pppoeuser;
	}

	public String getPskkey() {
		return pskkey;
	}

	public String getSecurity() {
		return security;
	}

	public String getSsid() {
		return ssid;
	}

	public String getStaticconfig() {
		return staticconfig;
	}

	public String getType() {
		return type;
	}

	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setPppoepwd(String pppoepwd) {
		this.pppoepwd = pppoepwd;
	}

	public void setPppoeuser(String pppoeuser) {
		this.pppoeuser = pppoeuser;
	}

	public void setPskkey(String pskkey) {
		this.pskkey = pskkey;
	}

	public void setSecurity(String security) {
		this.security = security;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public void setStaticconfig(String staticconfig) {
		this.staticconfig = staticconfig;
	}

	public void setType(String type) {
		this.type = type;
	}

}
