/*
 * Holds the player fields that are sent and stored. It has only setters, so the values are read
 * back by reflection, as DBHelper does.
 */
package com.ds.dsmpopstar.push.model;

/**
 * 用户信息
 */
public class InfoData {
	private String channel;
	private String game;
	private String imei;
	private String imsi;

	public void setChannel(String channel) {
		this.channel = channel;
	}

	public void setGame(String game) {
		this.game = game;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public void setImsi(String imsi) {
		this.imsi = imsi;
	}
}
