/*
 * Holds three nullable Integer fields, type, credit_buy and credit_price, with plain accessors on
 * top of BaseEntity. Equality and hashing look only at type, so two items with the same type but
 * different credit fields compare equal and land in the same hash bucket.
 */
package com.belmevio.app.logic.personcenter.vo;

import com.belmevio.service.entity.BaseEntity;

public class BuyRateItem extends BaseEntity<BuyRateItem> {
	
	private static final long serialVersionUID = 1L;
	
	
	private Integer type;
	/**
	 *购买的类型
	 */
	private Integer credit_buy;
	/**
	 *利润（即：出售的价格）
	 */
	private Integer credit_price;
	public Integer getType() {
		return type;
	}
	public void setType(Integer type) {
		this.type = type;
	}
	public Integer getCredit_buy() {
		return credit_buy;
	}
	public void setCredit_buy(Integer credit_buy) {
		this.credit_buy = credit_buy;
	}
	public Integer getCredit_price() {
		return credit_price;
	}
	public void setCredit_price(Integer credit_price) {
		this.credit_price = credit_price;
	}
	
	
	/**
	 * Hashes type alone to stay consistent with equals; for example, type 5 gives 31 * 1 + 5 = 36,
	 * and a null type gives 31.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (type == null ? 0 : type.hashCode());
		return result;
	}
	
	/**
	 * Two items are equal when their types are both null or equal by Integer.equals; credit_buy
	 * and credit_price are ignored.
	 */
	@Override
	public boolean equals(Object obj) {
	    if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        BuyRateItem other = (BuyRateItem) obj;
        if (type == null) {
            if (other.type != null) {
                return false;
            }
        } else if (!type.equals(other.type)) {
            return false;
        }
        return true;
	}
	
	@Override
	public String toString() {
		// Prints all three fields even though only type takes part in equality.
		return "BuyRateItem [type=" + type + ", credit_buy=" + credit_buy
				+ ", credit_price=" + credit_price + "]";
	}
}
