/*
 * Names the two transport kinds; getValue returns a string identical to each constant's name.
 */
package fr.torrolix.ticket.common.model;

public enum TransportType
{
    BUS("BUS"), TRAIN("TRAIN");

    private final String value;


    private TransportType(String value)
    {
        this.value = value;
    }


    public final String getValue()
    {
        return value;
    }
}
