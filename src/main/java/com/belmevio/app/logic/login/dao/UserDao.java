/*
 * DAO for User rows keyed by Long on top of BaseDao; its own work is supplying, through
 * createTable, the statement that defines table t_user.
 */
package com.belmevio.app.logic.login.dao;

import com.belmevio.app.logic.login.vo.User;
import com.belmevio.service.db.base.BaseDao;

public class UserDao extends BaseDao<User, Long> {

	@Override
	protected String createTable() {
		StringBuilder sql = new StringBuilder();
		// "if not exists" lets this statement run again without failing once the table is present;
		// money and locking are stored as DOUBLE, the flags and ids as INTEGER.
		sql.append("create table if not exists t_user (");
		sql.append("userid INTEGER,");
		sql.append("joinId TEXT,");
		sql.append("joinChannel TEXT,");
		sql.append("auth TEXT,");
		sql.append("userName TEXT,");
		sql.append("password TEXT,");
		sql.append("headimageurl TEXT,");
		sql.append("truename TEXT,");
		sql.append("gender INTEGER,");
		sql.append("areaid TEXT,");
		sql.append("company TEXT,");
		sql.append("groupid INTEGER,");
		sql.append("regid INTEGER,");
		sql.append("credit INTEGER,");
		sql.append("money DOUBLE,");
		sql.append("locking DOUBLE,");
		sql.append("vmobile INTEGER,");
		sql.append("vtruename INTEGER,");
		sql.append("vcompany INTEGER,");
		sql.append("status TEXT);");
		
		return sql.toString();
	}
}
