/*
 * Response body carrying two lists of AreaInfo, one for provinces and one for cities, on top of
 * whatever BaseResponse holds; each list stays null until its setter runs.
 */
package com.belmevio.app.logic.area.rsp;

import com.belmevio.app.logic.area.vo.AreaInfo;
import com.belmevio.app.service.entity.BaseResponse;
import java.util.List;

/**
 * 省市列表返回结果
 */
public class GetCityRsp extends BaseResponse<GetCityRsp> {

	private static final long serialVersionUID = 1L;
	private List<AreaInfo> provinceList;
	private List<AreaInfo> cityList;

	@Override
	public String toString() {
		return "GetCityRsp [provinceList=" + provinceList + ", cityList=" + cityList + "]";
	}

	public List<AreaInfo> getProvinceList() {
		return provinceList;
	}

	public void setProvinceList(List<AreaInfo> provinceList) {
		this.provinceList = provinceList;
	}

	public List<AreaInfo> getCityList() {
		return cityList;
	}

	/**
	 * Stores the caller's list itself rather than a copy.
	 */
	public void setCityList(List<AreaInfo> cityList) {
		this.cityList = cityList;
	}

}
