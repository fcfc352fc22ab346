/*
 * Hands out the ISubscribeManage implementation by asking SingletonFactory for the SubscribeManage
 * class, so callers depend only on the interface.
 */
package com.belmevio.app.logic.subscribe;

import com.belmevio.app.logic.subscribe.manage.ISubscribeManage;
import com.belmevio.app.logic.subscribe.manage.SubscribeManage;
import com.belmevio.service.base.SingletonFactory;

public class SubscribeFactory {
    public static ISubscribeManage getInstance() {
        return SingletonFactory.getInstance(SubscribeManage.class);
    }
}
