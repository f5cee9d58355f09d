package com.dalnonor.driver.adapter;

import com.dalnonor.driver.entity.Certificate;

import java.util.List;

/**
 * The uploaded certificates of MyInfoActivity, shown as CertificationAdapter shows them.
 */
public class CertificationGalleryAdapter extends CertificationAdapter {
    public CertificationGalleryAdapter(List<Certificate> certificates) {
        super(certificates);
    }
}
