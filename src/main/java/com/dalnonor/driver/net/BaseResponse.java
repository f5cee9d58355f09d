/*
 * Common fields of a server reply: an error text and a success flag.
 */
package com.dalnonor.driver.net;

class BaseResponse {
	public String error;
	/**
	 * 用来判断，是否操作成功
	 */
	public boolean success;
}
