package com.dalnonor.driver.adapter;

import com.dalnonor.driver.entity.SimpleDriver;

/**
 * Row holder of the driver lists; CarListActivity reads the tapped row's driver from it.
 */
public class SimpleDriverHolder {
  public SimpleDriver simpleDriver;
}
