/*
 * Immutable latitude/longitude pair with value equality and a hash that matches it.
 */
package fr.torrolix.ticket.common.model;

public final class Location2D {
    private final double latitude;
    private final double longitude;

    public Location2D(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public final double getLatitude() {
        return this.latitude;
    }

    public final double getLongitude() {
        return this.longitude;
    }


    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Location2D) {
                Location2D other = (Location2D) o;
                // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike
                // ==. This keeps equals consistent with hashCode, which works on the same bit
                // patterns.
                if (Double.compare(this.latitude, other.latitude) == 0 &&
                        Double.compare(this.longitude, other.longitude) == 0) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }

    }

    @Override
    public int hashCode() {
        long latitudeBits = Double.doubleToLongBits(this.latitude);
        // XORing the high and low halves folds the 64 bits into an int, the same as
        // Double.hashCode. The result is then combined as latitude hash times 31 plus longitude
        // hash.
        int latitudeHash = (int)(latitudeBits ^ latitudeBits >>> 32);
        long longitudeBits = Double.doubleToLongBits(this.longitude);
        return latitudeHash * 31 + (int)(longitudeBits ^ longitudeBits >>> 32);
    }

    @Override
    public String toString() {
        return "Location2D(latitude=" + this.latitude + ", longitude=" + this.longitude + ")";
    }

}
