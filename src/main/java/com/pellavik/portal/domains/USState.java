/*
 * Persists one US state row with a full name and a short name, each kept unique by a database
 * constraint, and exposes both names to Jackson for reading and writing JSON. Equality, hashing
 * and the text form all use the id plus both names.
 */
package com.pellavik.portal.domains;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

import java.util.Objects;
import java.util.StringJoiner;

@Entity
public class USState {

    /**
     * The id comes from a database identity column rather than a sequence, so it stays 0 until the
     * row is inserted.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private int id;

    /**
     * A second row with the same name is rejected by the unique constraint when it is inserted or
     * updated.
     */
    @JsonProperty
    @Column(unique = true)
    private String stateName;

    @JsonProperty
    @Column(unique = true)
    private String stateShortName;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        USState usState = (USState) o;
        return id == usState.id && Objects.equals(stateName, usState.stateName) && Objects.equals(stateShortName, usState.stateShortName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, stateName, stateShortName);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", USState.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("stateName='" + stateName + "'")
                .add("stateShortName='" + stateShortName + "'")
                .toString();
    }

    public void setId(final int id) {
        this.id = id;
    }

    @JsonProperty
    public void setStateName(final String stateName) {
        this.stateName = stateName;
    }

    @JsonProperty
    public void setStateShortName(final String stateShortName) {
        this.stateShortName = stateShortName;
    }

    public int getId() {
        return id;
    }

    public String getStateName() {
        return stateName;
    }

    public String getStateShortName() {
        return stateShortName;
    }

}
