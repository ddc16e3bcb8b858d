/*
 * Maps the API's error identifiers to a numeric code and an R.string resource id. Gson reads the
 * JSON code field into these constants through each @SerializedName, which is either the
 * constant's own name or a numeric string; constants without the annotation are matched by their
 * name. Companion.fromCode does the same lookup on a raw string, first by constant name and then
 * by numeric code, and falls back to ERROR_UNKNOWN. The numeric codes are not unique, so a numeric
 * lookup can pick a different constant from the one a name lookup picks.
 */
package fr.torrolix.ticket.common.http.model;

import com.google.gson.annotations.SerializedName;

import fr.torrolix.ticket.common.R;

import kotlin.jvm.internal.DefaultConstructorMarker;

public enum ErrorCode {
    /**
     * AUTHENTICATION_MISSING and TOKEN_MISSING share 20000, and later pairs share 20001 and 20004;
     * fromCode("20000") returns TOKEN_MISSING because its loop keeps the last match.
     */
    @SerializedName("AUTHENTICATION_MISSING")
    AUTHENTICATION_MISSING(20000, -1, "L'action demandée requiert une authentification, et aucune donnée d'identification n'a été reçue"),

    @SerializedName("TOKEN_MISSING")
    TOKEN_MISSING(20000, -1, "Le token requis est manquant de la requète"),

    /**
     * All three token entries with codes 20001 and 20002 point to the same
     * common_error_token_invalide resource.
     */
    @SerializedName("AUTHENTICATION_TOKEN_INVALID")
    AUTHENTICATION_TOKEN_INVALID(20001, R.string.common_error_token_invalide,
            "Le token d'authentification fourni n'est pas valide"),

    @SerializedName("TOKEN_INVALID")
    TOKEN_INVALID(20001, R.string.common_error_token_invalide, "Le token n'est pas valide"),

    @SerializedName("AUTHENTICATION_TOKEN_EXPIRED")
    AUTHENTICATION_TOKEN_EXPIRED(20002, R.string.common_error_token_invalide,
            "Le token d'authentification fourni a expiré et n'est plus valide"),

    @SerializedName("AUTHENTICATION_ERROR")
    AUTHENTICATION_ERROR(20003, -1, "Une erreur a eu lieu lors de la tentative d'authentification"),

    @SerializedName("AUTHENTICATION_USER_INVALID")
    AUTHENTICATION_USER_INVALID(20004, -1,
            "Le token d'authentification est valide, mais l'utilisateur associé n'existe pas"),

    @SerializedName("USER_INVALID")
    USER_INVALID(20004, -1, "Le token fait référence à un utilisateur invalide"),

    @SerializedName("AUTHENTICATION_PROVIDER_INVALID")
    AUTHENTICATION_PROVIDER_INVALID(20005, -1, "Le provider d'authentification spécifié n'est pas valide"),

    @SerializedName("AUTHENTICATION_PROVIDER_ERROR")
    AUTHENTICATION_PROVIDER_ERROR(20006, -1,
            "Une erreur inconnue a été rencontrée lors de la connection au provider d'authentification"),

    @SerializedName("NETWORK_MISSING")
    NETWORK_MISSING(20007, -1, "The Network ID is missing from the request"),

    @SerializedName("NETWORK_INVALID")
    NETWORK_INVALID(20008, -1, "The specified Network ID is not valid"),

    @SerializedName("USER_NOT_FOUND")
    USER_NOT_FOUND(20009, -1, "L'utilisateur n'a pas été trouvé"),

    @SerializedName("CARD_NOT_FOUND")
    CARD_NOT_FOUND(20010, -1, "La carte demandée n'existe pas"),

    @SerializedName("CARD_FORBIDDEN")
    CARD_FORBIDDEN(20011, -1, "La carte demandée n'est pas autorisée"),

    @SerializedName("CARD_LOCKED")
    CARD_LOCKED(20012, -1, "La carte demandée est verrouillée (liée à un abonnement en cours)"),

    @SerializedName("CARD_SOURCE_ERROR")
    CARD_SOURCE_ERROR(20013, -1,
            "Pour une raison inconnue, l'action auprès du prestataire de paiement n'a pas pu aboutir"),

    @SerializedName("CARD_PROVIDER_NOT_SUPPORTED")
    CARD_PROVIDER_NOT_SUPPORTED(20014, -1,
            "Le réseau n'est pas lié à un prestataire de paiement permettant l'action"),

    @SerializedName("CARD_NETWORK_PROVIDER_INVALID")
    CARD_NETWORK_PROVIDER_INVALID(20015, -1,
            "Le prestataire de paiement spécifié n'est pas accepté par le réseau"),

    @SerializedName("ORDER_NOT_FOUND")
    ORDER_NOT_FOUND(20016, -1, "La commande demandée n’existe pas"),

    @SerializedName("ORDER_FORBIDDEN")
    ORDER_FORBIDDEN(20017, -1, "La commande demandée n'est pas accessible par l'utilisateur authentifié"),

    @SerializedName("SUBSCRIPTION_FORBIDDEN")
    SUBSCRIPTION_FORBIDDEN(20018, -1,
            "L'abonnement demandé n'est pas accessible à l'utilisateur authentifié"),

    @SerializedName("SUBSCRIPTION_NOT_FOUND")
    SUBSCRIPTION_NOT_FOUND(20019, -1, "L'abonnement demandé n'existe pas"),

    @SerializedName("SUBSCRIPTION_EXPIRED")
    SUBSCRIPTION_EXPIRED(20020, -1, "L'action demandée est impossible, car l'abonnement associé est déjà expiré"),

    @SerializedName("SUBSCRIPTION_DISABLED")
    SUBSCRIPTION_DISABLED(20021, -1, "L'action demandée est impossible car l'abonnement associé a été cloturé"),

    /**
     * From here on, the serialized name is the numeric code as a string, so JSON "2001" and
     * fromCode("2001") both give VOUCHER_UNKNOWN_ERROR.
     */
    @SerializedName("2001")
    VOUCHER_UNKNOWN_ERROR(2001, R.string.common_error_voucherify_2001, "Erreur inconnue"),

    @SerializedName("2002")
    VOUCHER_NOT_FOUND(2002, R.string.common_error_voucherify_2002, "Code promo introuvable"),

    @SerializedName("2003")
    VOUCHER_EXPIRED(2003, R.string.common_error_voucherify_2003, "Code promo expiré"),

    @SerializedName("2004")
    VOUCHER_INACTIVE(2004, R.string.common_error_voucherify_2004, "Code promo désactivé"),

    @SerializedName("2005")
    VOUCHER_RULES_NOT_MET(2005, R.string.common_error_voucherify_2005, "Code promo non applicable"),

    @SerializedName("2006")
    VOUCHER_REDEEM_FAILED(2006, R.string.common_error_voucherify_2006, "Le code promo n'a pu être appliqué"),

    @SerializedName("2201")
    VOUCHER_USER_LIMIT_REACHED(2201, R.string.common_error_voucherify_2201, "La limite d’utilisations pour cet utilisateur a été atteinte"),

    /**
     * Both validation entries share the common_error_validation_date resource.
     */
    @SerializedName("17000")
    NOT_VALIDABLE(17000, R.string.common_error_validation_date, "Le Ticket n'est pas encore validable mais le sera dans le futur."),

    @SerializedName("17001")
    NOT_CURRENTLY_VALIDABLE(17001, R.string.common_error_validation_date, "Le Ticket n'est pas encore validable à cette heure-ci de la journée."),

    /**
     * fromCode compares whole integers, so "17" matches only this entry and not the 17000 ones.
     */
    @SerializedName("17")
    QRCODE_INVALID(17, R.string.common_alert_qrcode__invalid, "Le QR Code du Ticket est invalide."),

    INTERNET_NO_DATA(30000, R.string.common_alert_message_network_error, "No connectivity"),

    INTERNET_TIMEOUT(30001, R.string.common_alert_error, "Timeout error"),

    INTERNET_ERROR(30002, R.string.common_alert_error, "Http error occured"),

    INTERNET_UNKNOWN_ERROR(30003, R.string.common_alert_error, "Error unknown"),

    @SerializedName("13")
    TICKET_INVALID(13, R.string.common_alert_message_ticket_invalid, "Ticket invalid"),

    /**
     * The value fromCode returns for unknown names, unparsable strings and numbers with no match.
     */
    ERROR_UNKNOWN(50000, R.string.common_alert_error, "Error unknown"),

    TEST_ERROR(418, -1, "Test error");

    /**
     * Shared instance through which fromCode is called, as ErrorCode.Companion.fromCode(code).
     */
    public static final Companion Companion = new Companion(null);

    private final int code;
    /**
     * Holds an R.string id, or -1 for entries that have none; getErrorRes returns that -1 as is,
     * so a caller resolving it as a resource has to handle it.
     */
    private final int errorRes;
    private final String description;
    public final int getCode() {
        return this.code;
    }

    public final int getErrorRes() {
        return this.errorRes;
    }

    private ErrorCode(int code, int errorRes, String description) {
        this.code = code;
        this.errorRes = errorRes;
        this.description = description;
    }

    public static final class Companion {
        /**
         * Resolves a raw string in two stages. valueOf matches the exact, case-sensitive constant
         * name, for example "TOKEN_INVALID"; if that throws, the string is parsed as an int and
         * compared with every constant's code. For example, "2003" gives VOUCHER_EXPIRED, "20004"
         * gives USER_INVALID, and "99" gives ERROR_UNKNOWN; "abc" or null also gives
         * ERROR_UNKNOWN, because both stages throw.
         */
        public final ErrorCode fromCode(String code) {
            ErrorCode reponse;
            try {
                reponse = ErrorCode.valueOf(code);
            } catch (Exception e) {
                reponse = ErrorCode.ERROR_UNKNOWN;
                try {
                    // The loop does not stop at the first match, so the last constant with an
                    // equal code wins.
                    for (ErrorCode errorCode : ErrorCode.values()) {
                        if (errorCode.getCode() == Integer.parseInt(code)) {
                            reponse = errorCode;
                        }
                    }
                } catch (Exception ee) {
                    // Reached when parseInt throws, as for "token_invalid" or a number too large
                    // for an int such as "99999999999".
                    reponse = ErrorCode.ERROR_UNKNOWN;
                }
            }
            return reponse;
        }

        public Companion() {}

        public Companion(DefaultConstructorMarker $constructor_marker) {
            this();
        }
    }
}
