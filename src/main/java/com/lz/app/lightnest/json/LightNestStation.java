/*
 * Holds one station's identity, link state, rates, schedule and Wi-Fi settings as nineteen
 * strings. Times, rates, flags and power levels are all text, so any parsing or range check falls
 * to the caller. The no-argument constructor leaves every field null so setters can fill them one
 * by one. The full constructor sets all nineteen in declaration order.
 */
package com.lz.app.lightnest.json;

public class LightNestStation {
	private String alias; // 设备名称
	private String device_id; // 设备id
	private String hwaddr; // MAC地址

	/**
	 * The link quality is kept as text, not a number, so any scale or range is up to the caller.
	 */
	private String link_quality; // link质量
	private String linkup; // link状态
	private String master; // master IP地址
	private String model; // 型号
	/**
	 * The off and on times are plain strings with no time format enforced here.
	 */
	private String off_time; // 关闭时间
	private String on_time; // 打开时间
	private String rx_rate; // 接收速率
	private String rx_snr;
	private String tx_rate; // 发送速率
	private String tx_snr;
	/**
	 * This is a string rather than a boolean, so any text is accepted.
	 */
	private String wifi_enable;
	/**
	 * These Wi-Fi schedule times and the wifi_time_enable flag are independent fields; setting one
	 * never changes another.
	 */
	private String wifi_off_time;
	private String wifi_on_time;
	private String wifi_time_enable;
	private String wifi_txpower; // WiFi强度
	/**
	 * This field is stored separately from wifi_txpower, so updating one leaves the other as it
	 * was.
	 */
	private String wifi_txpower_set;

	/**
	 * Every field stays null here, so a getter returns null until its setter has run.
	 */
	public LightNestStation() {
		super();
	}

	/**
	 * Parameters follow field declaration order exactly. The compiler cannot catch two swapped
	 * arguments among nineteen adjacent Strings, so recheck the order when adding or moving a
	 * field.
	 */
	public LightNestStation(String alias, String device_id, String hwaddr, String link_quality, String linkup,
			String master, String model, String off_time, String on_time, String rx_rate, String rx_snr,
			String tx_rate, String tx_snr, String wifi_enable, String wifi_off_time, String wifi_on_time,
			String wifi_time_enable, String wifi_txpower, String wifi_txpower_set) {
		super();
		this.alias = alias;
		this.device_id = device_id;
		this.hwaddr = hwaddr;
		this.link_quality = link_quality;
		this.linkup = linkup;
		this.master = master;
		this.model = model;
		this.off_time = off_time;
		this.on_time = on_time;
		this.rx_rate = rx_rate;
		this.rx_snr = rx_snr;
		this.tx_rate = tx_rate;
		this.tx_snr = tx_snr;
		this.wifi_enable = wifi_enable;
		this.wifi_off_time = wifi_off_time;
		this.wifi_on_time = wifi_on_time;
		this.wifi_time_enable = wifi_time_enable;
		this.wifi_txpower = wifi_txpower;
		this.wifi_txpower_set = wifi_txpower_set;
	}

	public String getAlias() {
		return alias;
	}

	public String getDevice_id() {
		return device_id;
	}

	public String getHwaddr() {
		return hwaddr;
	}

	public String getLink_quality() {
		return link_quality;
	}

	public String getLinkup() {
		return linkup;
	}

	public String getMaster() {
		return master;
	}

	public String getModel() {
		return model;
	}

	public String getOff_time() {
		return off_time;
	}

	public String getOn_time() {
		return on_time;
	}

	public String getRx_rate() {
		return rx_rate;
	}

	public String getRx_snr() {
		return rx_snr;
	}

	public String getTx_rate() {
		return tx_rate;
	}

	public String getTx_snr() {
		return tx_snr;
	}

	public String getWifi_enable() {
		return wifi_enable;
	}

	public String getWifi_off_time() {
		return wifi_off_time;
	}

	public String getWifi_on_time() {
		return wifi_on_time;
	}

	public String getWifi_time_enable() {
		return wifi_time_enable;
	}

	public String getWifi_txpower() {
		return wifi_txpower;
	}

	public String getWifi_txpower_set() {
		return wifi_txpower_set;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setDevice_id(String device_id) {
		this.device_id = device_id;
	}

	public void setHwaddr(String hwaddr) {
		this.hwaddr = hwaddr;
	}

	public void setLink_quality(String link_quality) {
		this.link_quality = link_quality;
	}

	public void setLinkup(String linkup) {
		this.linkup = linkup;
	}

	public void setMaster(String master) {
		this.master = master;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public void setOff_time(String off_time) {
		this.off_time = off_time;
	}

	public void setOn_time(String on_time) {
		this.on_time = on_time;
	}

	public void setRx_rate(String rx_rate) {
		this.rx_rate = rx_rate;
	}

	public void setRx_snr(String rx_snr) {
		this.rx_snr = rx_snr;
	}

	public void setTx_rate(String tx_rate) {
		this.tx_rate = tx_rate;
	}

	public void setTx_snr(String tx_snr) {
		this.tx_snr = tx_snr;
	}

	public void setWifi_enable(String wifi_enable) {
		this.wifi_enable = wifi_enable;
	}

	public void setWifi_off_time(String wifi_off_time) {
		this.wifi_off_time = wifi_off_time;
	}

	public void setWifi_on_time(String wifi_on_time) {
		this.wifi_on_time = wifi_on_time;
	}

	public void setWifi_time_enable(String wifi_time_enable) {
		this.wifi_time_enable = wifi_time_enable;
	}

	public void setWifi_txpower(String wifi_txpower) {
		this.wifi_txpower = wifi_txpower;
	}

	public void setWifi_txpower_set(String wifi_txpower_set) {
		this.wifi_txpower_set = wifi_txpower_set;
	}

	@Override
	public String toString() {
		// The output is labelled QWifiStation rather than this class's name, and it lists all
		// nineteen fields in declaration order.
		return "QWifiStation [alias=" + alias + ", device_id=" + device_id + ", hwaddr=" + hwaddr + ", link_quality="
				+ link_quality + ", linkup=" + linkup + ", master=" + master + ", model=" + model + ", off_time="
				+ off_time + ", on_time=" + on_time + ", rx_rate=" + rx_rate + ", rx_snr=" + rx_snr + ", tx_rate="
				+ tx_rate + ", tx_snr=" + tx_snr + ", wifi_enable=" + wifi_enable + ", wifi_off_time=" + wifi_off_time
				+ ", wifi_on_time=" + wifi_on_time + ", wifi_time_enable=" + wifi_time_enable + ", wifi_txpower="
				+ wifi_txpower + ", wifi_txpower_set=" + wifi_txpower_set + "]";
	}

}
