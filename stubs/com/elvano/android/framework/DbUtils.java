/* Stand-in for the maker's utility library (not the real library): a small reflection mapping of
 * entities onto an SQLite database. Table = the class's simple name; columns = its declared
 * non-static, non-transient fields; an int or long field "id" is the autoincrement key. */
package com.elvano.android.framework;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;

import com.elvano.android.framework.db.sqlite.Selector;
import com.elvano.android.framework.exception.DbException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

public class DbUtils {

	private final SQLiteDatabase mDb;

	private DbUtils(SQLiteDatabase db) {
		mDb = db;
	}

	public static DbUtils create(Context context, String dbName) {
		return new DbUtils(context.openOrCreateDatabase(dbName, Context.MODE_PRIVATE, null));
	}

	public long count(Selector selector) throws DbException {
		try {
			createTable(selector.getEntityType());
			Cursor cursor = mDb.rawQuery(selector.toSql("COUNT(*)"), selector.getArgs());
			try {
				cursor.moveToFirst();
				return cursor.getLong(0);
			} finally {
				cursor.close();
			}
		} catch (SQLException e) {
			throw new DbException(e);
		}
	}

	@SuppressWarnings("unchecked")
	public <T> List<T> findAll(Selector selector) throws DbException {
		Class<?> type = selector.getEntityType();
		try {
			createTable(type);
			Constructor<?> constructor = type.getDeclaredConstructor();
			constructor.setAccessible(true);
			List<T> result = new ArrayList<T>();
			Cursor cursor = mDb.rawQuery(selector.toSql("*"), selector.getArgs());
			try {
				while (cursor.moveToNext()) {
					Object entity = constructor.newInstance();
					for (Field field : columns(type)) {
						readField(cursor, cursor.getColumnIndexOrThrow(field.getName()), field, entity);
					}
					result.add((T) entity);
				}
			} finally {
				cursor.close();
			}
			return result;
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	/**
	 * Inserts the entity. An id of 0 is left out and then set from the new row id.
	 */
	public void save(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		try {
			createTable(type);
			ContentValues values = new ContentValues();
			Field idField = null;
			for (Field field : columns(type)) {
				if (isId(field)) {
					idField = field;
					if (((Number) field.get(entity)).longValue() == 0) {
						continue;
					}
				}
				putField(values, field, entity);
			}
			long rowId = mDb.insertOrThrow(type.getSimpleName(), null, values);
			if (idField != null && ((Number) idField.get(entity)).longValue() == 0) {
				if (idField.getType() == int.class) {
					idField.setInt(entity, (int) rowId);
				} else {
					idField.setLong(entity, rowId);
				}
			}
		} catch (SQLException | IllegalAccessException e) {
			throw new DbException(e);
		}
	}

	/**
	 * Deletes the entity's row by its id.
	 */
	public void delete(Object entity) throws DbException {
		Class<?> type = entity.getClass();
		try {
			createTable(type);
			Field idField = type.getDeclaredField("id");
			idField.setAccessible(true);
			mDb.delete(type.getSimpleName(), "id = ?", new String[] { String.valueOf(idField.get(entity)) });
		} catch (SQLException | ReflectiveOperationException e) {
			throw new DbException(e);
		}
	}

	private void createTable(Class<?> type) {
		StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(type.getSimpleName()).append(" (");
		List<Field> fields = columns(type);
		for (int i = 0; i < fields.size(); i++) {
			Field field = fields.get(i);
			if (i > 0) {
				sql.append(", ");
			}
			sql.append(field.getName()).append(' ');
			sql.append(isId(field) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : sqlType(field.getType()));
		}
		mDb.execSQL(sql.append(')').toString());
	}

	private static List<Field> columns(Class<?> type) {
		List<Field> fields = new ArrayList<Field>();
		for (Field field : type.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
				field.setAccessible(true);
				fields.add(field);
			}
		}
		return fields;
	}

	private static boolean isId(Field field) {
		return field.getName().equals("id") && (field.getType() == int.class || field.getType() == long.class);
	}

	private static String sqlType(Class<?> type) {
		if (type == int.class || type == long.class || type == boolean.class) {
			return "INTEGER";
		}
		if (type == float.class || type == double.class) {
			return "REAL";
		}
		return "TEXT";
	}

	private static void putField(ContentValues values, Field field, Object entity) throws IllegalAccessException {
		String name = field.getName();
		Class<?> type = field.getType();
		if (type == int.class) {
			values.put(name, field.getInt(entity));
		} else if (type == long.class) {
			values.put(name, field.getLong(entity));
		} else if (type == boolean.class) {
			values.put(name, field.getBoolean(entity) ? 1 : 0);
		} else if (type == float.class) {
			values.put(name, field.getFloat(entity));
		} else if (type == double.class) {
			values.put(name, field.getDouble(entity));
		} else {
			Object value = field.get(entity);
			values.put(name, value == null ? null : String.valueOf(value));
		}
	}

	private static void readField(Cursor cursor, int index, Field field, Object entity) throws IllegalAccessException {
		Class<?> type = field.getType();
		if (type == int.class) {
			field.setInt(entity, cursor.getInt(index));
		} else if (type == long.class) {
			field.setLong(entity, cursor.getLong(index));
		} else if (type == boolean.class) {
			field.setBoolean(entity, cursor.getInt(index) != 0);
		} else if (type == float.class) {
			field.setFloat(entity, cursor.getFloat(index));
		} else if (type == double.class) {
			field.setDouble(entity, cursor.getDouble(index));
		} else {
			field.set(entity, cursor.getString(index));
		}
	}
}
