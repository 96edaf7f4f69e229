/*
 * Stores plain objects in SQLite by reflection. Each class gets a table named by its simple name,
 * with one untyped column per non-static field, and open creates that table on demand before every
 * query, insert or clear. insert writes each field as text or NULL. query rebuilds objects through
 * the class's no-argument constructor, reading int or Integer fields with getInt and every other
 * field as a String. onCreate and onUpgrade do nothing, so the schema lives only in open.
 */
package com.ds.dsmpopstar.push.helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.ds.dsmpopstar.push.util.JsonUtil;
import com.ds.dsmpopstar.push.util.LogUtil;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据库工具类：每个保存的类一张表（类名），每个属性一列（属性名）
 */
public class DBHelper extends SQLiteOpenHelper {
	private static final String DB_NAME = "push.db";
	private static final int DB_VERSION = 1;

	public DBHelper(Context context) {
		super(context, DB_NAME, null, DB_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// 表在第一次保存或查询某个类时建立
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	/**
	 * 查询保存的对象
	 */
	public <T> List<T> query(Class<T> clazz, String selection, String[] selectionArgs, String orderBy) {
		List<T> list = new ArrayList<T>();
		List<Field> fields = fields(clazz);
		Cursor cursor = open(clazz).query(clazz.getSimpleName(), null, selection, selectionArgs, null, null, orderBy);
		try {
			while (cursor.moveToNext()) {
				// newInstance needs an accessible no-argument constructor. If it or any f.set
				// throws, the catch below ends the query and returns the objects built so far.
				T obj = clazz.newInstance();
				for (Field f : fields) {
					int column = cursor.getColumnIndex(f.getName());
					// A NULL column leaves the field at its default, so an int that was never set
					// reads back as 0.
					if (cursor.isNull(column)) {
						continue;
					}
					// Only int, Integer and String fields can be filled. Any other field type
					// fails in f.set with a String.
					if (f.getType() == int.class || f.getType() == Integer.class) {
						f.set(obj, cursor.getInt(column));
					} else {
						f.set(obj, cursor.getString(column));
					}
				}
				list.add(obj);
			}
		} catch (Exception e) {
			LogUtil.log.error("query " + clazz.getSimpleName() + " failed: " + e);
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 保存一个对象
	 */
	public void insert(Object obj) {
		ContentValues values = new ContentValues();
		try {
			for (Field f : fields(obj.getClass())) {
				Object value = f.get(obj);
				// Every value is stored as text, so money 5 is stored as "5" and read back to 5 by
				// getInt.
				values.put(f.getName(), value == null ? null : value.toString());
			}
		} catch (IllegalAccessException e) {
			LogUtil.log.error("insert failed: " + e);
			return;
		}
		open(obj.getClass()).insert(obj.getClass().getSimpleName(), null, values);
	}

	/**
	 * 删除某个类保存的全部对象
	 */
	public void clear(Class<?> clazz) {
		// A null where clause deletes every row, but the table itself is kept.
		open(clazz).delete(clazz.getSimpleName(), null, null);
	}

	private SQLiteDatabase open(Class<?> clazz) {
		// IF NOT EXISTS leaves an existing table as it is, so a field added to a saved class gets
		// no column in a table built earlier.
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(clazz.getSimpleName()).append(" (");
		List<Field> fields = fields(clazz);
		for (int i = 0; i < fields.size(); i++) {
			sql.append(i == 0 ? "" : ", ").append(fields.get(i).getName());
		}
		SQLiteDatabase db = getWritableDatabase();
		db.execSQL(sql.append(")").toString());
		return db;
	}

	private static List<Field> fields(Class<?> clazz) {
		List<Field> fields = new ArrayList<Field>();
		for (Field f : JsonUtil.getClassAllField(clazz)) {
			if (!Modifier.isStatic(f.getModifiers())) {
				// Needed because the model fields are private and have no getters.
				f.setAccessible(true);
				fields.add(f);
			}
		}
		return fields;
	}
}
