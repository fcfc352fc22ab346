/*
 * Request body holding a grid and a username on top of BaseEntity; both are set through plain
 * setters, and toString prints both for logging.
 */
package com.belmevio.app.logic.infomation.requestmodel;

import com.belmevio.service.entity.BaseEntity;

public class GetContactReq extends BaseEntity<GetContactReq> {

	private static final long serialVersionUID = 1L;
	private String grid;
	private String username;
	
	@Override
	public String toString() {
		return "GetContactReq [grid=" + grid + ", username=" + username + "]";
	}
	public String getGrid() {
		return grid;
	}
	public void setGrid(String grid) {
		this.grid = grid;
	}
	public String getUsername() {
		return username;
	}
	public void setUsername(String username) {
		this.username = username;
	}

}
