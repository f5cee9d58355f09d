/*
 * Pairs a float grade with an int gradeCount, as in the sample above.
 */
package com.dalnonor.driver.entity;

public class Score {

    /**
     * grade : 1
     * gradeCount : 3
     */

    public float grade;
    public int gradeCount;
}
