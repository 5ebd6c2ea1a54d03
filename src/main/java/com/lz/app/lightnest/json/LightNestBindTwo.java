/*
 * Pairs a bind or unbind status string with a list of LightNestDevice entries. The list reference
 * is stored and returned as given, so the caller and this object share one list.
 */
package com.lz.app.lightnest.json;

import java.util.List;

public class LightNestBindTwo {
	private String isBind; // 绑定解绑信息
	private List<LightNestDevice> bindDevice;

	public LightNestBindTwo(String isBind, List<LightNestDevice> bindDevice) {
		super();
		this.isBind = isBind;
		this.bindDevice = bindDevice;
	}

	public List<LightNestDevice> getBindDevice() {
		return bindDevice;
	}

	public String getIsBind() {
		return isBind;
	}

	public void setBindDevice(List<LightNestDevice> bindDevice) {
		this.bindDevice = bindDevice;
	}

	public void setIsBind(String isBind) {
		this.isBind = isBind;
	}

	@Override
	public String toString() {
		// Each list entry prints through LightNestDevice's toString, and a null list prints as
		// null.
		return "LightNestBindTwo [isBind=" + isBind + ", bindDevice=" + bindDevice + "]";
	}

}
