/*
 * A single callback that takes no arguments and returns nothing.
 */
package com.example.guanning.parking.listener;

public interface OnDeleteListener {
    void delete();
}
