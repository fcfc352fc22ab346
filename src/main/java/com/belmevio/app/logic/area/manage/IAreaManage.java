/*
 * Defines the area operations. Fetching city data and submitting the join-us form report back
 * through IBaseUIListener, while saving and the province, city and name lookups return their
 * results directly.
 */
package com.belmevio.app.logic.area.manage;

import com.belmevio.app.logic.area.rsp.GetCityRsp;
import com.belmevio.app.logic.area.rsp.JoinUsRsp;
import com.belmevio.app.logic.area.vo.AreaInfo;
import com.belmevio.app.logic.area.vo.JoinUsFormInfo;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;

import java.util.List;

public interface IAreaManage {

	void getCityList(IBaseUIListener<GetCityRsp> listener);

	void saveCityInfo(GetCityRsp info);

	List<AreaInfo> getProvinceList();

	List<AreaInfo> getCityList(int proviceId);

	String getAreaName(int areaId);

	void submitJoinUs(JoinUsFormInfo req, IBaseUIListener<JoinUsRsp> listener);
	
}
