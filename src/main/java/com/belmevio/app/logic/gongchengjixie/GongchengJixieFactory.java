/*
 * Gives callers an IGcjxManage through SingletonFactory.getInstance with the GcjxServiceManage
 * class, so callers depend only on the interface.
 */
package com.belmevio.app.logic.gongchengjixie;

import com.belmevio.app.logic.gongchengjixie.manage.GcjxServiceManage;
import com.belmevio.app.logic.gongchengjixie.manage.IGcjxManage;
import com.belmevio.service.base.SingletonFactory;

public class GongchengJixieFactory {

    public static IGcjxManage getInstance() {
        return SingletonFactory.getInstance(GcjxServiceManage.class);
    }
}
