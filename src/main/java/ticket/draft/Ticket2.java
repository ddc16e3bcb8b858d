/*
 * Holds one ticket or product choice as a mutable bean. All its fields are public and also
 * reachable through getter and setter pairs, so code may read or write either way. Most fields
 * start null; transportType, validationType, enabled and selected start with set values, and
 * active starts false. Only the ticketId accessors check anything: reading it unset throws, and
 * the setter refuses null. Nothing ties the fields together, so callers decide which ones mean
 * something for a given ticket.
 */
package ticket.draft;

import fr.torrolix.ticket.common.model.TicketInfo;
import fr.torrolix.ticket.common.model.TransportType;
import fr.torrolix.ticket.common.model.ValidationType;
import fr.torrolix.ticket.common.model.origindestination.ODPaidTrip;
import fr.torrolix.ticket.common.model.products.Product;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class Ticket2 {
    /**
     * A primitive, so it starts false and cannot be null, unlike the boxed flags below.
     */
    public boolean active;
    public String code;
    public List<String> labels;
    public String name;
    public ODPaidTrip paidTrip;
    public TicketInfo ticketInfo;
    public String ticketId;
    /**
     * Starts as the string value of the BUS transport type, so a ticket left untouched reads as a
     * bus ticket; it is kept as text rather than as the enum.
     */
    public String transportType = TransportType.BUS.getValue();
    /**
     * Starts as the string value of the CONNECTION validation type, stored as text like
     * transportType.
     */
    public String validationType = ValidationType.CONNECTION.getValue();
    /**
     * A boxed Boolean, so it has three states: null until someone sets it, then true or false;
     * callers unboxing it must handle null.
     */
    public Boolean valid;

    public final Boolean getValid() {
        return this.valid;
    }

    public final void setValid(Boolean bool) {
        this.valid = bool;
    }

    public String reference;
    public String label;
    /**
     * quantity, minCount and maxCount are boxed and null until set; nothing here checks that
     * quantity lies between the two counts or that minCount is not above maxCount.
     */
    public Integer quantity;
    public String description;
    public Integer minCount;
    public Integer maxCount;
    public String summary;
    public Product product;
    public String title;
    public String subtitle;
    public List<String> options;
    /**
     * enabled starts TRUE and selected starts FALSE, while checked, declared between them, starts
     * null.
     */
    public Boolean enabled = Boolean.TRUE;
    public Boolean checked;
    public Boolean selected = Boolean.FALSE;
    public String ticketNumber;
    public String origin;

    public final ODPaidTrip getPaidTrip() {
        return this.paidTrip;
    }

    public final void setPaidTrip(ODPaidTrip oDPaidTrip) {
        this.paidTrip = oDPaidTrip;
    }

    public final Product getProduct() {
        return this.product;
    }

    public final void setProduct(Product product) {
        this.product = product;
    }

    public final Integer getQuantity() {
        return this.quantity;
    }

    public final void setQuantity(Integer num) {
        this.quantity = num;
    }

    public final Integer getMinCount() {
        return this.minCount;
    }

    public final void setMinCount(Integer num) {
        this.minCount = num;
    }

    public final Integer getMaxCount() {
        return this.maxCount;
    }

    public final void setMaxCount(Integer num) {
        this.maxCount = num;
    }

    public final Boolean getSelected() {
        return this.selected;
    }

    public final void setSelected(Boolean bool) {
        this.selected = bool;
    }

    public final String getCode() {
        return this.code;
    }

    public final void setCode(String str) {
        this.code = str;
    }

    public final String getTicketId() {
        // Throws Kotlin's UninitializedPropertyAccessException naming ticketId while the field is
        // still null, so this getter never returns null.
        String str = this.ticketId;
        if (str == null) {
            Intrinsics.throwUninitializedPropertyAccessException("ticketId");
        }
        return str;
    }

    public final void setTicketId(String str) {
        // Rejects null, naming the parameter as <set-?>; the field is public, so assigning it
        // directly skips this check and a later getTicketId call can still throw.
        Intrinsics.checkParameterIsNotNull(str, "<set-?>");
        this.ticketId = str;
    }

    public final String getOrigin() {
        return this.origin;
    }

    public final void setOrigin(String str) {
        this.origin = str;
    }

    public final TicketInfo getTicketInfo() {
        return this.ticketInfo;
    }

    public final void setTicketInfo(TicketInfo ticketInfo) {
        this.ticketInfo = ticketInfo;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String str) {
        this.name = str;
    }

    public final String getTransportType() {
        return this.transportType;
    }

    public final void setTransportType(String str) {
        this.transportType = str;
    }

    public final String getLabel() {
        return this.label;
    }

    public final void setLabel(String str) {
        this.label = str;
    }

    public final String getDescription() {
        return this.description;
    }

    public final void setDescription(String str) {
        this.description = str;
    }

    public final Boolean getEnabled() {
        return this.enabled;
    }

    public final void setEnabled(Boolean bool) {
        this.enabled = bool;
    }

    public final List<String> getLabels() {
        return this.labels;
    }

    public final void setLabels(List<String> list) {
        this.labels = list;
    }

    public final String getSummary() {
        return this.summary;
    }

    public final void setSummary(String str) {
        this.summary = str;
    }

    public final String getValidationType() {
        return this.validationType;
    }

    public final void setValidationType(String str) {
        this.validationType = str;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String str) {
        this.title = str;
    }

    public final List<String> getOptions() {
        return this.options;
    }

    public final void setOptions(List<String> list) {
        this.options = list;
    }

    public final String getReference() {
        return this.reference;
    }

    public final void setReference(String str) {
        this.reference = str;
    }

    public final String getTicketNumber() {
        return this.ticketNumber;
    }

    public final void setTicketNumber(String str) {
        this.ticketNumber = str;
    }

    public final Boolean getChecked() {
        return this.checked;
    }

    public final void setChecked(Boolean bool) {
        this.checked = bool;
    }

    public final String getSubtitle() {
        return this.subtitle;
    }

    public final void setSubtitle(String str) {
        this.subtitle = str;
    }

    public final boolean isActive() {
        return this.active;
    }

    public final void setActive(boolean z) {
        this.active = z;
    }
}
