/*
 * Records one uniform entry that links an employee and a portal user to a quantity, a total, a
 * size and a sig string, stored as a row and carried as JSON. The success flag and apiError travel
 * only in JSON and are never stored, so a reply can report how a request went alongside the entry.
 * Saving or deleting an entry also cascades to its employee.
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

import java.util.Objects;
import java.util.StringJoiner;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
public class Uniform {

    /**
     * Ids come from the uniform_seq database sequence one value at a time (allocationSize 1), so
     * each insert reads the sequence once; the id stays null until then.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "uniform_id_seq")
    @SequenceGenerator(name = "uniform_id_seq", sequenceName = "uniform_seq", allocationSize = 1)
    private Long id;

    /**
     * Hibernate CascadeType.ALL passes every entity operation, including persist, merge and
     * remove, on to the employee, so deleting a uniform also deletes its employee row.
     */
    @JsonProperty
    @OneToOne
    @Cascade(CascadeType.ALL)
    private Employee employee;

    @JsonProperty
    @OneToOne
    private PortalUser portalUser;

    @JsonProperty
    private Integer quantity;

    @JsonProperty
    private Double total;

    @JsonProperty
    private Size size;

    @JsonProperty
    private String sig;

    @JsonProperty
    @Transient
    private boolean success;

    @JsonProperty
    @Transient
    private ApiError apiError;

    /**
     * No-argument constructor that JPA and Jackson use to create an instance before filling its
     * fields.
     */
    public Uniform() {}

    /**
     * Sets every field except id and success; the id is left for the sequence, and success keeps
     * its default of false.
     */
    public Uniform(final Employee employee, final PortalUser portalUser, final Integer quantity, final Double total, final Size size, final String sig, final ApiError apiError) {
        this.employee = employee;
        this.portalUser = portalUser;
        this.quantity = quantity;
        this.total = total;
        this.size = size;
        this.sig = sig;
        this.apiError = apiError;
    }

    /**
     * Compares the id and every field except success, including the transient apiError; two
     * unsaved entries with null ids and equal fields count as equal.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Uniform uniform = (Uniform) o;
        return Objects.equals(id, uniform.id) && Objects.equals(employee, uniform.employee) && Objects.equals(portalUser, uniform.portalUser) && Objects.equals(quantity, uniform.quantity) && Objects.equals(total, uniform.total) && size == uniform.size && Objects.equals(sig, uniform.sig) && Objects.equals(apiError, uniform.apiError);
    }

    /**
     * Uses the same fields as equals, so the hash changes once the id is assigned on insert.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, employee, portalUser, quantity, total, size, sig, apiError);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", Uniform.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("employee=" + employee)
                .add("portalUser=" + portalUser)
                .add("quantity=" + quantity)
                .add("total=" + total)
                .add("size=" + size)
                .add("sig='" + sig + "'")
                .add("apiError=" + apiError)
                .toString();
    }

    public void setId(final Long id) {
        this.id = id;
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
    public void setQuantity(final Integer quantity) {
        this.quantity = quantity;
    }

    @JsonProperty
    public void setTotal(final Double total) {
        this.total = total;
    }

    @JsonProperty
    public void setSize(final Size size) {
        this.size = size;
    }

    @JsonProperty
    public void setSig(final String sig) {
        this.sig = sig;
    }

    @JsonProperty
    public void setSuccess(final boolean success) {
        this.success = success;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    public Long getId() {
        return id;
    }

    public Employee getEmployee() {
        return employee;
    }

    public PortalUser getPortalUser() {
        return portalUser;
    }

    public Integer getQuantity() {
        return quantity;
    }

    public Double getTotal() {
        return total;
    }

    public Size getSize() {
        return size;
    }

    public String getSig() {
        return sig;
    }

    public boolean isSuccess() {
        return success;
    }

    public ApiError getApiError() {
        return apiError;
    }

}
