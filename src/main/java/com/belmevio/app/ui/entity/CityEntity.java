/*
 * Plain city holder that does not extend BaseEntity; cityId is a primitive, so it reads 0 until
 * set.
 */
package com.belmevio.app.ui.entity;

/**
 * 已选城市
 */
public class CityEntity {

	private int cityId;

	private String cityName;

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
}
