/*
 * Holds one dated mileage entry between two Store locations plus an rt_ow value, as a JPA entity
 * that Mileage and NonMnMileage reach through their cascaded lists. There is only the no-arg
 * constructor, so every value arrives through the setters.
 */
package com.pellavik.portal.domains;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.SequenceGenerator;

import java.time.LocalDate;
import java.util.Objects;

@Entity
public class MileageDate {

    /**
     * Ids come one at a time from mileage_date_seq, shared by entries of both Mileage and
     * NonMnMileage.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "mileageDate_id_seq")
    @SequenceGenerator(
            name = "mileageDate_id_seq",
            sequenceName = "mileage_date_seq",
            allocationSize = 1)
    private Long id;

    @JsonProperty
    private LocalDate date;

    @JsonProperty
    @ManyToOne
    private Store location1;

    @JsonProperty
    @ManyToOne
    private Store location2;

    private RT_OW rt_ow;

    public MileageDate(){};

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MileageDate that = (MileageDate) o;
        // Equality uses date, both locations and rt_ow but not id, so an unsaved entry equals a
        // saved one with the same values; hashCode below uses the same four fields to stay
        // consistent with it.
        return Objects.equals(date, that.date) && Objects.equals(location1, that.location1) && Objects.equals(location2, that.location2) && rt_ow == that.rt_ow;
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, location1, location2, rt_ow);
    }

    public Long getId() {
        return id;
    }

    public LocalDate getDate() {
        return date;
    }

    public Store getLocation1() {
        return location1;
    }

    public Store getLocation2() {
        return location2;
    }

    public RT_OW getRt_ow() {
        return rt_ow;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setDate(final LocalDate date) {
        this.date = date;
    }

    @JsonProperty
    public void setLocation1(final Store location1) {
        this.location1 = location1;
    }

    @JsonProperty
    public void setLocation2(final Store location2) {
        this.location2 = location2;
    }

    public void setRt_ow(final RT_OW rt_ow) {
        this.rt_ow = rt_ow;
    }
}
