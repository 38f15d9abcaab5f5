/*
 * Records how an employee left: the reason, the last day worked, three yes/no flags, the kind of
 * termination and the portal user who entered it, plus an error object carried only in JSON.
 * Saving a new termination also persists the employee it points to, but later merges and deletes
 * do not reach that employee. The flags start false when the no-argument constructor is used and
 * the JSON leaves them out; the full constructor copies whatever it is given, null included.
 */
package com.pellavik.portal.domains;

import com.pellavik.portal.domains.VO.ApiError;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToOne;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Transient;

import java.time.LocalDate;
import java.util.Objects;
import java.util.StringJoiner;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
public class Termination{
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "termination_id_seq")
    @SequenceGenerator(name = "termination_id_seq", sequenceName = "termination_seq", allocationSize = 1)
    private Long id;

    @JsonProperty
    private String quitReason;

    @JsonProperty
    private LocalDate lastDayWorked;

    /**
     * Boxed Boolean, so null is possible besides true and false whenever a caller passes null
     * through the constructor or a setter.
     */
    @JsonProperty
    private Boolean eligibleRehire=false;

    @JsonProperty
    private Boolean twoWeeksGiven=false;

    @JsonProperty
    private Boolean warningsGiven=false;

    @JsonProperty
    private TerminationType termType;

    /**
     * PERSIST only: saving a new termination saves its employee too, while merge and remove are
     * not cascaded.
     */
    @JsonProperty
    @OneToOne
    @Cascade(CascadeType.PERSIST)
    private Employee employee = null;

    /**
     * Not cascaded, so the user has to be saved on its own before the termination.
     */
    @JsonProperty
    @OneToOne
    private PortalUser portalUser;

    /**
     * Kept out of the table; it travels only through JSON.
     */
    @JsonProperty
    @Transient
    private ApiError apiError;

    public Termination() { super(); }

    /**
     * The id is left null for the sequence to fill on save, and no argument is checked, so a null
     * flag replaces the false default.
     */
    public Termination(String quitReason,
                       LocalDate lastDayWorked,
                       Boolean eligibleRehire,
                       Boolean twoWeeksGiven,
                       Boolean warningsGiven,
                       TerminationType termType,
                       Employee employee,
                       PortalUser portalUser,
                       ApiError apiError) {

        this.quitReason = quitReason;
        this.lastDayWorked = lastDayWorked;
        this.eligibleRehire = eligibleRehire;
        this.twoWeeksGiven = twoWeeksGiven;
        this.warningsGiven = warningsGiven;
        this.termType = termType;
        this.employee = employee;
        this.portalUser = portalUser;
        this.apiError = apiError;
    }

    //To compare Terminations

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Termination that = (Termination) o;
        // termType is compared with == because each enum constant is a single instance; the
        // employee and portal user are compared through their own equals.
        return Objects.equals(id, that.id) && Objects.equals(quitReason, that.quitReason) && Objects.equals(lastDayWorked, that.lastDayWorked) && Objects.equals(eligibleRehire, that.eligibleRehire) && Objects.equals(twoWeeksGiven, that.twoWeeksGiven) && Objects.equals(warningsGiven, that.warningsGiven) && termType == that.termType && Objects.equals(employee, that.employee) && Objects.equals(portalUser, that.portalUser) && Objects.equals(apiError, that.apiError);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Termination.class.getSimpleName() + "[", "]")
            .add("id=" + id)
            .add("quitReason='" + quitReason + "'")
            .add("lastDayWorked=" + lastDayWorked)
            .add("eligibleRehire=" + eligibleRehire)
            .add("twoWeeksGiven=" + twoWeeksGiven)
            .add("warningsGiven=" + warningsGiven)
            .add("termType=" + termType)
            .add("employee=" + employee)
            .add("portalUser=" + portalUser)
            .add("apiError=" + apiError)
            .toString();
    }

    /**
     * Hashes the same ten fields that equals compares, so equal terminations get equal hashes.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, quitReason, lastDayWorked, eligibleRehire, twoWeeksGiven, warningsGiven, termType, employee, portalUser, apiError);
    }

    //Setters

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setQuitReason(final String quitReason) {
        this.quitReason = quitReason;
    }

    @JsonProperty
    public void setLastDayWorked(final LocalDate lastDayWorked) {
        this.lastDayWorked = lastDayWorked;
    }

    @JsonProperty
    public void setEligibleRehire(final Boolean eligibleRehire) {
        this.eligibleRehire = eligibleRehire;
    }

    @JsonProperty
    public void setTwoWeeksGiven(final Boolean twoWeeksGiven) {this.twoWeeksGiven = twoWeeksGiven; }

    @JsonProperty
    public void setWarningsGiven(final Boolean warningsGiven) {
        this.warningsGiven = warningsGiven;
    }

    @JsonProperty
    public void setTermType(final TerminationType termType) {
        this.termType = termType;
    }

    @JsonProperty
    public void setEmployee(final Employee employee) {
        this.employee = employee;
    }

    @JsonProperty
    public void setPortalUser(final PortalUser portalUser) {this.portalUser = portalUser;}

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    //Getters

    public Long getId() {
        return id;
    }

    public String getQuitReason() {
        return quitReason;
    }

    public LocalDate getLastDayWorked() { return lastDayWorked; }

    public Boolean getEligibleRehire() { return eligibleRehire; }

    public Boolean getTwoWeeksGiven() {
        return twoWeeksGiven;
    }

    public Boolean getWarningsGiven() {
        return warningsGiven;
    }

    public TerminationType getTermType() { return termType; }

    public Employee getEmployee() {
        return employee;
    }

    public PortalUser getPortalUser() { return portalUser; }

    public ApiError getApiError() {
        return apiError;
    }
}
