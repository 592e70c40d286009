/*
 * Booking record with lot name, time, plate, service id, a type code and coordinates; unlike most
 * beans here it is not Serializable.
 */
package com.example.guanning.parking.beans;

public class Bespeak  {

    public String parkname;
    public String time;
    public String plateno;
    public double latitude;
    public String booking_service_id;
    public int type;
    public double longitude;

}
