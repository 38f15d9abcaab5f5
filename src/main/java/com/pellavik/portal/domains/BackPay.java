/*
 * JPA entity that links a PortalUser, an Employee and a Store to a list of BackPayDate rows, and
 * holds two text fields, payMissed and sig. Saving or deleting it cascades to the Employee and the
 * BackPayDate list. The PortalUser and Store are only referenced, so they must already be
 * persisted before a save. The apiError field is read and written in JSON but never stored.
 */
package com.pellavik.portal.domains;

import com.pellavik.portal.domains.VO.ApiError;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Transient;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.hibernate.annotations.JdbcTypeCode;
import org.hibernate.type.SqlTypes;

@Entity
public class BackPay {
    /**
     * Each new row takes the next value of back_pay_seq directly. With allocationSize 1, no block
     * of ids is reserved in memory ahead of time.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "backPay_id_seq")
    @SequenceGenerator(name = "backPay_id_seq", sequenceName = "back_pay_seq", allocationSize = 1)
    private Long id;

    @JsonProperty
    @OneToOne
    private PortalUser portalUser = null;

    /**
     * Cascade ALL applies persist, merge and delete of this record to the Employee too, so
     * deleting a BackPay also removes its Employee row.
     */
    @JsonProperty
    @OneToOne
    @Cascade(CascadeType.ALL)
    private Employee employee = null;

    @JsonProperty
    @OneToOne
    private Store store = null;

    /**
     * No mappedBy or join column is given, so JPA keeps this one-to-many link in a join table.
     * Cascade ALL saves and deletes the dates along with this record.
     */
    @JsonProperty
    @OneToMany
    @Cascade(CascadeType.ALL)
    private List<BackPayDate> backPayDates = null;

    @JsonProperty
    private String payMissed = null;

    /**
     * Stored as a VARCHAR column sized for up to 2000 characters, instead of the default string
     * length of 255.
     */
    @Column(length = 2000)
    @JdbcTypeCode(SqlTypes.VARCHAR)
    @JsonProperty
    private String sig = null;

    @JsonProperty
    @Transient
    private ApiError apiError;

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setPortalUser(final PortalUser portalUser) {
        this.portalUser = portalUser;
    }
    @JsonProperty
    public void setEmployee(final Employee employee) {
        this.employee = employee;
    }
    @JsonProperty
    public void setStore(final Store store) {
        this.store = store;
    }
    @JsonProperty
    public void setBackPayDates(final List<BackPayDate> backPayDates) {
        this.backPayDates = backPayDates;
    }
    @JsonProperty
    public void setPayMissed(final String payMissed) {
        this.payMissed = payMissed;
    }

    @JsonProperty
    public void setSig(final String sig) {
        this.sig = sig;
    }
    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    public Long getId() {
        return id;
    }

    public PortalUser getPortalUser() {
        return portalUser;
    }

    public Employee getEmployee() {
        return employee;
    }

    public Store getStore() {
        return store;
    }

    public List<BackPayDate> getBackPayDates() {
        return backPayDates;
    }

    public String getPayMissed() {
        return payMissed;
    }

    public String getSig() {
        return sig;
    }

    public ApiError getApiError() {
        return apiError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        BackPay backPay = (BackPay) o;
        // Compares every field, including the transient apiError and each element of backPayDates.
        // Two unsaved records with null ids are therefore equal when all their contents match.
        return Objects.equals(id, backPay.id) && Objects.equals(portalUser, backPay.portalUser) && Objects.equals(employee, backPay.employee) && Objects.equals(store, backPay.store) && Objects.equals(backPayDates, backPay.backPayDates) && Objects.equals(payMissed, backPay.payMissed) && Objects.equals(sig, backPay.sig) && Objects.equals(apiError, backPay.apiError);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, portalUser, employee, store, backPayDates, payMissed, sig, apiError);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", BackPay.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("portalUser=" + portalUser)
                .add("employee=" + employee)
                .add("store=" + store)
                .add("backPayDates=" + backPayDates)
                .add("payMissed='" + payMissed + "'")
                .add("sig='" + sig + "'")
                .add("apiError=" + apiError)
                .toString();
    }
}
