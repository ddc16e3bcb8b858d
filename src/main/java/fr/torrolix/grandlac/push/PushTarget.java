/*
 * Enumerates push destinations, each with a short string code that the public field and getCode
 * both expose; all returns values(), a fresh array on every call.
 */
package fr.torrolix.grandlac.push;

public enum PushTarget {

    ID("id"),

    /**
     *  Home
     */
    HOME("home"),

    /**
     *  Ticket
     */
    TICKET("ticket"),

    /**
     *  Document
     */
    DOCUMENT("doc"),

    /**
     *  NONE
     */
    NONE("none");


    private PushTarget(final String code) {
        this.code = code;
    }

    public final String code;

    public final String getCode() {
        return this.code;
    }

    public static final PushTarget[] all() {
        return values();
    }
}
