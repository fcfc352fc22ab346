/*
 * Returns the Shigong team manager typed as IShigongTeamManage, fetched from SingletonFactory by
 * the ShigongServiceManage class.
 */
package com.belmevio.app.logic.shigongteam;

import com.belmevio.app.logic.shigongteam.manage.IShigongTeamManage;
import com.belmevio.app.logic.shigongteam.manage.ShigongServiceManage;
import com.belmevio.service.base.SingletonFactory;

public class ShigongTeamFactory {

    public static IShigongTeamManage getInstance() {
        return SingletonFactory.getInstance(ShigongServiceManage.class);
    }

}
