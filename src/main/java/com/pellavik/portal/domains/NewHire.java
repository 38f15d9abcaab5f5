/*
 * Records a new hire as a JPA entity bound to JSON. It holds the cascaded Employee and the portal
 * user and store it belongs to, hire terms such as type, work days, pay rate, hours and position,
 * and document details (title, number, aNumber, expiry). positionNum and apiError exist in memory
 * and JSON only, never as columns. Instances are built with the no-arg constructor and setters,
 * and toString masks the pay rate and two document fields in its output.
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
public class NewHire {

    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "newHire_id_seq")
    @SequenceGenerator(
            name = "newHire_id_seq",
            sequenceName = "new_hire_seq",
            allocationSize = 1)
    @Id
    private Long id;

    /**
     * CascadeType.ALL carries persist, merge and delete to the Employee, so deleting a NewHire
     * deletes its Employee too; the null default allows a NewHire with no Employee.
     */
    @JsonProperty
    @Cascade(CascadeType.ALL)
    @OneToOne
    private Employee employee = null;

    @JsonProperty
    @OneToOne
    private PortalUser portalUser;

    @JsonProperty
    @OneToOne
    private Store store;

    @JsonProperty
    private String hireType;

    @JsonProperty
    private Integer numWorkDays;

    /**
     * Masked in toString, but still compared in equals, hashed, and marked for JSON like the other
     * fields.
     */
    @JsonProperty
    private Double payRate;

    /**
     * Kept as free text, unlike the Integer numWorkDays, so no numeric form is enforced on it.
     */
    @JsonProperty
    private String numOfHours;

    @JsonProperty
    private String preferredLanguage;

    @JsonProperty
    private String comments;

    @JsonProperty
    private Position position;

    /**
     * Not stored; because the initializer runs on every construction, a freshly loaded NewHire
     * reads "" here, not null, until the setter is called.
     */
    @Transient
    @JsonProperty
    private String positionNum = "";

    @JsonProperty
    private LocalDate firstDayWorked;

    @JsonProperty
    private String documentTitle;

    @JsonProperty
    private String documentNumber;

    @JsonProperty
    private String aNumber;

    @JsonProperty
    private LocalDate documentExp;

    /**
     * Not stored, so an error set here is gone after the entity is reloaded.
     */
    @Transient
    @JsonProperty
    private ApiError apiError;

    /**
     * JPA and the setters depend on this constructor, since it is the only one; id and the other
     * fields start null, while employee is null and positionNum is "".
     */
    public NewHire(){};

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        NewHire newHire = (NewHire) o;
        // Includes the transient positionNum and apiError, so two objects for the same saved row
        // differ if only one carries an error or a positionNum; position is compared with ==.
        return Objects.equals(id, newHire.id) && Objects.equals(employee, newHire.employee) && Objects.equals(portalUser, newHire.portalUser) && Objects.equals(store, newHire.store) && Objects.equals(hireType, newHire.hireType) && Objects.equals(numWorkDays, newHire.numWorkDays) && Objects.equals(payRate, newHire.payRate) && Objects.equals(numOfHours, newHire.numOfHours) && Objects.equals(preferredLanguage, newHire.preferredLanguage) && Objects.equals(comments, newHire.comments) && position == newHire.position && Objects.equals(positionNum, newHire.positionNum) && Objects.equals(firstDayWorked, newHire.firstDayWorked) && Objects.equals(documentTitle, newHire.documentTitle) && Objects.equals(documentNumber, newHire.documentNumber) && Objects.equals(aNumber, newHire.aNumber) && Objects.equals(documentExp, newHire.documentExp) && Objects.equals(apiError, newHire.apiError);
    }

    @Override
    public int hashCode() {
        // Hashes the same eighteen fields as equals, so any setter call or id assignment changes
        // the hash.
        return Objects.hash(id, employee, portalUser, store, hireType, numWorkDays, payRate, numOfHours, preferredLanguage, comments, position, positionNum, firstDayWorked, documentTitle, documentNumber, aNumber, documentExp, apiError);
    }

    @Override
    public String toString() {
        // payRate, documentNumber and aNumber always print as the fixed text [PROTECTED], whatever
        // their value, even null; every other field prints as is, with linked objects through
        // their own toString.
        return new StringJoiner(", ", NewHire.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("employee=" + employee)
                .add("portalUser=" + portalUser)
                .add("store=" + store)
                .add("hireType='" + hireType + "'")
                .add("numWorkDays=" + numWorkDays)
                .add("payRate=[PROTECTED]")
                .add("numOfHours='" + numOfHours + "'")
                .add("preferredLanguage='" + preferredLanguage + "'")
                .add("comments='" + comments + "'")
                .add("position=" + position)
                .add("positionNum='" + positionNum + "'")
                .add("firstDayWorked=" + firstDayWorked)
                .add("documentTitle='" + documentTitle + "'")
                .add("documentNumber=[PROTECTED]")
                .add("aNumber=[PROTECTED]")
                .add("documentExp=" + documentExp)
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
    public void setStore(final Store store) {
        this.store = store;
    }

    @JsonProperty
    public void setHireType(final String hireType) {
        this.hireType = hireType;
    }

    @JsonProperty
    public void setNumWorkDays(final Integer numWorkDays) {
        this.numWorkDays = numWorkDays;
    }

    @JsonProperty
    public void setPayRate(final Double payRate) {
        this.payRate = payRate;
    }

    @JsonProperty
    public void setNumOfHours(final String numOfHours) {
        this.numOfHours = numOfHours;
    }

    @JsonProperty
    public void setPreferredLanguage(final String preferredLanguage) {
        this.preferredLanguage = preferredLanguage;
    }

    @JsonProperty
    public void setComments(final String comments) {
        this.comments = comments;
    }

    @JsonProperty
    public void setPosition(final Position position) {
        this.position = position;
    }

    @JsonProperty
    public void setPositionNum(final String positionNum) {
        this.positionNum = positionNum;
    }

    @JsonProperty
    public void setFirstDayWorked(final LocalDate firstDayWorked) {
        this.firstDayWorked = firstDayWorked;
    }

    @JsonProperty
    public void setDocumentTitle(final String documentTitle) {
        this.documentTitle = documentTitle;
    }

    @JsonProperty
    public void setDocumentNumber(final String documentNumber) {
        this.documentNumber = documentNumber;
    }

    @JsonProperty
    public void setANumber(final String aNumber) {
        this.aNumber = aNumber;
    }

    @JsonProperty
    public void setDocumentExp(final LocalDate documentExp) {
        this.documentExp = documentExp;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    /**
     * Null until the entity is persisted, since nothing but setId or the generator fills it.
     */
    public Long getId() {
        return id;
    }

    public Employee getEmployee() {
        return employee;
    }

    public PortalUser getPortalUser() {
        return portalUser;
    }

    public Store getStore() {
        return store;
    }

    public String getHireType() {
        return hireType;
    }

    public Integer getNumWorkDays() {
        return numWorkDays;
    }

    public Double getPayRate() {
        return payRate;
    }

    public String getNumOfHours() {
        return numOfHours;
    }

    public String getPreferredLanguage() {
        return preferredLanguage;
    }

    public String getComments() {
        return comments;
    }

    public Position getPosition() {
        return position;
    }

    public String getPositionNum() {
        return positionNum;
    }

    public LocalDate getFirstDayWorked() {
        return firstDayWorked;
    }

    public String getDocumentTitle() {
        return documentTitle;
    }

    public String getDocumentNumber() {
        return documentNumber;
    }

    public String getANumber() {
        return aNumber;
    }

    public LocalDate getDocumentExp() {
        return documentExp;
    }

    public ApiError getApiError() {
        return apiError;
    }
}
