/*
 * Holds an average grade and a list of Score groups.
 */
package com.dalnonor.driver.entity;

import java.util.List;

public class ScoreObject {
    public float gradeAvg;
    public List<Score> ScoreGroup;
}
