/*
 * Adds amount, order number and status to the player fields. As int fields, money and status are
 * read back by DBHelper with getInt.
 */
package com.ds.dsmpopstar.push.model;

/**
 * 交易结果：用户信息加金额、订单号和状态（1成功，0失败）
 */
public class ResultData extends InfoData {
	private int money;
	private String orderNo;
	private int status;

	public void setMoney(int money) {
		this.money = money;
	}

	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
