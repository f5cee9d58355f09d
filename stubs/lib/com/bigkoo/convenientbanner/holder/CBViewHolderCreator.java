package com.bigkoo.convenientbanner.holder;

/**
 * Replacement for the open-source ConvenientBanner (stubs/lib): makes one {@link Holder} per
 * banner page.
 */
public interface CBViewHolderCreator<H> {
    H createHolder();
}
