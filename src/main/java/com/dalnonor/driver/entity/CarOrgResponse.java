/*
 * Generic reply envelope: a numeric status, a message text and a result of type T, such as
 * CarOrgProvinceList.
 */
package com.dalnonor.driver.entity;

public class CarOrgResponse<T> {

    /**
     * status : 0
     * msg : ok
     * result : {"data":[{"carorg":"晋B","engineno":"0000","frameno":"0000","lsnum":"12205","lsprefix":"BHR","province":"42"}]}
     */

    public int status;
    public String msg;
    public T result;
}
