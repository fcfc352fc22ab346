/*
 * Response carrying the province list as AreaEntity items; toString prints the list through each
 * AreaEntity's own toString, which shows its id, name and selection flag.
 */
package com.belmevio.app.logic.personcenter.requestmodel;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class ProvinceRsp extends BaseResponse<ProvinceRsp> {

    private List<AreaEntity> provinceList;

    @Override
    public String toString() {
        return "ProvinceRsp{" +
                "provinceList=" + provinceList +
                '}';
    }

    public List<AreaEntity> getProvinceList() {
        return provinceList;
    }

    public void setProvinceList(List<AreaEntity> provinceList) {
        this.provinceList = provinceList;
    }

}
