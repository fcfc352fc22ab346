// Stand-in for ShareSDK (QQ and WeChat sign-in), which no registry serves. There is no QQ or WeChat
// here: an authorisation (showUser) completes with the user id that the system property
// "sharesdk.<platform name>.userid" names, and is cancelled when none is set.
package cn.sharesdk.framework;

import java.util.HashMap;

public abstract class Platform {

	public static final int ACTION_USER_INFOR = 8;

	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	public abstract String getName();

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public PlatformDb getDb() {
		return db;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		this.listener = listener;
	}

	/**
	 * Does nothing here; in ShareSDK it turns off sign-in through the installed client.
	 */
	public void SSOSetting(boolean disableSSO) {
	}

	public void showUser(String account) {
		String userId = System.getProperty("sharesdk." + getName() + ".userid");
		if (listener == null) {
			return;
		}
		if (userId == null || userId.length() == 0) {
			listener.onCancel(this, ACTION_USER_INFOR);
			return;
		}
		db.setUserId(userId);
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("userID", userId);
		listener.onComplete(this, ACTION_USER_INFOR, res);
	}

	public void removeAccount() {
		db.setUserId(null);
	}
}
