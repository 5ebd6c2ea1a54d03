/*
 * Pairs a host name with a hardware address. Both are stored as given, with no format or case
 * check, and toString prints both.
 */
package com.lz.app.lightnest.json;

public class LightNestBlackListItem {
	private String hostname; // 设备名称
	private String hwaddr; // MAC地址

	public LightNestBlackListItem(String hostname, String hwaddr) {
		super();
		this.hostname = hostname;
		this.hwaddr = hwaddr;
	}

	public String getHostname() {
		return hostname;
	}

	public String getHwaddr() {
		return hwaddr;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setHwaddr(String hwaddr) {
		this.hwaddr = hwaddr;
	}

	@Override
	public String toString() {
		return "LightNestBlackListItem [hostname=" + hostname + ", hwaddr=" + hwaddr + "]";
	}

}
