// Stand-in for ShareSDK (QQ and WeChat sign-in), which no registry serves: what a platform keeps of
// the signed-in account.
package cn.sharesdk.framework;

public class PlatformDb {

	private String userId;

	public String getUserId() {
		return userId;
	}

	void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String toString() {
		return "{\"userID\":" + (userId == null ? "null" : "\"" + userId + "\"") + "}";
	}
}
