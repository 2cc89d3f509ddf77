package com.app.naagali.ModelClass.StoreSubCategory;

import java.io.Serializable;

/**
 * One quantity type of a sub category. The app only passes the list on, as the Serializable
 * "quantityList" extra, and reads no field of it.
 */
public class QuantityType implements Serializable {
}
