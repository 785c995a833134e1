/*
 * Holds one cached value together with its key, an expired flag and an expiry time in
 * milliseconds. MemoryCache.isExpired treats an expireTime of 0 or less as never expiring.
 */
package com.cy.common;

public class CacheEntry {
	private String key;
	private boolean expired;
	private long expireTime;
	private Object value;

	public long getExpireTime() {
		return expireTime;
	}

	public void setValue(Object value) {
		this.value = value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public Object getValue() {
		return value;
	}

}
