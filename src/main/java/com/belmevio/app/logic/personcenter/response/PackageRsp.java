/*
 * Response carrying a list of PackageTail entries; the list is null unless setPackageTail has been
 * called.
 */
package com.belmevio.app.logic.personcenter.response;

import com.belmevio.app.service.entity.BaseResponse;

import java.util.List;

public class PackageRsp extends BaseResponse<PackageRsp> {
    private List<PackageTail> packageTail;

    public List<PackageTail> getPackageTail() {
        return packageTail;
    }

    public void setPackageTail(List<PackageTail> packageTail) {
        this.packageTail = packageTail;
    }
}
