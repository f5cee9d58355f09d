/*
 * Carries a message's int type alongside separate fields for ad, order, notice text, cancellation
 * and payment payloads.
 */
package com.dalnonor.driver.entity;

import java.io.Serializable;

public class BaseMessage implements Serializable {
    public int type;
    public ADMag ADMag;
    public SimpleOrder ordersMag;
    public String noticeMag;
    public CancelOrderMag cancelOrderMag;
    public PayOrderMag payOrderMag;
}
