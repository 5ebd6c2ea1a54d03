/*
 * Holds a status string and a list of LightNestConnectedDeviceListItem entries. The constructor
 * sets both, and setters can replace them later. The list is kept by reference, so changes made
 * through getConnectedDeviceList show up in this object.
 */
package com.lz.app.lightnest.json;

import java.util.List;

public class LightNestConnectedDeviceList {
	private String deviceStatus;
	private List<LightNestConnectedDeviceListItem> connectedDeviceList;

	public LightNestConnectedDeviceList(String deviceStatus, List<LightNestConnectedDeviceListItem> connectedDeviceList) {
		super();
		this.deviceStatus = deviceStatus;
		this.connectedDeviceList = connectedDeviceList;
	}

	public List<LightNestConnectedDeviceListItem> getConnectedDeviceList() {
		return connectedDeviceList;
	}

	public String getDeviceStatus() {
		return deviceStatus;
	}

	public void setConnectedDeviceList(List<LightNestConnectedDeviceListItem> connectedDeviceList) {
		this.connectedDeviceList = connectedDeviceList;
	}

	public void setDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	@Override
	public String toString() {
		// A null list or status prints as the text null instead of throwing.
		return "LightNestConnectedDeviceList [deviceStatus=" + deviceStatus + ", connectedDeviceList=" + connectedDeviceList + "]";
	}

}
