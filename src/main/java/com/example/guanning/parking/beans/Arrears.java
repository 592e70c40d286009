/*
 * One unpaid parking record with plate, lot, times and amount owed, all as strings. It is
 * Serializable for Java serialization.
 */
package com.example.guanning.parking.beans;

import java.io.Serializable;

public class Arrears implements Serializable {

    public String parkname;
    public String eventtime;
    public String cardid;
    public String parking_time;
    public String parkinglot;
    public String plateno;
    public String oweaccount;
    public String parkingtime;
    public String recordid;
    public String exittime;
    /**
     * Transient, so the selection is left out of serialization and reads back as false.
     */
    public transient boolean isSelect;//是否被选中了
}
