/*
 * Maps one entity class to one SQLite table by reflection. init names the table, runs createTable
 * if a subclass supplies one and records the table's real columns, and every later call maps only
 * fields whose column is in that set. toValues builds write values, toSelection builds a where
 * clause from an example entity, and read fills new instances through convert. init must run
 * first, or getDatabase throws.
 */
package com.belmevio.service.db.base;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import com.belmevio.service.base.ProtoFactory;
import com.belmevio.service.db.annotations.DbFieldProperty;
import com.belmevio.service.db.annotations.DbFields;
import com.belmevio.service.db.annotations.DbTables;
import com.belmevio.service.exception.ServiceException;
import com.belmevio.service.exception.ServiceExceptionCode;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 单表数据访问:表名取实体的@DbTables,列名取@DbFields或字段名;只读写表中真实存在的列。
 * 作为条件(where)或更新值时,null字段与取默认值(0/false)的基本类型字段视为未设置。
 */
public abstract class BaseDao<T, PK> {

	private SQLiteDatabase database;
	private Class<T> entityClass;
	private String tableName;
	private Set<String> columns = new HashSet<String>();

	/**
	 * 由DaoManager调用:绑定数据库与实体,执行建表语句
	 */
	public void init(SQLiteDatabase database, Class<T> entityClass) {
		this.database = database;
		this.entityClass = entityClass;
		DbTables dbTables = entityClass.getAnnotation(DbTables.class);
		tableName = dbTables != null && !TextUtils.isEmpty(dbTables.tableName()) ? dbTables.tableName()
				: entityClass.getSimpleName();
		String sql = createTable();
		if (sql != null) {
			// This runs on every init, so the statement must tolerate an existing table, for
			// example with IF NOT EXISTS.
			database.execSQL(sql);
		}
		Cursor cursor = database.rawQuery("PRAGMA table_info(" + tableName + ")", null);
		try {
			int index = cursor.getColumnIndex("name");
			while (cursor.moveToNext()) {
				columns.add(cursor.getString(index).toLowerCase());
			}
		} finally {
			cursor.close();
		}
	}

	/**
	 * 建表语句,为null时不建表
	 */
	protected String createTable() {
		return null;
	}

	public String getTableName() {
		return tableName;
	}

	public Long insert(T entity) {
		// Only null fields are skipped here, so primitive 0 and false are written; the result is
		// the new row id, or -1 on error.
		return getDatabase().insert(tableName, null, toValues(entity, false));
	}

	/**
	 * @param where 为null时更新所有行
	 */
	public int update(T values, T where) {
		// Here null, 0 and false count as unset, so an update can never set a column to 0 or
		// false. When nothing is set it returns 0 without touching the database.
		ContentValues contentValues = toValues(values, true);
		if (contentValues.size() == 0) {
			return 0;
		}
		List<String> args = new ArrayList<String>();
		// A where whose fields are all unset gives a null selection, so every row is updated.
		String selection = toSelection(where, args);
		return getDatabase().update(tableName, contentValues, selection, args.toArray(new String[args.size()]));
	}

	/**
	 * @param where 为null时删除所有行
	 */
	public int delete(T where) {
		List<String> args = new ArrayList<String>();
		String selection = toSelection(where, args);
		// Passing 1 instead of null still matches every row, but makes SQLite report how many rows
		// were deleted.
		return getDatabase().delete(tableName, selection == null ? "1" : selection, args.toArray(new String[args.size()]));
	}

	public List<T> query(T where, Class<T> clz) {
		return query(where, clz, null, null, null);
	}

	public List<T> query(T where, Class<T> clz, String groupBy, String having, String orderBy) {
		List<String> args = new ArrayList<String>();
		String selection = toSelection(where, args);
		Cursor cursor = getDatabase().query(tableName, null, selection, args.toArray(new String[args.size()]),
				groupBy, having, orderBy);
		return read(cursor, clz);
	}

	public List<T> query(String sql, String[] selectionArgs, Class<T> clz) {
		return read(getDatabase().rawQuery(sql, selectionArgs), clz);
	}

	private SQLiteDatabase getDatabase() {
		if (database == null || !database.isOpen()) {
			throw new ServiceException(ServiceExceptionCode.databaeseIsCloseCode.getCodeValue(),
					"database is closed.");
		}
		return database;
	}

	private static List<Field> fieldsOf(Class<?> clz) {
		List<Field> fields = new ArrayList<Field>();
		// Walks the superclasses up to, but not including, Object, so inherited fields map too;
		// static, transient and synthetic fields are left out.
		for (Class<?> c = clz; c != null && c != Object.class; c = c.getSuperclass()) {
			for (Field field : c.getDeclaredFields()) {
				int modifiers = field.getModifiers();
				if (!Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers) && !field.isSynthetic()) {
					field.setAccessible(true);
					fields.add(field);
				}
			}
		}
		return fields;
	}

	private static String columnOf(Field field) {
		DbFields dbFields = field.getAnnotation(DbFields.class);
		return dbFields != null && !TextUtils.isEmpty(dbFields.columnName()) ? dbFields.columnName() : field.getName();
	}

	private static boolean isUnset(Field field, Object value) {
		if (value == null) {
			return true;
		}
		if (field.getType().isPrimitive()) {
			// Only primitives can be unset by value: int 0, double 0.0 and boolean false are
			// unset, while a boxed Integer 0 counts as a real value and a char field is never
			// unset.
			return value instanceof Boolean ? !((Boolean) value) : value instanceof Number
					&& ((Number) value).doubleValue() == 0;
		}
		return false;
	}

	private static Object get(Field field, Object entity) {
		try {
			return field.get(entity);
		} catch (IllegalAccessException e) {
			throw new ServiceException(ServiceExceptionCode.defaultExceptionCode.getCodeValue(), e);
		}
	}

	private ContentValues toValues(T entity, boolean skipUnset) {
		ContentValues values = new ContentValues();
		for (Field field : fieldsOf(entity.getClass())) {
			String column = columnOf(field);
			Object value = get(field, entity);
			if (!columns.contains(column.toLowerCase()) || (skipUnset ? isUnset(field, value) : value == null)) {
				continue;
			}
			// A Boolean is stored by SQLite as 1 or 0 and Double or Float as a double. Other
			// numbers go through longValue, so a BigDecimal 2.5 is stored as 2. Anything else is
			// stored as its String.valueOf text.
			if (value instanceof Boolean) {
				values.put(column, (Boolean) value);
			} else if (value instanceof Double || value instanceof Float) {
				values.put(column, ((Number) value).doubleValue());
			} else if (value instanceof Number) {
				values.put(column, ((Number) value).longValue());
			} else {
				values.put(column, String.valueOf(value));
			}
		}
		return values;
	}

	/**
	 * 按例查询条件:每个已设置的字段为 col=? ,@DbFieldProperty(fuzzy=true)的字段为 col LIKE ? ;where为null时返回null
	 */
	private String toSelection(T where, List<String> args) {
		if (where == null) {
			return null;
		}
		StringBuilder selection = new StringBuilder();
		for (Field field : fieldsOf(where.getClass())) {
			String column = columnOf(field);
			Object value = get(field, where);
			if (!columns.contains(column.toLowerCase()) || isUnset(field, value)) {
				continue;
			}
			// Booleans compare as 1 or 0, matching how toValues stored them.
			String arg = value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value);
			if (selection.length() > 0) {
				selection.append(" and ");
			}
			DbFieldProperty property = field.getAnnotation(DbFieldProperty.class);
			// A fuzzy field called name with the value li adds name like ? with the argument %li%;
			// any % or _ inside the value also acts as a wildcard.
			if (property != null && property.fuzzy()) {
				selection.append(column).append(" like ?");
				args.add("%" + arg + "%");
			} else {
				selection.append(column).append("=?");
				args.add(arg);
			}
		}
		return selection.length() > 0 ? selection.toString() : null;
	}

	private List<T> read(Cursor cursor, Class<T> clz) {
		List<T> list = new ArrayList<T>();
		try {
			List<Field> fields = fieldsOf(clz);
			while (cursor.moveToNext()) {
				T entity = ProtoFactory.createInstance(clz);
				for (Field field : fields) {
					// A column missing from the result, or an SQL NULL, leaves the field as the
					// new instance has it.
					int index = cursor.getColumnIndex(columnOf(field));
					if (index < 0 || cursor.isNull(index)) {
						continue;
					}
					// Every column is read as text, so an INTEGER 5 arrives as 5 and a REAL as
					// 5.0; convert then parses it for the field's type.
					Object value = convert(cursor.getString(index), field.getType());
					if (value != null) {
						try {
							field.set(entity, value);
						} catch (IllegalAccessException e) {
							throw new ServiceException(ServiceExceptionCode.defaultExceptionCode.getCodeValue(), e);
						}
					}
				}
				list.add(entity);
			}
		} finally {
			cursor.close();
		}
		return list;
	}

	/**
	 * 列值(文本形式)转换为字段类型;无法转换时返回null
	 */
	private static Object convert(String text, Class<?> type) {
		try {
			if (type == String.class) {
				return text;
			} else if (type == Integer.class || type == int.class) {
				// BigDecimal accepts decimal text and intValue drops the fraction, so 3.9 becomes
				// 3.
				return new BigDecimal(text.trim()).intValue();
			} else if (type == Long.class || type == long.class) {
				return new BigDecimal(text.trim()).longValue();
			} else if (type == Short.class || type == short.class) {
				return new BigDecimal(text.trim()).shortValue();
			} else if (type == Double.class || type == double.class) {
				return Double.valueOf(text.trim());
			} else if (type == Float.class || type == float.class) {
				return Float.valueOf(text.trim());
			} else if (type == Boolean.class || type == boolean.class) {
				// Only 1, or true in any case, reads as true; any other text gives false.
				return "1".equals(text.trim()) || "true".equalsIgnoreCase(text.trim());
			}
		} catch (NumberFormatException e) {
			return null;
		}
		// Other types, such as byte, char or enums, give null, as does unparsable text, so read
		// leaves those fields unchanged.
		return null;
	}
}
