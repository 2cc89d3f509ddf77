package com.app.naagali.Interfaces;

/**
 * Reports the sub category chosen in a grid: its id, name, position, and delete_status 1 when the owner asked to delete it.
 */
public interface SubCategoryInterface {
    void subCategoryInterface(String subcategory_id, String name, int position, int delete_status);
}
