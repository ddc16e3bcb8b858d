package app.ticketdata;

/**
 * The ticket shown by the ticket presentation screens, read with Gson from the JSON payload of a
 * validation token (TicketDecoder) or from a "json" extra. Dates are kept as the payload gives
 * them; TicketDates parses them.
 */
public final class Ticket2 {
    /**
     * Gson fills these fields by name, for both the token payload and the "json" extra, so
     * renaming a field stops it being read. An absent key leaves its field null.
     */
    private String code;
    private String token;
    private String vehicleId;
    private String avatarUrl;
    private String backgroundUrl;
    private String startDate;
    private String endDate;
    private String expirationDate;

    public final String getCode() {
        return code;
    }

    public final String getToken() {
        return token;
    }

    public final String getVehicleId() {
        return vehicleId;
    }

    public final String getAvatarUrl() {
        return avatarUrl;
    }

    public final String getBackgroundUrl() {
        return backgroundUrl;
    }

    public final String getStartDate() {
        return startDate;
    }

    public final String getEndDate() {
        return endDate;
    }

    public final String getExpirationDate() {
        return expirationDate;
    }
}
