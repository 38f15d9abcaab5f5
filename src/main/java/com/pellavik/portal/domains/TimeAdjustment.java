/*
 * Records a missed-time reason, a list of dated punch breaks, manager and employee signatures, the
 * employee and the portal user who entered it, and an error object carried only in JSON. The
 * breaks and the employee are cascaded fully, so they are saved, merged and deleted together with
 * the adjustment, while the portal user is not cascaded. Equality covers every field, and the
 * breaks are compared element by element through TimeAdjustBreak.equals, which ignores break ids.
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
public class TimeAdjustment {
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "timeAdjustment_id_seq")
    @SequenceGenerator(name = "timeAdjustment_id_seq", sequenceName = "time_adjustment_seq", allocationSize = 1)
    private Long id;

    @JsonProperty
    private String reasonMissed;

    /**
     * Without mappedBy the breaks are linked through a join table, and CascadeType.ALL saves each
     * new break along with the adjustment.
     */
    @JsonProperty
    @OneToMany
    @Cascade(CascadeType.ALL)
    private List<TimeAdjustBreak> breaks;

    /**
     * Stored as plain text; nothing here requires either signature before saving.
     */
    @JsonProperty
    private String managerSig;

    /**
     * CascadeType.ALL includes remove, so deleting this adjustment also deletes the linked
     * employee row.
     */
    @JsonProperty
    @OneToOne
    @Cascade(CascadeType.ALL)
    private Employee employee = null;

    @JsonProperty
    @OneToOne
    private PortalUser portalUser;

    @JsonProperty
    private String employeeSig;

    /**
     * Transient, so it is never written to the table and is null on every loaded adjustment until
     * code sets it.
     */
    @JsonProperty
    @Transient
    private ApiError apiError;



    /**
     * Prints the breaks through TimeAdjustBreak.toString, which leaves out their ids.
     */
    @Override
    public String toString() {
        return new StringJoiner(", ", TimeAdjustment.class.getSimpleName() + "[", "]")
            .add("id=" + id)
            .add("reasonMissed='" + reasonMissed + "'")
            .add("breaks=" + breaks)
            .add("managerSig='" + managerSig + "'")
            .add("employee=" + employee)
            .add("portalUser=" + portalUser)
            .add("employeeSig='" + employeeSig + "'")
            .add("apiError=" + apiError)
            .toString();
    }

    /**
     * Two unsaved adjustments with null ids and the same contents compare equal, since their
     * breaks match on values alone.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        TimeAdjustment that = (TimeAdjustment) o;
        return Objects.equals(id, that.id) && Objects.equals(reasonMissed, that.reasonMissed) && Objects.equals(breaks, that.breaks) && Objects.equals(managerSig, that.managerSig) && Objects.equals(employee, that.employee) && Objects.equals(portalUser, that.portalUser) && Objects.equals(employeeSig, that.employeeSig) && Objects.equals(apiError, that.apiError);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, reasonMissed, breaks, managerSig, employee, portalUser, employeeSig, apiError);
    }

    //Setters

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setReasonMissed(final String reasonMissed) {
        this.reasonMissed = reasonMissed;
    }

    @JsonProperty
    public void setBreaks(final List<TimeAdjustBreak> breaks) {
        this.breaks = breaks;
    }

    @JsonProperty
    public void setManagerSig(final String managerSig) {
        this.managerSig = managerSig;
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
    public void setEmployeeSig(final String employeeSig) {
        this.employeeSig = employeeSig;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    //Getters

    public Long getId() {
        return id;
    }

    public String getReasonMissed() {
        return reasonMissed;
    }

    public List<TimeAdjustBreak> getBreaks() {
        return breaks;
    }

    public String getManagerSig() {
        return managerSig;
    }

    public Employee getEmployee() {
        return employee;
    }

    public PortalUser getPortalUser() {
        return portalUser;
    }

    public String getEmployeeSig() {
        return employeeSig;
    }

    public ApiError getApiError() {
        return apiError;
    }
}
