/*
 * Supplies BaseDao with the schema for the flat category table that holds SystemCategoryItem rows.
 */
package com.belmevio.app.logic.publishInfo.dao;

import com.belmevio.app.logic.publishInfo.vo.SystemCategoryItem;
import com.belmevio.service.db.base.BaseDao;

public class SystemCategoryDao extends BaseDao<SystemCategoryItem, Long> {

	@Override
	protected String createTable() {
		// With if not exists, the statement can run again on an existing table; catid is the
		// primary key, so at most one row per catid is stored.
		StringBuilder strBuilder = new StringBuilder("create table if not exists t_system_category_infos ( ");
		strBuilder.append("moduleid       \tTEXT,");
		strBuilder.append("parentid     \tTEXT,");
		strBuilder.append("catid           TEXT primary key,");
		strBuilder.append("catname         TEXT);");
		return strBuilder.toString();
	}
}
