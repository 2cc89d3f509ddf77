/*
 * Declares an empty class with no fields or methods.
 */
package com.app.naagali.Fragments;

public class InfoFragment {

}
