package com.zalvarel.lutil.entity;

import java.io.Serializable;

/**
 * Stand-in for the maker's older lutil library (stubs/lib): the common superclass of the old
 * entities, which travel in Intents as Serializable extras.
 */
public class LEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
