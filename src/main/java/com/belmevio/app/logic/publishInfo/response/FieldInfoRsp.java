/*
 * Response carrying the list of FieldInfo entries for a category's fill-in items, in addition to
 * whatever BaseResponse holds; the list is stored and returned by reference.
 */
package com.belmevio.app.logic.publishInfo.response;

import com.belmevio.app.logic.publishInfo.vo.FieldInfo;
import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

/**
 * <p/>
 * 获取分类填写项  --返回结果
 */
public class FieldInfoRsp extends BaseResponse<FieldInfoRsp> {
    private static final long serialVersionUID = 1L;
    
    /**
     * Null until set; toString then prints "fieldinfo=null".
     */
    private List<FieldInfo> fieldinfo;

    public List<FieldInfo> getFieldinfo() {
        return fieldinfo;
    }

    public void setFieldinfo(List<FieldInfo> fieldinfo) {
        this.fieldinfo = fieldinfo;
    }

    @Override
    public String toString() {
        return "FieldInfoRsp [fieldinfo=" + fieldinfo + "]";
    }
    
}
