package com.app.naagali.Interfaces;

/**
 * Callback of the my-ads list with the value of the chosen ad.
 */
public interface MyAdsInterface {
    void redirectingToAdsDeatils(String selectedValue);
}
