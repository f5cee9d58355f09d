/*
 * Server reply whose data field holds a list of typed items.
 */
package com.dalnonor.driver.net;

import java.util.List;

public class ListResponse<E> extends BaseResponse {

	public List<E> data;
}
