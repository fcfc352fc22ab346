package com.belmevio.app.ui.area;

/**
 * 城市选择 
 */
public abstract interface SelecteCityListener
{

    /**
     * 选择某一城市
     * 
     * @param areaid
     *            id
     * @param areaname
     *            name
     */
    public  void selectCity(int areaid, String areaname);

}
