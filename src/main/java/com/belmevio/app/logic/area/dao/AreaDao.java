/*
 * Stores area rows in the t_area_info table, supplying the schema SQL that BaseDao requests
 * through createTable.
 */
package com.belmevio.app.logic.area.dao;

import com.belmevio.app.logic.area.vo.AreaInfo;
import com.belmevio.service.db.base.BaseDao;

public class AreaDao extends BaseDao<AreaInfo, Long>{
	
	@Override
	protected String createTable() {
		StringBuilder stringBuilder = new StringBuilder();
		// The if not exists clause keeps repeated runs from failing, and parentid links each row
		// to its parent area.
		stringBuilder.append("create table if not exists t_area_info (");
		stringBuilder.append("areaid int,");
		stringBuilder.append("parentid int,");
		stringBuilder.append("areaname TEXT);");
		return stringBuilder.toString();
	}

}
