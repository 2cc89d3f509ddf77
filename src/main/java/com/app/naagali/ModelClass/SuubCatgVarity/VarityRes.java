package com.app.naagali.ModelClass.SuubCatgVarity;

/**
 * Reply of varieties_list. The app reads nothing from it.
 */
public class VarityRes {
}
