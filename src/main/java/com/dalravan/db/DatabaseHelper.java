/*
 * Maps plain entity classes to SQLite tables by reflection. Each class in TABLES becomes a table
 * named after the class, with an autoincrement id and one column per instance field: TEXT for
 * String, INTEGER for everything else. save, update and findByWhere match fields to columns by
 * name, so an entity's field names and types are its schema. The data methods log and swallow
 * failures; findByWhere then returns null, which callers check.
 */
package com.dalravan.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.dalravan.entity.FriData;
import com.dalravan.entity.FriendSet;
import com.dalravan.entity.GroupData;
import com.dalravan.entity.GroupSet;
import com.dalravan.entity.InvitsData;
import com.dalravan.entity.Knowledge;
import com.dalravan.entity.SignedData;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DatabaseHelper extends SQLiteOpenHelper {
	private static final String TAG = "DatabaseHelper";
	/**
	 * A class added here gets its table only in a new database, because onCreate runs once and
	 * onUpgrade does nothing at version 1.
	 */
	private static final Class<?>[] TABLES = { Knowledge.class, FriendSet.class, GroupSet.class, GroupData.class,
			FriData.class, InvitsData.class, SignedData.class };
	private static DatabaseHelper instance;
	private static Context owner;

	// one instance per application: a new Application (each Robolectric test) gets a fresh one
	public static synchronized DatabaseHelper getInstance(Context context) {
		Context app = context.getApplicationContext();
		if (instance == null || owner != app) {
			// Closing the old helper releases its database before the new one opens its own.
			if (instance != null) instance.close();
			instance = new DatabaseHelper(app);
			owner = app;
		}
		return instance;
	}

	private DatabaseHelper(Context context) {
		super(context, "wxg.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		for (Class<?> cls : TABLES) {
			StringBuilder sql = new StringBuilder("create table " + cls.getSimpleName() + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
			for (Field f : fields(cls)) {
				// SignedData, for example, gives uin TEXT, wxgroup TEXT, user TEXT, score INTEGER
				// and date TEXT after the id, in the order getDeclaredFields returns; booleans
				// also become INTEGER.
				if (!f.getName().equals("id")) sql.append(", ").append(f.getName()).append(f.getType() == String.class ? " TEXT" : " INTEGER");
			}
			db.execSQL(sql + ")");
		}
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

	private static List<Field> fields(Class<?> cls) {
		List<Field> list = new ArrayList<>();
		for (Field f : cls.getDeclaredFields()) {
			// Static fields are skipped, so a constant such as serialVersionUID never becomes a
			// column.
			if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()) continue;
			f.setAccessible(true);
			list.add(f);
		}
		return list;
	}

	private static ContentValues values(Object o) throws IllegalAccessException {
		ContentValues v = new ContentValues();
		for (Field f : fields(o.getClass())) {
			Object x = f.get(o);
			// id is left out, so SQLite assigns it on insert and an update never rewrites it.
			if (f.getName().equals("id")) continue;
			// A boolean is stored as 1 or 0; a null String field is put as null.
			if (x instanceof Boolean) v.put(f.getName(), (Boolean) x ? 1 : 0);
			else if (x instanceof Integer) v.put(f.getName(), (Integer) x);
			else v.put(f.getName(), (String) x);
		}
		return v;
	}

	public <T> List<T> findByWhere(Class<T> cls, String where, String... args) {
		String sql = "select * from " + cls.getSimpleName() + (where == null || where.isEmpty() ? "" : " where " + where);
		try (Cursor c = getReadableDatabase().rawQuery(sql, args)) {
			List<T> list = new ArrayList<>();
			while (c.moveToNext()) {
				// Needs a no-argument constructor. Every field needs a matching column, or
				// getColumnIndexOrThrow throws and the whole query returns null.
				T o = cls.newInstance();
				for (Field f : fields(cls)) {
					int i = c.getColumnIndexOrThrow(f.getName());
					// Values are read back by field type, and any non-zero INTEGER reads as true;
					// every other field is read as a string.
					if (f.getType() == int.class) f.setInt(o, c.getInt(i));
					else if (f.getType() == boolean.class) f.setBoolean(o, c.getInt(i) != 0);
					else f.set(o, c.getString(i));
				}
				list.add(o);
			}
			return list;
		} catch (Exception e) {
			Log.e(TAG, "query failed: " + sql, e);
			return null;
		}
	}

	public void save(Object o) {
		try {
			// The new rowid is written into the object's id so that callers can increment or
			// update that row next; if the insert throws, the id keeps its old value.
			long id = getWritableDatabase().insertOrThrow(o.getClass().getSimpleName(), null, values(o));
			Field f = o.getClass().getDeclaredField("id");
			f.setAccessible(true);
			f.setInt(o, (int) id);
		} catch (Exception e) {
			Log.e(TAG, "save failed", e);
		}
	}

	public void update(Object o, String where, String... args) {
		try {
			// Every non-id field is written, so the object must hold the whole row and not only
			// the changed fields.
			getWritableDatabase().update(o.getClass().getSimpleName(), values(o), where, args);
		} catch (Exception e) {
			Log.e(TAG, "update failed: " + where, e);
		}
	}

	public void updateGroupSet(GroupSet groupSet) {
		update(groupSet, "id=?", String.valueOf(groupSet.getId()));
	}

	public void delete(Class<?> cls, String where, String... args) {
		try {
			getWritableDatabase().delete(cls.getSimpleName(), where, args);
		} catch (Exception e) {
			Log.e(TAG, "delete failed: " + where, e);
		}
	}
}
