/*
 * Hands out the IProjectInfoManage implementation by asking SingletonFactory for a
 * ProjectInfoServiceManage, so callers see only the interface.
 */
package com.belmevio.app.logic.projectinfo;

import com.belmevio.app.logic.projectinfo.manage.IProjectInfoManage;
import com.belmevio.app.logic.projectinfo.manage.ProjectInfoServiceManage;
import com.belmevio.service.base.SingletonFactory;

public class ProjectInfoFactory {

    public static IProjectInfoManage getInstance() {
        return SingletonFactory.getInstance(ProjectInfoServiceManage.class);
    }
}
