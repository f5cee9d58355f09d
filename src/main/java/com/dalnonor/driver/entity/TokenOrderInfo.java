/*
 * Order summary extended with client and driver ids, order state and order type.
 */
package com.dalnonor.driver.entity;

public class TokenOrderInfo extends SimpleOrderInfo {
  public int clientId;
  public int driverId;
  public int ordersState;
  public int orderType;
}
