package com.app.naagali.Interfaces;

/**
 * Reports the categories ticked at signup as comma-terminated ids, e.g. "3,7,".
 */
public interface SignupCategoryInterface {
    void signUPCategoryMethod(String selectedItems);
}
