// Stands in for xUtils 2 (com.lidroid.xutils), not served by any registry: the database error DbUtils throws.
package com.lidroid.xutils.exception;

public class DbException extends Exception {
	public DbException(Throwable cause) {
		super(cause);
	}
}
