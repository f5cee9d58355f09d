package com.zalvarel.lutil2.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the maker's lutil2 library (stubs/lib): marks a method (int code, String body) of a
 * RequestTool's target as the handler of the requests sent with one of these tags.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface NetworkResponse {
    int[] value();
}
