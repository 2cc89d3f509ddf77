package com.app.naagali.ModelClass;

/**
 * Element type of PesticidePostActivity's unused item_details list.
 */
public class PostParms {
}
