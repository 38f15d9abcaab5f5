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

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * Paid time off object. All information an employee provides when requesting PTO.
 */
@Setter
@Getter
@Entity
public class Pto {
	/**
	 * allocationSize = 1 takes one sequence value per insert and must match the increment of
	 * pto_seq.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE,
					generator = "pto_id_seq")
	@SequenceGenerator(name = "pto_id_seq", sequenceName = "pto_seq", allocationSize = 1)
	private Long id;
	// what date will the absence start
	@JsonProperty
	private LocalDate absenceFrom;
	// what date will the absence end
	@JsonProperty
	private LocalDate absenceTo;
	// number of hours for this request
	@JsonProperty
	private Double hours;
	// what department is the employee part of
	@JsonProperty
	private Department department;
	// Any additional tasks an employee wished to note or otherwise
	@JsonProperty
	private String comments;
	// employee signature of accuracy
	@JsonProperty
	private String sig;
	// The employee that requested PTO
	@JsonProperty
	@OneToOne
	@Cascade(CascadeType.ALL)
	private Employee employee = null;
	// The portal user who created this PTO request
	@JsonProperty
	@OneToOne
	private PortalUser portalUser;
	// The error of this action and its message
	@JsonProperty
	@Transient
	private ApiError apiError;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o != null && getClass() == o.getClass()) {
			Pto pto = (Pto) o;
			// department is compared with ==. This matches value equality only for enum constants
			// or shared instances. The transient apiError also takes part.
			return Objects.equals(id, pto.id) && Objects.equals(absenceFrom, pto.absenceFrom)
					&& Objects.equals(absenceTo, pto.absenceTo) && Objects.equals(hours, pto.hours)
					&& department == pto.department && Objects.equals(comments, pto.comments)
					&& Objects.equals(sig, pto.sig) && Objects.equals(employee, pto.employee)
					&& Objects.equals(portalUser, pto.portalUser) && Objects.equals(apiError, pto.apiError);
		}
		return false;
	}

	@Override
	public String toString() {
		return new StringJoiner(", ", Pto.class.getSimpleName() + "[", "]").add("id=" + id)
				.add("absenceFrom=" + absenceFrom).add("absenceTo=" + absenceTo).add("hours=" + hours)
				.add("department=" + department).add("comments='" + comments + "'").add("sig='" + sig + "'")
				.add("employee=" + employee).add("portalUser=" + portalUser).add("apiError=" + apiError).toString();
	}

	@Override
	public int hashCode() {
		// Must use the same fields as equals, or equal requests could hash differently.
		return Objects.hash(id, absenceFrom, absenceTo, hours, department, comments, sig, employee, portalUser,
				apiError);
	}
}
