package com.lz.app.lightnest.json;

import java.util.List;

/**
 * Groups the bound-device list, the station list, one LightNestWifi and one LightNestRate. These
 * are the same four fields LightNestDeviceUpdate carries, minus its status string. The constructor
 * stores each reference as given, and setters replace them independently.
 */
public class LightNestSwitchDevice {
	private List<LightNestDevice> bindDevice;
	private List<LightNestStation> stations;
	private LightNestWifi wifi;
	private LightNestRate rate;

	public LightNestSwitchDevice(List<LightNestDevice> bindDevice, List<LightNestStation> stations, LightNestWifi wifi,
			LightNestRate rate) {
		super();
		this.bindDevice = bindDevice;
		this.stations = stations;
		this.wifi = wifi;
		this.rate = rate;
	}

	public List<LightNestDevice> getBindDevice() {
		return bindDevice;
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
		// Nested lists and objects print through their own toString, and nulls print as null.
		return "LightNestSwitchDevice [bindDevice=" + bindDevice + ", stations=" + stations + ", wifi=" + wifi
				+ ", rate=" + rate + "]";
	}

}
