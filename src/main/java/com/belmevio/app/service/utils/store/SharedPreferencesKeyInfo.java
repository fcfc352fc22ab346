/*
 * Lists the reserved preference keys that SharedPreferencesManager accepts as typed keys, each
 * constant carrying the string actually stored. getInstance maps a raw string back to its
 * constant. The manager uses it to refuse string-keyed writes that would overwrite one of these
 * entries, and clearSharePrefValues walks every constant to reset them.
 */
package com.belmevio.app.service.utils.store;

public enum SharedPreferencesKeyInfo {
	timeInterval("timeInterval"),
	screenLockTime("screenLockTime"),
    currentClassId("currentClassId"),
    historyTeamRecordId("historyTeamRecordId"),
    color("color"),
    strokewidth("strokewidth"),
    /**
     * This is the only constant whose stored key differs from its name. The key is lowercase
     * "eraserwidth", so getInstance("eraserWidth") returns null.
     */
    eraserWidth("eraserwidth"),
    scrawPanMode("scrawPanMode"),
    categoryKey("categoryKey"),
    currentCategory("currentCategory"),
    historyRecordIdKey("historyRecordIdKey"),
    uploadPortraitSuccess("uploadPortraitSuccess"),
    lastModifyPortrait("lastModifyPortrait"),
    downloadPortraitId("downloadPortraitId"),
    downloadReceivePortraitId("downloadReceivePortraitId"),
    loginMode("loginMode"),
    classStartTime("classStartTime"),
    isClassing("isClassing"),
    paperPublish("paperPublish"),
    portal("portal"),

    chineseboardcolor("chineseboardcolor"),
    chineseboardstrokewidth("chineseboardstrokewidth"),

    networkchecktime("networkchecktime"),
    networkusetime("networkusetime"),
    platformchecktime("platformchecktime"),
    platformusetime("platformusetime"),
    filechecktime("filechecktime"),
    fileusetime("fileusetime"),
    allchecktime("allchecktime"),
    allusetime("allusetime"),

    lastexercisepublishid("lastexercisepublishid"),
    lasthomeworkpublishid("lasthomeworkpublishid"),
    lastpreviewpublishid("lastpreviewpublishid"),
    lastdiscusspublishid("lastdiscusspublishid"),
    lastopenpushresourceid("lastopenpushresourceid"),
    currentevaluatemode("currentevaluatemode");
    
	private String key;
	private SharedPreferencesKeyInfo(String key){
		this.key = key;
	}
	public String getKey() {
		return key;
	}
	/**
	 * Changing the key affects every caller for the rest of the process, and values saved under
	 * the old string are no longer reached through this constant.
	 */
	public void setKey(String key) {
		this.key = key;
	}
	
	
	/**
	 * The match is exact and case-sensitive, and the method returns null when no constant has this
	 * key.
	 */
	public static SharedPreferencesKeyInfo getInstance(String key){
		for(SharedPreferencesKeyInfo info : values()){
			if(info.getKey().equals(key)){
				return info;
			}
		}
		return null;
	}
}
