/*
 * Declares a single accessor that returns a list of de_2 elements from the implementing object.
 */
package com.tencent.tencentmap.mapsdk.maps.model;

import com.tencent.tencentmap.mapsdk.maps.a.de_2;

import java.util.List;

public interface IMapElement {
    List<de_2> getMapElements();
}
