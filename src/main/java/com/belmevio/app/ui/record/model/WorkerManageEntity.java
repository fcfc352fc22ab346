/*
 * Declares an empty class with no fields or methods.
 */
package com.belmevio.app.ui.record.model;

public class WorkerManageEntity {

}
