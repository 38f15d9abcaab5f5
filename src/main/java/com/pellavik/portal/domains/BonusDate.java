/*
 * JPA entity for one dated amount tied to a Store; Bonus holds a list of these. Each instance
 * carries a date, a Store reference and a Double amount, all exposed to Jackson through
 * @JsonProperty.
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
import java.util.StringJoiner;

@Entity
public class BonusDate {
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "bonusDate_id_seq")
    @SequenceGenerator(name = "bonusDate_id_seq", sequenceName = "bonus_date_seq", allocationSize = 1)
    private Long id;

    @JsonProperty
    private LocalDate date;

    /**
     * Many BonusDate rows may point at the same Store. No cascade is set, so the Store must
     * already be persisted before this row is saved.
     */
    @JsonProperty
    @ManyToOne
    private Store store;

    /**
     * A Double wrapper, so the amount may be null. It maps to a floating-point column rather than
     * an exact decimal.
     */
    @JsonProperty
    private Double bonus;

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setDate(final LocalDate date) {
        this.date = date;
    }

    @JsonProperty
    public void setStore(final Store store) {
        this.store = store;
    }

    @JsonProperty
    public void setBonus(final Double bonus) {
        this.bonus = bonus;
    }

    public Long getId() {
        return id;
    }

    public LocalDate getDate() {
        return date;
    }

    public Store getStore() {
        return store;
    }

    public Double getBonus() {
        return bonus;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BonusDate bonusDate = (BonusDate) o;
        // Comparing store calls Store.equals, so equality of two entries also depends on how Store
        // defines it.
        return Objects.equals(id, bonusDate.id) && Objects.equals(date, bonusDate.date) && Objects.equals(store, bonusDate.store) && Objects.equals(bonus, bonusDate.bonus);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, date, store, bonus);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", BonusDate.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("date=" + date)
                .add("store=" + store)
                .add("bonus=" + bonus)
                .toString();
    }
}
