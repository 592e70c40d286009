/*
 * Declares a class with no fields and no methods.
 */
package com.example.guanning.parking.dialog;

public class SelectDateDialog {
}
