/*
 * JPA entity that holds a person's name parts, address, employee number, phones, SSN, birth date,
 * gender, email and work tickets. The Address is saved and deleted with the employee, while work
 * tickets are only linked. Fields without @JsonProperty are still exposed to Jackson through their
 * public getters and setters. toString masks phones, SSN, birth date and email, but equals and
 * hashCode still include them.
 */
package com.pellavik.portal.domains;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.OneToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.SequenceGenerator;

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
public class Employee {

    /**
     * Ids come one per new row from employee_seq, since allocationSize is 1.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "emp_id_seq")
    @SequenceGenerator(name="emp_id_seq", sequenceName = "employee_seq", allocationSize = 1)
    private Long id;
    /**
     * Name parts start null and become plain columns, because JPA maps every non-transient field
     * of an entity by default.
     */
    private String employeeFirst = null;
    private String employeeMiddle = null;
    private String employeeLast = null;

    private String employeeSecondLast = null;

    /**
     * Cascade ALL saves, merges and deletes the Address together with this employee.
     */
    @JsonProperty
    @OneToOne
    @Cascade(CascadeType.ALL)
    private Address address;

    /**
     * An Integer wrapper, so an unset number stays null rather than 0.
     */
    private Integer employeeNumber = null;

    private String phone1;

    private String phone2;

    /**
     * Persisted and serialized through its getter like any other field; only toString hides it.
     */
    private String ssn;


    private LocalDate dob;

    private Gender gender;

    private String email;


    /**
     * No cascade is set, so each WorkTicket must already be persisted. Without mappedBy or a join
     * column, the link lives in a join table. equals, hashCode and toString leave this list out.
     */
    @JsonProperty
    @OneToMany
    private List<WorkTicket> workTickets;

    public Employee(){

    }
    /**
     * Takes every field except id and workTickets, which stay null until set.
     */
    public Employee(
                    String employeeFirst,
                    String employeeMiddle,
                    String employeeLast,
                    String employeeSecondLast,
                    Address address,
                    Integer employeeNumber,
                    String phone1,
                    String phone2,
                    String ssn,
                    LocalDate dob,
                    Gender gender,
                    String email) {
        this.employeeFirst = employeeFirst;
        this.employeeMiddle = employeeMiddle;
        this.employeeLast = employeeLast;
        this.employeeSecondLast = employeeSecondLast;
        this.address = address;
        this.employeeNumber = employeeNumber;
        this.phone1 = phone1;
        this.phone2 = phone2;
        this.ssn = ssn;
        this.dob = dob;
        this.gender = gender;
        this.email = email;
    }

    public void setId(final Long id) {
        this.id = id;
    }
    public void setEmployeeFirst(final String employeeFirst) {
        this.employeeFirst = employeeFirst;
    }
    public void setEmployeeMiddle(final String employeeMiddle) {
        this.employeeMiddle = employeeMiddle;
    }
    public void setEmployeeLast(final String employeeLast) {
        this.employeeLast = employeeLast;
    }
    public void setEmployeeSecondLast(final String employeeSecondLast) {
        this.employeeSecondLast = employeeSecondLast;
    }

    @JsonProperty
    public void setAddress(final Address address) {
        this.address = address;
    }
    public void setEmployeeNumber(final Integer employeeNumber) {
        this.employeeNumber = employeeNumber;
    }
    public void setPhone1(final String phone1) {
        this.phone1 = phone1;
    }
    public void setPhone2(final String phone2) {
        this.phone2 = phone2;
    }
    public void setSsn(final String ssn) {
        this.ssn = ssn;
    }
    public void setDob(final LocalDate dob) {
        this.dob = dob;
    }
    public void setGender(final Gender gender) {
        this.gender = gender;
    }
    public void setEmail(final String email) {
        this.email = email;
    }
    @JsonProperty
    public void setWorkTickets(final List<WorkTicket> workTickets) {
        this.workTickets = workTickets;
    }

    public Long getId() {
        return id;
    }

    public String getEmployeeFirst() {
        return employeeFirst;
    }

    public String getEmployeeMiddle() {
        return employeeMiddle;
    }

    public String getEmployeeLast() {
        return employeeLast;
    }

    public String getEmployeeSecondLast() {
        return employeeSecondLast;
    }

    public Address getAddress() {
        return address;
    }

    public Integer getEmployeeNumber() {
        return employeeNumber;
    }

    public String getPhone1() {
        return phone1;
    }

    public String getPhone2() {
        return phone2;
    }

    public String getSsn() {
        return ssn;
    }

    public LocalDate getDob() {
        return dob;
    }

    public Gender getGender() {
        return gender;
    }

    public String getEmail() {
        return email;
    }

    public List<WorkTicket> getWorkTickets() {
        return workTickets;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Employee employee = (Employee) o;
        // gender is compared with == because enum constants are single instances. Two employees
        // that differ only in their work tickets are equal.
        return Objects.equals(id, employee.id) && Objects.equals(employeeFirst, employee.employeeFirst) && Objects.equals(employeeMiddle, employee.employeeMiddle) && Objects.equals(employeeLast, employee.employeeLast) && Objects.equals(employeeSecondLast, employee.employeeSecondLast) && Objects.equals(address, employee.address) && Objects.equals(employeeNumber, employee.employeeNumber) && Objects.equals(phone1, employee.phone1) && Objects.equals(phone2, employee.phone2) && Objects.equals(ssn, employee.ssn) && Objects.equals(dob, employee.dob) && gender == employee.gender && Objects.equals(email, employee.email);
    }

    @Override
    public int hashCode() {
        // hashCode includes mutable fields such as ssn and address. Changing any of them while the
        // employee sits in a hash-based set or map moves it to a different bucket.
        return Objects.hash(id, employeeFirst, employeeMiddle, employeeLast, employeeSecondLast, address, employeeNumber, phone1, phone2, ssn, dob, gender, email);
    }

    @Override
    public String toString() {
        // The [PROTECTED] entries keep phone numbers, SSN, birth date and email out of any text
        // built from this string, whatever their values, including null.
        return new StringJoiner(", ", Employee.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("employeeFirst='" + employeeFirst + "'")
                .add("employeeMiddle='" + employeeMiddle + "'")
                .add("employeeLast='" + employeeLast + "'")
                .add("employeeSecondLast='" + employeeSecondLast + "'")
                .add("address=" + address)
                .add("employeeNumber=" + employeeNumber)
                .add("phone1=[PROTECTED]")
                .add("phone2=[PROTECTED]")
                .add("ssn=[PROTECTED]")
                .add("dob=[PROTECTED]")
                .add("gender=" + gender)
                .add("email=[PROTECTED]")
                .toString();
    }
}
