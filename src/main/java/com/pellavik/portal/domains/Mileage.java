/*
 * Records a mileage claim as a JPA entity also bound to JSON. It holds free-text comments, an
 * optional employee and portal user, and a list of MileageDate entries that are saved and removed
 * with it. The apiError slot exists only in memory and JSON, not as a column. A Mileage is built
 * empty and filled through setters, or through one of two constructors that differ only in whether
 * employee and portalUser are set.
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
public class Mileage {

    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "mileage_id_seq")
    @SequenceGenerator(
            name = "mileage_id_seq",
            sequenceName = "mileage_seq",
            allocationSize = 1)
    private Long id;

    /**
     * The "" default survives only on the no-arg path; both constructors and setComments store the
     * argument as given, null included.
     */
    @JsonProperty
    private String comments = "";

    /**
     * Hibernate CascadeType.ALL carries save, merge and delete on to the Employee, so removing a
     * Mileage also removes its Employee; the null default lets a Mileage exist without one.
     */
    @JsonProperty
    @Cascade(CascadeType.ALL)
    @OneToOne
    private Employee employee = null;

    @JsonProperty
    @OneToOne
    private PortalUser portalUser;

    // May have many MileageDate objects
    @JsonProperty
    @OneToMany
    @Cascade(CascadeType.ALL)
    private List<MileageDate> mileageDates;

    @JsonProperty
    @Transient
    private ApiError apiError;

    /**
     * Leaves employee and portalUser null, so a Mileage built this way has no owner links until
     * the setters are called.
     */
    public Mileage(String comments, List<MileageDate> mileageDates, ApiError apiError) {
        this.comments = comments;
        this.mileageDates = mileageDates;
        this.apiError = apiError;
    }

    public Mileage(){};

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show up in
     * this entity.
     */
    public Mileage(String comments, Employee employee, PortalUser portalUser, List<MileageDate> mileageDates, ApiError apiError) {
        this.comments = comments;
        this.employee = employee;
        this.portalUser = portalUser;
        this.mileageDates = mileageDates;
        this.apiError = apiError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Mileage mileage = (Mileage) o;
        // List equality runs MileageDate.equals on each entry, which ignores ids, so two claims
        // whose entries have the same values in the same order match on that field even if the
        // entries are separate rows.
        return Objects.equals(id, mileage.id) && Objects.equals(comments, mileage.comments) && Objects.equals(employee, mileage.employee) && Objects.equals(portalUser, mileage.portalUser) && Objects.equals(mileageDates, mileage.mileageDates) && Objects.equals(apiError, mileage.apiError);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Mileage.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("comments='" + comments + "'")
                .add("employee=" + employee)
                .add("portalUser=" + portalUser)
                .add("mileageDates=" + mileageDates)
                .add("apiError=" + apiError)
                .toString();
    }

    @Override
    public int hashCode() {
        // Hashes the same six fields as equals, including the whole mileageDates list, so adding
        // or editing an entry changes the hash.
        return Objects.hash(id, comments, employee, portalUser, mileageDates, apiError);
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setComments(final String comments) {
        this.comments = comments;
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
    public void setMileageDates(final List<MileageDate> mileageDates) {
        this.mileageDates = mileageDates;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    public Long getId() {
        return id;
    }

    public String getComments() {
        return comments;
    }

    public Employee getEmployee() {
        return employee;
    }

    public PortalUser getPortalUser() {
        return portalUser;
    }

    public List<MileageDate> getMileageDates() {
        return mileageDates;
    }

    public ApiError getApiError() {
        return apiError;
    }
}
