/*
 * Records an order placed for a store by a portal user, with free-text comments, a list of ordered
 * items and an error object sent only in JSON. The order owns the link to its store, so the
 * store's order list reflects an order only after setStore is called and the order is saved. Its
 * items are kept through a join table and are saved or deleted along with the order.
 */
package com.pellavik.portal.domains;

import com.pellavik.portal.domains.VO.ApiError;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Transient;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
public class TargetOrder {

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "targetOrder_id_seq")
    @SequenceGenerator(name = "targetOrder_id_seq", sequenceName = "target_order_seq", allocationSize = 1)
    private Long id;

    /**
     * Not cascaded, so the portal user is never saved through the order and has to be persisted
     * separately.
     */
    @ManyToOne
    private PortalUser portalUser;

    @JsonProperty
    @JsonIgnoreProperties("targetOrderList") // the store's orders would list this order again
    @ManyToOne //owning side
    private Store store;

    @JsonProperty
    private String comments;

    /**
     * Without mappedBy the items are linked through a join table, and CascadeType.ALL saves and
     * deletes them with the order.
     */
    @JsonProperty
    @OneToMany
    @Cascade(CascadeType.ALL)
    private List<TargetOrderItem> targetOrderItems;

    @JsonProperty
    @Transient
    private ApiError apiError;

    public TargetOrder() {
        super();
    }

    /**
     * Compares every field, including the store and the item list element by element; Store.equals
     * ignores the store's orders, so the comparison does not loop back here.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TargetOrder that = (TargetOrder) o;
        return Objects.equals(id, that.id) && Objects.equals(portalUser, that.portalUser) && Objects.equals(store, that.store) && Objects.equals(comments, that.comments) && Objects.equals(targetOrderItems, that.targetOrderItems) && Objects.equals(apiError, that.apiError);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, portalUser, store, comments, targetOrderItems, apiError);
    }

    /**
     * Prints the store through Store.toString, which omits targetOrderList, so the text cannot
     * recurse into this order.
     */
    @Override
    public String toString() {
        return new StringJoiner(", ", TargetOrder.class.getSimpleName() + "[", "]")
            .add("id=" + id)
            .add("portalUser=" + portalUser)
            .add("store=" + store)
            .add("comments='" + comments + "'")
            .add("targetOrderItems=" + targetOrderItems)
            .add("apiError=" + apiError)
            .toString();
    }

    //Setter
    public void setId(final Long id) {
        this.id = id;
    }

    public void setPortalUser(final PortalUser portalUser) {
        this.portalUser = portalUser;
    }

    @JsonProperty
    public void setStore(final Store store) {
        this.store = store;
    }

    @JsonProperty
    public void setComments(final String comments) {
        this.comments = comments;
    }

    @JsonProperty
    public void setTargetOrderItems(final List<TargetOrderItem> targetOrderItems) {
        this.targetOrderItems = targetOrderItems;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    //Getter
    public Long getId() {
        return id;
    }

    public PortalUser getPortalUser() {
        return portalUser;
    }

    public Store getStore() {
        return store;
    }

    public String getComments() {
        return comments;
    }

    public List<TargetOrderItem> getTargetOrderItems() {
        return targetOrderItems;
    }

    public ApiError getApiError() {
        return apiError;
    }
}
