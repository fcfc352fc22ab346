/*
 * Response body for a project contact lookup. It holds two integer flags and a ContactInfo, each
 * stored as given by its setter and returned unchanged by its getter, on top of BaseResponse.
 */
package com.belmevio.app.logic.projectinfo.rsp;

import com.belmevio.app.logic.projectinfo.vo.ContactInfo;
import com.belmevio.app.service.entity.BaseResponse;

/**
 * 描述: 查看项目联系方式请求结果
 */
public class GetProjectContactRsp extends BaseResponse<GetProjectContactRsp> {

	/** 默认序列化ID */
	private static final long serialVersionUID = 1L;

	/**
	 * This flag has its own getter and setter like ispay, but no comment says what its values
	 * mean.
	 */
	private int iscontent;
	/** 是否支付 */
	private int ispay;
	/** 联系方式 */
	private ContactInfo infoContact;

	public int getIscontent() {
		return iscontent;
	}

	public void setIscontent(int iscontent) {
		this.iscontent = iscontent;
	}

	/**
	 * 获取:是否支付
	 */
	public int getIspay() {
		return ispay;
	}

	/**
	 * 设置:是否支付
	 */
	public void setIspay(int ispay) {
		this.ispay = ispay;
	}

	/**
	 * 获取:联系方式
	 */
	public ContactInfo getInfoContact() {
		return infoContact;
	}

	/** 
	 * 设置:联系方式
	 */
	public void setInfoContact(ContactInfo infoContact) {
		this.infoContact = infoContact;
	}

	@Override
	public String toString() {
		// The text shows ispay and infoContact only; iscontent never appears in it.
		return "GetProjectContactRsp [ispay=" + ispay + ", infoContact=" + infoContact + "]";
	}

}
