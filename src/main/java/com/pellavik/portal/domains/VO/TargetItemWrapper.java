/*
 * Carries either a list of TargetItem records or an ApiError in one JSON object. Each one-argument
 * constructor sets one field and leaves the other null. Two wrappers are equal only when both
 * fields match.
 */
package com.pellavik.portal.domains.VO;

import com.pellavik.portal.domains.TargetItem;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Transient;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

/*
* Java Object created as a wrapper to send back and forth the target items and an ApiError
* */
public class TargetItemWrapper {

    @JsonProperty
    @Transient
    private List<TargetItem> targetItems;

    @JsonProperty
    @Transient
    private ApiError apiError;

    public TargetItemWrapper() {

    }

    /**
     * apiError stays null.
     */
    public TargetItemWrapper(List<TargetItem> targetItems) {
        this.targetItems = targetItems;
    }

    /**
     * targetItems stays null.
     */
    public TargetItemWrapper(ApiError apiError) {
        this.apiError = apiError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TargetItemWrapper that = (TargetItemWrapper) o;
        // Lists are compared element by element and in order, so lists of the same items in a
        // different order make the wrappers unequal; a null field matches only another null.
        return Objects.equals(targetItems, that.targetItems) && Objects.equals(apiError, that.apiError);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares.
        return Objects.hash(targetItems, apiError);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", TargetItemWrapper.class.getSimpleName() + "[", "]")
                .add("targetItems=" + targetItems)
                .add("apiError=" + apiError)
                .toString();
    }

    public List<TargetItem> getTargetItems() {
        return targetItems;
    }

    public ApiError getApiError() {
        return apiError;
    }

    @JsonProperty
    public void setTargetItems(final List<TargetItem> targetItems) {
        this.targetItems = targetItems;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }
}
