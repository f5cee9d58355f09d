/*
 * A firm's id, name, int state and whether the user manages it.
 */
package com.dalnonor.driver.entity;

public class Company {
    public int firmId;
    public String firmName;
    public int state;
    public boolean isManager;
}
