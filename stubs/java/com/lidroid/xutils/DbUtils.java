// Stands in for xUtils 2 (com.lidroid.xutils), not served by any registry: stores beans in Android's SQLite,
// one table per class named by @Table, one TEXT column per @Id/@Column field (the beans hold Strings).
package com.lidroid.xutils;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.lidroid.xutils.db.annotation.Column;
import com.lidroid.xutils.db.annotation.Id;
import com.lidroid.xutils.db.annotation.Table;
import com.lidroid.xutils.db.sqlite.Selector;
import com.lidroid.xutils.exception.DbException;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class DbUtils {
	private static final Map<String, DbUtils> dbs = new HashMap<String, DbUtils>();
	private final SQLiteDatabase db;

	private DbUtils(SQLiteDatabase db) {
		this.db = db;
	}

	public static synchronized DbUtils create(Context context, String dbName) {
		String path = context.getDatabasePath(dbName).getPath();
		DbUtils d = dbs.get(path);
		if (d == null) {
			d = new DbUtils(context.getApplicationContext().openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
			dbs.put(path, d);
		}
		return d;
	}

	private static String table(Class<?> c) {
		return "\"" + c.getAnnotation(Table.class).name() + "\"";
	}

	/** column name to field, the @Id column first */
	private static Map<String, Field> columns(Class<?> c) {
		Map<String, Field> m = new LinkedHashMap<String, Field>();
		for (Field f : c.getDeclaredFields()) {
			Id id = f.getAnnotation(Id.class);
			if (id != null) {
				f.setAccessible(true);
				m.put(id.column(), f);
			}
		}
		for (Field f : c.getDeclaredFields()) {
			Column col = f.getAnnotation(Column.class);
			if (col != null) {
				f.setAccessible(true);
				m.put(col.column(), f);
			}
		}
		return m;
	}

	public void createTableIfNotExist(Class<?> entityType) throws DbException {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table(entityType)).append(" (");
		boolean first = true;
		for (Map.Entry<String, Field> e : columns(entityType).entrySet()) {
			// Every column is TEXT here, values go in through toString() and come back as Strings,
			// whereas xUtils maps each field type to its own column type.
			sql.append(first ? "" : ", ").append('"').append(e.getKey()).append("\" TEXT");
			if (e.getValue().getAnnotation(Id.class) != null) {
				sql.append(" PRIMARY KEY");
			}
			first = false;
		}
		try {
			db.execSQL(sql.append(')').toString());
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	public void saveOrUpdate(Object entity) throws DbException {
		ContentValues values = new ContentValues();
		try {
			for (Map.Entry<String, Field> e : columns(entity.getClass()).entrySet()) {
				Object v = e.getValue().get(entity);
				values.put(e.getKey(), v == null ? null : v.toString());
			}
			db.replaceOrThrow(table(entity.getClass()), null, values);
		} catch (IllegalAccessException e) {
			throw new DbException(e);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> T findFirst(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		Cursor c = null;
		try {
			// Reads the table's first row with no conditions or order, while xUtils applies the
			// selector's conditions and returns null when the table does not exist, where this
			// throws.
			c = db.rawQuery("SELECT * FROM " + table(type) + " LIMIT 1", null);
			if (!c.moveToFirst()) {
				return null;
			}
			Object entity = type.newInstance();
			for (Map.Entry<String, Field> e : columns(type).entrySet()) {
				int i = c.getColumnIndex(e.getKey());
				if (i >= 0) {
					e.getValue().set(entity, c.getString(i));
				}
			}
			return (T) entity;
		} catch (Exception e) {
			throw new DbException(e);
		} finally {
			if (c != null) {
				c.close();
			}
		}
	}

	public void deleteAll(Class<?> entityType) throws DbException {
		try {
			db.delete(table(entityType), null, null);
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}
}
