/*
 * Wraps the data list of CarOrgProvince entries found inside a CarOrgResponse result.
 */
package com.dalnonor.driver.entity;

import java.util.List;

public class CarOrgProvinceList {

    public List<CarOrgProvince> data;
}
