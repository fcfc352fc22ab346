/*
 * Marks a class as a database table, optionally naming the table and an associated DAO class.
 */
package com.belmevio.service.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.TYPE })
public @interface DbTables {

	/**
	 * 指定表名
	 */
	String tableName() default "";

	// Void.class serves as the "not set" value, since annotation members cannot default to null.
	Class<?> daoClass() default Void.class;

}
