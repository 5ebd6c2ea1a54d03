/*
 * Gathers an info string, lists of LightNestUser, LightNestDevice and LightNestStation entries,
 * and one LightNestWifi. Compared with LightNestDeviceUpdate, it carries info and user where that
 * class has deviceStatus and rate. Fields are set by the constructor and replaced by setters, each
 * stored by reference.
 */
package com.lz.app.lightnest.json;

import java.util.List;

public class LightNestMain {

	private String info;
	private List<LightNestUser> user;
	private List<LightNestDevice> bindDevice;
	private List<LightNestStation> stations;
	private LightNestWifi wifi;

	/**
	 * Argument order is info, user, bindDevice, stations, wifi. The lists have different element
	 * types, so swapping two of them fails to compile.
	 */
	public LightNestMain(String info, List<LightNestUser> user, List<LightNestDevice> bindDevice,
			List<LightNestStation> stations, LightNestWifi wifi) {
		super();
		this.info = info;
		this.user = user;
		this.bindDevice = bindDevice;
		this.stations = stations;
		this.wifi = wifi;
	}

	public List<LightNestDevice> getBindDevice() {
		return bindDevice;
	}

	public String getInfo() {
		return info;
	}

	public List<LightNestStation> getStations() {
		return stations;
	}

	public List<LightNestUser> getUser() {
		return user;
	}

	public LightNestWifi getWifi() {
		return wifi;
	}

	public void setBindDevice(List<LightNestDevice> bindDevice) {
		this.bindDevice = bindDevice;
	}

	public void setInfo(String info) {
		this.info = info;
	}

	public void setStations(List<LightNestStation> stations) {
		this.stations = stations;
	}

	public void setUser(List<LightNestUser> user) {
		this.user = user;
	}

	public void setWifi(LightNestWifi wifi) {
		this.wifi = wifi;
	}

	@Override
	public String toString() {
		return "LightNestMain [info=" + info + ", user=" + user + ", bindDevice=" + bindDevice + ", stations="
				+ stations + ", wifi=" + wifi + "]";
	}

}
