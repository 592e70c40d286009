/*
 * Event with an action string; MineCarAdapter posts one with "delete" after removing a car.
 */
package com.example.guanning.parking.beans;

public class CarEvent {
    public String action;

    public CarEvent(String action) {
        this.action = action;
    }
}
