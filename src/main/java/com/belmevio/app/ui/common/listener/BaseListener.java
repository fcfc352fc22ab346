package com.belmevio.app.ui.common.listener;

/**
 * 监听接口
 * 
 *
 */
public interface BaseListener {

}
