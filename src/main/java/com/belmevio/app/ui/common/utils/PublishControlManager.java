/*
 * Keeps one process-wide list of listeners that all the static synchronized methods share. Callers
 * register with addControlListener, which first drops any entry of the same concrete class, so
 * each add replaces that class's earlier listener. operationPublishNotify walks the list and calls
 * toPublishPage on every entry that implements IJumpPublishPageListener. clear and removeListener
 * empty or shrink the same list.
 */
package com.belmevio.app.ui.common.utils;

import com.belmevio.app.ui.common.listener.BaseListener;
import com.belmevio.app.ui.common.listener.IJumpPublishPageListener;

import java.util.ArrayList;
import java.util.List;

public class PublishControlManager {

	private static List<BaseListener> listenerList = new ArrayList<BaseListener>();

	/**
	 * Returns the list itself, not a copy, so changes made through it bypass the synchronized
	 * methods.
	 */
	public static List<BaseListener> getListenerList() {
		return listenerList;
	}

	// 置空控件状态监听集合
	public static synchronized void clear() {
		if (listenerList != null) {
			listenerList.clear();
		}
	}

	// 把新的控件状态监听添加到集合
	public static synchronized void addControlListener(BaseListener listener) {
		if (listener != null) {
			if (listenerList == null) {
				listenerList = new ArrayList<BaseListener>();
			} else {
				// remove shifts later entries left, so i-- makes the next pass check the same
				// index again.
				for (int i = 0; i < listenerList.size(); i++) {
					BaseListener listener1 = listenerList.get(i);
					// Compares exact runtime classes, so a subclass instance does not replace its
					// parent class's listener.
					if (listener1.getClass() == listener.getClass()) {
						listenerList.remove(listener1);
						i--;
					}
				}
			}
			listenerList.add(listener);
		}
	}

	// 从集合中删除监听
	public static synchronized void removeListener(BaseListener listener) {
		if (listener != null && listenerList != null) {
			listenerList.remove(listener);
		}
	}

	// 跳转到发布信息页面监听
	public static synchronized void operationPublishNotify() {
		if (listenerList != null) {
			for (BaseListener iControlFragmentListener : listenerList) {
				if (iControlFragmentListener instanceof IJumpPublishPageListener) {
					((IJumpPublishPageListener) iControlFragmentListener).toPublishPage();
				}
			}
		}
	}

}
