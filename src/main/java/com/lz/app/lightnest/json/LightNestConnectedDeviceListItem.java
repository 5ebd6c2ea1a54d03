/*
 * Describes one connected host as three unchecked strings: name, hardware address and IP. Nothing
 * here validates them; CommonUtils.isValidIpAddress can test ip for dotted IPv4 form.
 */
package com.lz.app.lightnest.json;

public class LightNestConnectedDeviceListItem {
	private String hostname;
	private String hwaddr;
	private String ip;// 连接lightnest设备的IP

	public LightNestConnectedDeviceListItem(String hostname, String hwaddr, String ip) {
		super();
		this.hostname = hostname;
		this.hwaddr = hwaddr;
		this.ip = ip;
	}

	public String getHostname() {
		return hostname;
	}

	public String getHwaddr() {
		return hwaddr;
	}

	public String getIp() {
		return ip;
	}

	public void setHostname(String hostname) {
		this.hostname = hostname;
	}

	public void setHwaddr(String hwaddr) {
		this.hwaddr = hwaddr;
	}

	public void setIp(String ip) {
		this.ip = ip;
	}

	@Override
	public String toString() {
		return "LightNestConnectedDeviceListItem [hostname=" + hostname + ", hwaddr=" + hwaddr + ", ip=" + ip + "]";
	}

}
