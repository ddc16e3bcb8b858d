/*
 * Names the two validation kinds; getValue returns a string identical to each constant's name.
 */
package fr.torrolix.ticket.common.model;

public enum ValidationType
{
    CONNECTION("CONNECTION"), TRIP("TRIP");


    private final String value;


    private ValidationType(String value)
    {
        this.value = value;
    }


    public final String getValue()
    {
        return value;
    }
}
