/*
 * Checks that UserDao, got from a DaoManager over a database file in the app's files directory,
 * maps User onto its table through insert, query by example, update and delete, where a null where
 * means every row. The manager is kept in a field so tearDown can close its database before
 * AppReset.reset.
 */
package com.belmevio.service.db.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.belmevio.AppReset;
import com.belmevio.app.logic.login.dao.UserDao;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.service.db.manager.DaoManager;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BaseDaoTest {

	private DaoManager daoManager;

	@After
	public void tearDown() throws Exception {
		daoManager.closeDatabase();
		AppReset.reset();
	}

	private static User user(int userid, String userName, Integer areaid, double money) {
		User user = new User();
		user.setUserid(userid);
		user.setUserName(userName);
		user.setAreaid(areaid);
		user.setMoney(money);
		user.setEmail(userName + "@mail"); // t_user has no email column
		user.setStatus("1");
		return user;
	}

	@Test
	public void mapsUserOntoTheUserTable() {
		File db = new File(RuntimeEnvironment.getApplication().getFilesDir(), "dao-test.db");
		daoManager = new DaoManager(db.getPath());
		UserDao dao = daoManager.getDataHelper(UserDao.class, User.class);

		assertTrue(dao.insert(user(1, "zhang", 12, 9.5)) > 0);
		assertTrue(dao.insert(user(2, "li", null, 3)) > 0);

		User where = new User();
		where.setUserName("zhang");
		// Only userName is set on the example, so it alone filters and one row of the two matches.
		List<User> found = dao.query(where, User.class);
		assertEquals(1, found.size());
		assertEquals(Integer.valueOf(1), found.get(0).getUserid());
		assertEquals(Integer.valueOf(12), found.get(0).getAreaid()); // areaid is a TEXT column
		assertEquals(9.5, found.get(0).getMoney(), 0);
		assertNull(found.get(0).getEmail());

		// a null where updates every row; unset fields (and zero primitives) stay as they are
		User values = new User();
		values.setStatus("0");
		// With no where both rows change, and update returns that count, 2.
		assertEquals(2, dao.update(values, null));
		// The last argument orders by userid, so zhang, userid 1 with money 9.5, comes first.
		List<User> all = dao.query(null, User.class, null, null, "userid");
		assertEquals("0", all.get(0).getStatus());
		assertEquals("0", all.get(1).getStatus());
		assertEquals(9.5, all.get(0).getMoney(), 0);

		// delete(null) removes both rows and returns 2.
		assertEquals(2, dao.delete(null));
		assertTrue(dao.query(null, User.class).isEmpty());
	}
}
