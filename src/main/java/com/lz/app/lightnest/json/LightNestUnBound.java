/*
 * Groups four values into one object: a list of bound devices, a list of stations, a Wi-Fi record
 * and a rate record. The constructor and the setters store the given references as they are, with
 * no copy and no null check, so the lists stay shared with whoever passed them in. toString prints
 * rate first, then the other three.
 */
package com.lz.app.lightnest.json;

import java.util.List;

public class LightNestUnBound {
	private List<LightNestDevice> bindDevice;
    private List<LightNestStation> stations;
    private LightNestWifi wifi;
    private LightNestRate rate;
    
    public LightNestUnBound(List<LightNestDevice> bindDevice,
    		List<LightNestStation> stations, LightNestWifi wifi,LightNestRate rate) {
    	this.rate = rate;
        this.bindDevice = bindDevice;
        this.stations = stations;
        this.wifi = wifi;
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

	public void setStations(List<LightNestStation> stations) {
		this.stations = stations;
	}

	public void setRate(LightNestRate rate) {
		this.rate = rate;
	}

	public void setWifi(LightNestWifi wifi) {
		this.wifi = wifi;
	}

	@Override
	public String toString() {
		return "LightNestUnBound [rate=" + rate + ", bindDevice="
				+ bindDevice + ", stations=" + stations + ", wifi=" + wifi
				+ "]";
	}
	
}
