/*
 * Describes one item by name and type, saved with a sequence id, and carries an error object that
 * goes out only in JSON. Equality and the hash cover all four fields, the error included.
 */
package com.pellavik.portal.domains;

import com.pellavik.portal.domains.VO.ApiError;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Transient;

import java.util.Objects;
import java.util.StringJoiner;

@Entity
public class TargetItem {

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "targetItem_id_seq")
    @SequenceGenerator(name = "targetItem_id_seq", sequenceName = "target_item_seq", allocationSize = 1)
    private Long id;

    @JsonProperty
    private String itemName;
    @JsonProperty
    private String itemType;

    /**
     * Transient keeps the error out of the table, so an item loaded from the database has a null
     * apiError until code sets one.
     */
    @Transient
    @JsonProperty
    private ApiError apiError;

    public TargetItem() {
        super();
    }

    /**
     * Items are equal only when ids, names, types and errors all match, so attaching an error to a
     * copy makes it unequal to the stored item.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TargetItem that = (TargetItem) o;
        return Objects.equals(id, that.id) && Objects.equals(itemName, that.itemName) && Objects.equals(itemType, that.itemType) && Objects.equals(apiError, that.apiError);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, itemName, itemType, apiError);
    }

    /**
     * Output looks like TargetItem[id=3, itemName='Mop', itemType='Tool', apiError=null], with the
     * text fields in single quotes.
     */
    @Override
    public String toString() {
        return new StringJoiner(", ", TargetItem.class.getSimpleName() + "[", "]")
            .add("id=" + id)
            .add("itemName='" + itemName + "'")
            .add("itemType='" + itemType + "'")
            .add("apiError=" + apiError)
            .toString();
    }

    //Setters
    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setItemName(final String itemName) {
        this.itemName = itemName;
    }

    @JsonProperty
    public void setItemType(final String itemType) {
        this.itemType = itemType;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    //Getters

    public Long getId() {
        return id;
    }

    public String getItemName() {
        return itemName;
    }

    public String getItemType() {
        return itemType;
    }

    public ApiError getApiError() {
        return apiError;
    }
}
