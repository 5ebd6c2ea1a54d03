/*
 * Bundles a status string, a list of bound devices, a list of stations, one LightNestWifi and one
 * LightNestRate. The constructor takes them in that order, and setters can replace each one. Its
 * four non-status fields match LightNestSwitchDevice's fields exactly, so deviceStatus is the only
 * difference between the two.
 */
package com.lz.app.lightnest.json;

import java.util.List;

public class LightNestDeviceUpdate {
	private String deviceStatus; // 升级固件
	private List<LightNestDevice> bindDevice;
	private List<LightNestStation> stations;
	private LightNestWifi wifi;
	private LightNestRate rate;

	public LightNestDeviceUpdate(String deviceStatus, List<LightNestDevice> bindDevice,
			List<LightNestStation> stations, LightNestWifi wifi, LightNestRate rate) {
		super();
		this.deviceStatus = deviceStatus;
		this.bindDevice = bindDevice;
		this.stations = stations;
		this.wifi = wifi;
		this.rate = rate;
	}

	public List<LightNestDevice> getBindDevice() {
		return bindDevice;
	}

	public String getDeviceStatus() {
		return deviceStatus;
	}

	public LightNestRate getRate() {
		return rate;
	}

	public List<LightNestStation> getStations() {
		return stations;
	}

	public LightNestWifi getWifi() {
		return wifi;
	}

	public void setBindDevice(List<LightNestDevice> bindDevice) {
		this.bindDevice = bindDevice;
	}

	public void setDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	public void setRate(LightNestRate rate) {
		this.rate = rate;
	}

	public void setStations(List<LightNestStation> stations) {
		this.stations = stations;
	}

	public void setWifi(LightNestWifi wifi) {
		this.wifi = wifi;
	}

	@Override
	public String toString() {
		// Lists and nested objects print through their own toString, and null fields print as
		// null.
		return "LightNestDeviceUpdate [deviceStatus=" + deviceStatus + ", bindDevice=" + bindDevice + ", stations="
				+ stations + ", wifi=" + wifi + ", rate=" + rate + "]";
	}

}
