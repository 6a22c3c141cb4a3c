/*
 * Stores UserInfo rows in the xUtils database pUser.db: savaMe saves or updates a row, queryMe
 * returns the first row or null, and removeMe deletes all rows. Each call opens the database with
 * AppManager's application context and creates the table if missing. Database errors are printed,
 * not thrown.
 */
package com.velvevik.frame.utils;

import com.lidroid.xutils.DbUtils;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;
import com.velvevik.frame.AppManager;
import com.velvevik.frame.bean.UserInfo;

public class UserStore {

	public static void savaMe(UserInfo me) {
		DbUtils db = DbUtils.create(
				AppManager.getInstance().applicationContext, "pUser.db");
		try {
			db.createTableIfNotExist(UserInfo.class);
			db.saveOrUpdate(me);

		} catch (DbException e) {
			e.printStackTrace();
		}
	}

	public static UserInfo queryMe() {
		DbUtils db = DbUtils.create(
				AppManager.getInstance().applicationContext, "pUser.db");
		UserInfo me = null;
		try {
			db.createTableIfNotExist(UserInfo.class);
			me = db.findFirst(Selector.from(UserInfo.class));
		} catch (DbException e) {
			e.printStackTrace();
		}
		return me;
	}

	public static void removeMe() {
		DbUtils db = DbUtils.create(
				AppManager.getInstance().applicationContext, "pUser.db");
		try {
			db.createTableIfNotExist(UserInfo.class);
			db.deleteAll(UserInfo.class);
		} catch (DbException e) {
			e.printStackTrace();
		}
	}

}
