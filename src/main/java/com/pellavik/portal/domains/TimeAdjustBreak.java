/*
 * Holds one dated punch pair for a time adjustment: the punch-in and punch-out times and a break
 * amount, saved with its own sequence id. Unlike the other records here, equality and the hash
 * ignore the id, so two breaks with the same values are equal whether or not either has been
 * saved.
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

@Entity
public class TimeAdjustBreak {

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "timeAdjustBreak_id_seq")
    @SequenceGenerator(name = "timeAdjustBreak_id_seq", sequenceName = "time_adjust_break_seq", allocationSize = 1)
    private Long id;

    @JsonProperty
    private LocalDate date;
    @JsonProperty
    private LocalDateTime punchIn;
    @JsonProperty
    private LocalDateTime punchOut;
    /**
     * Boxed Double, so the amount may be null; nothing here ties it to the punch times.
     */
    @JsonProperty
    private Double breakAmount;


    /**
     * Because the id is left out, a saved break and an unsaved copy with the same values compare
     * equal, and the hash stays the same after the sequence assigns an id.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeAdjustBreak that = (TimeAdjustBreak) o;
        return Objects.equals(date, that.date) && Objects.equals(punchIn, that.punchIn) && Objects.equals(punchOut, that.punchOut) && Objects.equals(breakAmount, that.breakAmount);
    }

    @Override
    public int hashCode() {
        return Objects.hash(date, punchIn, punchOut, breakAmount);
    }

    /**
     * Omits the id, matching equals and hashCode.
     */
    @Override
    public String toString() {
        return "TimeAdjustBreak{" +
            "date=" + date +
            ", punchIn=" + punchIn +
            ", punchOut=" + punchOut +
            ", breakAmount=" + breakAmount +
            '}';
    }

    //Setters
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
    public void setBreakAmount(final Double breakAmount) {
        this.breakAmount = breakAmount;
    }

    //Getters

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

    public Double getBreakAmount() {
        return breakAmount;
    }
}
