/*
 * Server reply whose data field holds a single typed value.
 */
package com.dalnonor.driver.net;

public class ObjectResponse<E> extends BaseResponse {
	public E data;
}
