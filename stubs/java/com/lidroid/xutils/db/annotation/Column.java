// Stands in for xUtils 2 (com.lidroid.xutils), not served by any registry: @Column of its SQLite mapping.
package com.lidroid.xutils.db.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface Column {
	String column();
}
