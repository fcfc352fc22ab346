/*
 * Adds only Serializable and a fixed serialVersionUID for subclasses, declaring no fields or
 * methods.
 */
package com.belmevio.service.entity;

import java.io.Serializable;

/**
 * Base of the request beans and local entities: they are sent as JSON bodies and Intent extras.
 */
public abstract class BaseEntity<T> implements Serializable {

	private static final long serialVersionUID = 1L;

}
