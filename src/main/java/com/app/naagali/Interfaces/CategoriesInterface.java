package com.app.naagali.Interfaces;

/**
 * Reports the category selected in the category grid.
 */
public interface CategoriesInterface {
    void selectedCategory(String cat_id, String cat_name);
}
