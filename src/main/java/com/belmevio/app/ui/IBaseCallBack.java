/*
 * Generic callback that delivers either one result or a list of results.
 */
package com.belmevio.app.ui;

import java.util.List;

public interface IBaseCallBack<T> {

	public void callBack(T object);

	public void callBackList(List<T> objects);
}
