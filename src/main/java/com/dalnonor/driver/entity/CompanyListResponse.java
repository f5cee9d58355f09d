/*
 * Holds two Company lists, firms and adminFirms, from one response.
 */
package com.dalnonor.driver.entity;

import java.util.List;

public class CompanyListResponse {
    public List<Company> firms;
    public List<Company> adminFirms;
}
