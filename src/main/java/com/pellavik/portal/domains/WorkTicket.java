/*
 * Persists one work ticket that ties a current store and a project store to an employee and a
 * portal user. It also holds the type of work, billing, notes, equipment, supply-order details and
 * project dates, and is carried as JSON. Many tickets can point at the same store, employee or
 * user, and creating a ticket also persists a new employee attached to it. apiError is a JSON-only
 * field for reporting request problems and has no column. Equality and hashing cover every field,
 * including the id and apiError.
 */
package com.pellavik.portal.domains;

import com.pellavik.portal.domains.VO.ApiError;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToOne;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Transient;

import java.time.LocalDate;
import java.util.Objects;
import java.util.StringJoiner;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
public class WorkTicket {

    /**
     * Ids come one at a time from work_ticket_seq and stay null until the first insert.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "workTicket_id_seq")
    @SequenceGenerator(name = "workTicket_id_seq", sequenceName = "work_ticket_seq", allocationSize = 1)
    private Long id;

    /**
     * Both location fields point to Store rows, and one store may serve as both locations and be
     * shared by many tickets.
     */
    @JsonProperty
    @ManyToOne
    private Store currentLocation;

    @JsonProperty
    @ManyToOne
    private Store projectLocation;

    /**
     * CascadeType.PERSIST passes on only the persist operation, so a new ticket saves an unsaved
     * employee along with it, while merging or deleting the ticket leaves the employee untouched.
     */
    @JsonProperty
    @ManyToOne
    @Cascade(CascadeType.PERSIST)
    private Employee employee;

    @JsonProperty
    @ManyToOne
    private PortalUser portalUser;

    /**
     * By JPA default this is stored as the enum's ordinal, so the order of the TypeOfWork
     * constants must not change once rows exist.
     */
    @JsonProperty
    private TypeOfWork typeOfWork;

    /**
     * Kept as free text rather than a boolean, so any string, or null, is accepted and stored as
     * given.
     */
    @JsonProperty
    private String isBillable;

    @JsonProperty
    private String notes;

    @JsonProperty
    private String equipmentNeeded;

    /**
     * The three dates are date-only values without time or zone, and each may be null on its own.
     */
    @JsonProperty
    private LocalDate supplyOrderDate;

    @JsonProperty
    private LocalDate projectStartDate;

    @JsonProperty
    private LocalDate projectEndDate;

    @JsonProperty
    private String orderNumber;

    /**
     * As a Boolean wrapper, null stands apart from false as a third state.
     */
    @JsonProperty
    private Boolean supplyOrderSubmitted;

    /**
     * Transient, so it is written to and read from JSON but never to the table, and it is lost
     * when a ticket is reloaded from the database.
     */
    @JsonProperty
    @Transient
    private ApiError apiError;

    /**
     * Compares every field, including the id and the transient apiError, so a reloaded ticket with
     * no apiError differs from the same ticket that still carries one.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        WorkTicket that = (WorkTicket) o;
        return Objects.equals(id, that.id) && Objects.equals(currentLocation, that.currentLocation) && Objects.equals(projectLocation, that.projectLocation) && Objects.equals(employee, that.employee) && Objects.equals(portalUser, that.portalUser) && typeOfWork == that.typeOfWork && Objects.equals(isBillable, that.isBillable) && Objects.equals(notes, that.notes) && Objects.equals(equipmentNeeded, that.equipmentNeeded) && Objects.equals(supplyOrderDate, that.supplyOrderDate) && Objects.equals(projectStartDate, that.projectStartDate) && Objects.equals(projectEndDate, that.projectEndDate) && Objects.equals(orderNumber, that.orderNumber) && Objects.equals(supplyOrderSubmitted, that.supplyOrderSubmitted) && Objects.equals(apiError, that.apiError);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", WorkTicket.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("currentLocation=" + currentLocation)
                .add("projectLocation=" + projectLocation)
                .add("employee=" + employee)
                .add("portalUser=" + portalUser)
                .add("typeOfWork=" + typeOfWork)
                .add("isBillable='" + isBillable + "'")
                .add("notes='" + notes + "'")
                .add("equipmentNeeded='" + equipmentNeeded + "'")
                .add("supplyOrderDate=" + supplyOrderDate)
                .add("projectStartDate=" + projectStartDate)
                .add("projectEndDate=" + projectEndDate)
                .add("orderNumber='" + orderNumber + "'")
                .add("supplyOrderSubmitted=" + supplyOrderSubmitted)
                .add("apiError=" + apiError)
                .toString();
    }

    /**
     * Hashes the same fields as equals; because the id is included, the hash changes when the
     * ticket is first saved.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, currentLocation, projectLocation, employee, portalUser, typeOfWork, isBillable, notes, equipmentNeeded, supplyOrderDate, projectStartDate, projectEndDate, orderNumber, supplyOrderSubmitted, apiError);

    }

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setCurrentLocation(final Store currentLocation) {
        this.currentLocation = currentLocation;
    }

    @JsonProperty
    public void setProjectLocation(final Store projectLocation) {
        this.projectLocation = projectLocation;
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
    public void setTypeOfWork(final TypeOfWork typeOfWork) {
        this.typeOfWork = typeOfWork;
    }

    @JsonProperty
    public void setIsBillable(final String isBillable) {
        this.isBillable = isBillable;
    }

    @JsonProperty
    public void setNotes(final String notes) {
        this.notes = notes;
    }

    @JsonProperty
    public void setEquipmentNeeded(final String equipmentNeeded) {
        this.equipmentNeeded = equipmentNeeded;
    }

    @JsonProperty
    public void setSupplyOrderDate(final LocalDate supplyOrderDate) {
        this.supplyOrderDate = supplyOrderDate;
    }

    @JsonProperty
    public void setProjectStartDate(final LocalDate projectStartDate) {
        this.projectStartDate = projectStartDate;
    }

    @JsonProperty
    public void setProjectEndDate(final LocalDate projectEndDate) {
        this.projectEndDate = projectEndDate;
    }

    @JsonProperty
    public void setOrderNumber(final String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @JsonProperty
    public void setSupplyOrderSubmitted(final Boolean supplyOrderSubmitted) {
        this.supplyOrderSubmitted = supplyOrderSubmitted;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    public Long getId() {
        return id;
    }

    public Store getCurrentLocation() {
        return currentLocation;
    }

    public Store getProjectLocation() {
        return projectLocation;
    }

    public Employee getEmployee() {
        return employee;
    }

    public PortalUser getPortalUser() {
        return portalUser;
    }

    public TypeOfWork getTypeOfWork() {
        return typeOfWork;
    }

    public String getIsBillable() {
        return isBillable;
    }

    public String getNotes() {
        return notes;
    }

    public String getEquipmentNeeded() {
        return equipmentNeeded;
    }

    public LocalDate getSupplyOrderDate() {
        return supplyOrderDate;
    }

    public LocalDate getProjectStartDate() {
        return projectStartDate;
    }

    public LocalDate getProjectEndDate() {
        return projectEndDate;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public Boolean getSupplyOrderSubmitted() {
        return supplyOrderSubmitted;
    }

    public ApiError getApiError() {
        return apiError;
    }

}
