/*
 * Holds a status string and a list of LightNestBlackListItem entries. There is no constructor, so
 * both fields stay null until their setters run.
 */
package com.lz.app.lightnest.json;

import java.util.List;

public class LightNestBlackList {

	private String deviceStatus;
	private List<LightNestBlackListItem> blackList;

	public List<LightNestBlackListItem> getBlackList() {
		return blackList;
	}

	public String getDeviceStatus() {
		return deviceStatus;
	}

	public void setBlackList(List<LightNestBlackListItem> blackList) {
		this.blackList = blackList;
	}

	public void setDeviceStatus(String deviceStatus) {
		this.deviceStatus = deviceStatus;
	}

	@Override
	public String toString() {
		return "LightNestBlackList [deviceStatus=" + deviceStatus + ", blackList=" + blackList + "]";
	}

}
