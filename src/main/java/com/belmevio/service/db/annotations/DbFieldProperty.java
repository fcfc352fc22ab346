/*
 * Marks an entity field for table-mapping code; fuzzy flags whether the field supports fuzzy
 * search.
 */
package com.belmevio.service.db.annotations;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ ElementType.FIELD })
public @interface DbFieldProperty {

	/**
	 * 是否支持模糊搜索
	 */
	boolean fuzzy() default false;

}
