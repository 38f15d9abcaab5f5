/*
 * JPA entity for one dated entry of a BackPay list: a date, punch-in and punch-out timestamps, and
 * two lunch text fields. Jackson maps every field through @JsonProperty. equals and hashCode cover
 * every field, including the generated id.
 */
package com.pellavik.portal.domains;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SequenceGenerator;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.Objects;
import java.util.StringJoiner;

@Entity
public class BackPayDate {
    /**
     * Ids come one at a time from back_pay_date_seq, because allocationSize is 1.
     */
    @Id
    @GeneratedValue( strategy = GenerationType.SEQUENCE, generator = "backPayDate_id_seq")
    @SequenceGenerator(name = "backPayDate_id_seq", sequenceName = "back_pay_date_seq", allocationSize = 1)
    private Long id;

    @JsonProperty
    private LocalDate date = null;

    /**
     * Unlike date and punchOut, punchIn has no explicit initializer, but as an object field it
     * still starts null.
     */
    @JsonProperty
    private LocalDateTime punchIn;

    @JsonProperty
    private LocalDateTime punchOut = null;

    /**
     * The lunch fields hold free text rather than LocalDateTime values and start as empty strings.
     * A new entry therefore serializes them as "" instead of null unless a setter or JSON input
     * supplies another value.
     */
    @JsonProperty
    private String left_lunch = "";

    @JsonProperty
    private String return_lunch = "";

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setDate(final LocalDate date) {
        this.date = date;
    }

    @JsonProperty
    public void setPunchIn(final LocalDateTime punchIn) {
        this.punchIn = punchIn;
    }

    @JsonProperty
    public void setPunchOut(final LocalDateTime punchOut) {
        this.punchOut = punchOut;
    }

    @JsonProperty
    public void setLeft_lunch(final String left_lunch) {
        this.left_lunch = left_lunch;
    }

    @JsonProperty
    public void setReturn_lunch(final String return_lunch) {
        this.return_lunch = return_lunch;
    }

    public Long getId() {
        return id;
    }

    public LocalDate getDate() {
        return date;
    }

    public LocalDateTime getPunchIn() {
        return punchIn;
    }

    public LocalDateTime getPunchOut() {
        return punchOut;
    }

    public String getLeft_lunch() {
        return left_lunch;
    }

    public String getReturn_lunch() {
        return return_lunch;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BackPayDate that = (BackPayDate) o;
        // Because id is compared, an entry read back from the database never equals an unsaved one
        // (null id) with identical date, punch and lunch values.
        return Objects.equals(id, that.id) && Objects.equals(date, that.date) && Objects.equals(punchIn, that.punchIn) && Objects.equals(punchOut, that.punchOut) && Objects.equals(left_lunch, that.left_lunch) && Objects.equals(return_lunch, that.return_lunch);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, date, punchIn, punchOut, left_lunch, return_lunch);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", BackPayDate.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("date=" + date)
                .add("punchIn=" + punchIn)
                .add("punchOut=" + punchOut)
                .add("left_lunch=" + left_lunch)
                .add("return_lunch=" + return_lunch)
                .toString();
    }
}
