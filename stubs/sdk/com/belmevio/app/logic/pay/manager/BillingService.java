// Stand-in for the third-party billing service (Alipay, WeChat pay), which can't be reached here:
// it answers every order unpaid; only a test's own call to setPaid changes that.
package com.belmevio.app.logic.pay.manager;

public class BillingService {

	private static boolean paid;

	public static void setPaid(boolean value) {
		paid = value;
	}

	public static boolean pay(String order) {
		return paid;
	}
}
