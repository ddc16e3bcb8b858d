/*
 * Describes one form field read from JSON by Gson: its id, label, type, mandatory marker,
 * product-kind flags, user attribute link and a list of selectable values. Instances are filled by
 * deserialization only; the no-argument constructor sets nothing and no setters exist.
 * forPhysicalProducts, updatesUserAttribute and userAttributeKey have no getter here.
 */
package fr.torrolix.ticket.common.model.products;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Field {
    @SerializedName("forDematerializedProducts")
    private Boolean forDematerializedProducts;
    @SerializedName("forPhysicalProducts")
    private Boolean forPhysicalProducts;
    @SerializedName("id")
    private String id;
    @SerializedName("label")
    private String label;
    /**
     * Kept as a String, not a Boolean, so callers must interpret the text themselves.
     */
    @SerializedName("mandatory")
    private String mandatory;
    @SerializedName("type")
    private String type;
    @SerializedName("updatesUserAttribute")
    private Boolean updatesUserAttribute;
    @SerializedName("userAttributeKey")
    private String userAttributeKey;
    /**
     * May be null when the JSON has no values array; getValues returns it as is.
     */
    @SerializedName("values")
    private List<Value> values;

    public Field() {
    }

    // Getter for `forDematerializedProducts`
    public final Boolean getForDematerializedProducts() {
        return forDematerializedProducts;
    }

    // Getter for `id`
    public final String getId() {
        return id;
    }

    // Getter for `label`
    public final String getLabel() {
        return label;
    }

    public final String getMandatory() {
        return mandatory;
    }

    public final String getType() {
        return type;
    }

    public final List<Value> getValues() {
        return values;
    }

    /**
     * One selectable option of a Field. Its single value text is read from the JSON key "values",
     * not "value".
     */
    public static final class Value {
        @SerializedName("id")
        private String id;
        @SerializedName("values")
        private String value;

        public Value() {
        }

        public final String getId() {
            return id;
        }

        public final String getValue() {
            return value;
        }

        @Override
        public boolean equals(Object other) {
            if (this != other) {
                if (other instanceof Value) {
                    Value otherValue = (Value) other;
                    // Null-safe on both fields, so two Values with both fields null are equal.
                    if (Intrinsics.areEqual(id, otherValue.id) && Intrinsics.areEqual(value, otherValue.value)) {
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
            String text = id;
            // Each null field adds 0. For example, id null and value null hash to 0.
            int result = (text != null ? text.hashCode() : 0) * 31;
            text = value;
            return result + (text != null ? text.hashCode() : 0);
        }

        @Override
        public String toString() {
            return "Value(id=" + id + ", value=" + value + ")";
        }
    }
}
