/* Stand-in for the maker's utility library (not the real library): a query on one entity table with
 * at most one "column op ?" condition and one ORDER BY column. */
package com.elvano.android.framework.db.sqlite;

public class Selector {

	private final Class<?> mEntityType;
	private String mWhere;
	private String[] mArgs;
	private String mOrderBy;

	private Selector(Class<?> entityType) {
		mEntityType = entityType;
	}

	public static Selector from(Class<?> entityType) {
		return new Selector(entityType);
	}

	public Selector where(String column, String op, Object value) {
		mWhere = column + " " + op + " ?";
		mArgs = new String[] { String.valueOf(value) };
		return this;
	}

	public Selector orderBy(String column, boolean desc) {
		mOrderBy = column + (desc ? " DESC" : " ASC");
		return this;
	}

	public Class<?> getEntityType() {
		return mEntityType;
	}

	/**
	 * The SELECT text for the given result columns; the table is the entity's simple class name and
	 * the condition value is a ? placeholder (see getArgs).
	 */
	public String toSql(String columns) {
		String sql = "SELECT " + columns + " FROM " + mEntityType.getSimpleName();
		if (mWhere != null) {
			sql += " WHERE " + mWhere;
		}
		if (mOrderBy != null) {
			sql += " ORDER BY " + mOrderBy;
		}
		return sql;
	}

	/**
	 * The values for the placeholders of toSql, or null when there is no condition.
	 */
	public String[] getArgs() {
		return mArgs;
	}
}
