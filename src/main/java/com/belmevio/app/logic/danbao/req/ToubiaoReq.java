/*
 * Holds the payload for IDanbaoManage.toubiao: two float amounts, three int ids, a username and a
 * reason. Each field has a plain getter and setter with no checks.
 */
package com.belmevio.app.logic.danbao.req;

import com.belmevio.service.entity.BaseEntity;

/**
 *担保业务下投标接口请求
 */
public class ToubiaoReq extends BaseEntity<ToubiaoReq>
{
    @Override
    public String toString() {
		// Lists every field except serialVersionUID, so a logged request shows the whole payload.
		// An unset username or reason prints as "null" through string concatenation.
		return "ToubiaoReq [baojia=" + baojia + ", yongjin=" + yongjin
				+ ", mid=" + mid + ", infoid=" + infoid + ", selitemid="
				+ selitemid + ", username=" + username + ", reason=" + reason
				+ "]";
	}
	/**
	 * Kept at 1 so serialized instances stay readable while the field layout is compatible.
	 */
	private static final long serialVersionUID = 1L;
    /**
     * 报价
     */
    private float baojia;
    /**
     * 佣金
     */
    private float yongjin;
    /**
     * The three ids default to 0 until their setters run, and nothing here rejects 0 or negative
     * values.
     */
    private int mid;
    private int infoid;
    private int selitemid;
    private String username;
    private String reason;
    
	public String getReason() {
		return reason;
	}
	public void setReason(String reason) {
		this.reason = reason;
	}
	public float getBaojia() {
		return baojia;
	}
	public void setBaojia(float baojia) {
		this.baojia = baojia;
	}
	public float getYongjin() {
		return yongjin;
	}
	public void setYongjin(float yongjin) {
		this.yongjin = yongjin;
	}
	public int getMid() {
		return mid;
	}
	public void setMid(int mid) {
		this.mid = mid;
	}
	public int getInfoid() {
		return infoid;
	}
	public void setInfoid(int infoid) {
		this.infoid = infoid;
	}
	public int getSelitemid() {
		return selitemid;
	}
	public void setSelitemid(int selitemid) {
		this.selitemid = selitemid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
