package com.example.guanning.parking.beans;

/**
 * MineCarAdapter posts this with "delete" after a car is removed.
 */
public class CarEvent {
    public String str;

    public CarEvent(String str) {
        this.str = str;
    }
}
