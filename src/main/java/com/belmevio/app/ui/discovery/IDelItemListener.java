/*
 * Callback that receives a deleted row's item id after the server confirms it.
 */
package com.belmevio.app.ui.discovery;

public interface IDelItemListener 
{
	public void delItem(int itemId);
}
