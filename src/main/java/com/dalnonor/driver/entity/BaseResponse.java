/*
 * Generic reply wrapper that pairs a success flag and error text with a typed data payload.
 */
package com.dalnonor.driver.entity;

public class BaseResponse<T> {
    public boolean success;
    public String error;
    public T data;
}
