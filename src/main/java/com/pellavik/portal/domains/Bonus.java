/*
 * JPA entity that links an Employee and a PortalUser to a list of BonusDate rows, with comments
 * and sig text and a JSON-only apiError. Saving it cascades to the Employee and the BonusDate
 * list. The PortalUser is only referenced and must already be persisted. It can be built empty for
 * JPA and Jackson, or filled in one call through the six-argument constructor.
 */
package com.pellavik.portal.domains;

import com.pellavik.portal.domains.VO.ApiError;
import com.fasterxml.jackson.annotation.JsonProperty;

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

@Entity
public class Bonus {
    /**
     * bonus_seq supplies one id per new row. allocationSize 1 means no ids are reserved ahead in
     * memory.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "bonus_id_seq")
    @SequenceGenerator(name = "bonus_id_seq", sequenceName = "bonus_seq", allocationSize = 1)
    private Long id;

    /**
     * With no mappedBy or join column, JPA stores this list through a join table. Cascade ALL
     * saves, merges and deletes the BonusDate rows along with this record.
     */
    @JsonProperty
    @OneToMany
    @Cascade(CascadeType.ALL)
    private List<BonusDate> bonuses;

    /**
     * Cascade ALL here means deleting a Bonus also deletes its Employee row.
     */
    @JsonProperty
    @OneToOne
    @Cascade(CascadeType.ALL)
    private Employee employee = null;

    @JsonProperty
    @OneToOne
    private PortalUser portalUser;

    @JsonProperty
    private String comments;

    /**
     * Unlike BackPay.sig, no column length is set, so the default string column length of 255
     * applies.
     */
    @JsonProperty
    private String sig;

    @JsonProperty
    @Transient
    private ApiError apiError;


    public Bonus() {
    }

    /**
     * The id is not a parameter; it stays null until persistence assigns one from bonus_seq or
     * setId is called.
     */
    public Bonus(List<BonusDate> bonuses, Employee employee, PortalUser portalUser, String comments, String sig, ApiError apiError) {
        this.bonuses = bonuses;
        this.employee = employee;
        this.portalUser = portalUser;
        this.comments = comments;
        this.sig = sig;
        this.apiError = apiError;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setBonuses(final List<BonusDate> bonuses) {
        this.bonuses = bonuses;
    }

    @JsonProperty
    public void setEmployee(final Employee employee) {
        this.employee = employee;
    }

    @JsonProperty
    public void setPortalUser(final PortalUser portalUser) {
        this.portalUser = portalUser;
    }

    @JsonProperty
    public void setComments(final String comments) {
        this.comments = comments;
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

    public List<BonusDate> getBonuses() {
        return bonuses;
    }

    public Employee getEmployee() {
        return employee;
    }

    public PortalUser getPortalUser() {
        return portalUser;
    }

    public String getComments() {
        return comments;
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
        Bonus bonus = (Bonus) o;
        // Includes apiError and the full bonuses list, so equality depends on transient error
        // state and on each BonusDate's own equals.
        return Objects.equals(id, bonus.id) && Objects.equals(bonuses, bonus.bonuses) && Objects.equals(employee, bonus.employee) && Objects.equals(portalUser, bonus.portalUser) && Objects.equals(comments, bonus.comments) && Objects.equals(sig, bonus.sig) && Objects.equals(apiError, bonus.apiError);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Bonus.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("bonuses=" + bonuses)
                .add("employee=" + employee)
                .add("portalUser=" + portalUser)
                .add("comments='" + comments + "'")
                .add("sig='" + sig + "'")
                .add("apiError=" + apiError)
                .toString();
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, bonuses, employee, portalUser, comments, sig, apiError);
    }
}
