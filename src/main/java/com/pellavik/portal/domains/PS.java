/*
 * A JPA entity holding one person's employee number, name, email and phone, linked to many
 * districts and to one portal user; ids come from a database sequence. The linked portal user can
 * be set from incoming JSON but never appears in responses, while userSafeVO and apiError are
 * carried in JSON only and never stored. Equality, hashing and the text form cover every field.
 */
package com.pellavik.portal.domains;

import com.pellavik.portal.domains.VO.ApiError;
import com.pellavik.portal.domains.VO.PortalUserSafeVO;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Transient;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@Entity
public class PS {
	/**
	 * allocationSize 1 makes each insert fetch one new value from ps_SEQ.
	 */
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE,
					generator = "ps_id")
	@SequenceGenerator(name = "ps_id", sequenceName = "ps_SEQ", allocationSize = 1)
	private Long id;
	@JsonProperty
	private String employeeNumber;
	@JsonProperty
	private String firstName;
	@JsonProperty
	private String lastName;
	@JsonProperty
	private String email;
	@JsonProperty
	private String phone;
	@JsonProperty
	@ManyToMany
	private List<District> districts;
	/**
	 * WRITE_ONLY means a request body can set the linked user, but serialized output leaves it
	 * out.
	 */
	@JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
	@OneToOne
	private PortalUser portalUser;
	/**
	 * Transient fields are skipped by persistence, so they stay null on an entity loaded from the
	 * database until code sets them.
	 */
	@JsonProperty
	@Transient
	private PortalUserSafeVO userSafeVO;
	@JsonProperty
	@Transient
	private ApiError apiError;

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		// Comparing getClass rather than using instanceof means a subclass instance, such as a
		// lazy-loading proxy, is never equal to a plain PS.
		if (o != null && getClass() == o.getClass()) {
			PS ps = (PS) o;
			// Because id is part of equality and of the hash, an object's hash changes once the
			// sequence assigns its id. It should not sit in a hash-based set across a save.
			return Objects.equals(id, ps.id) && Objects.equals(employeeNumber, ps.employeeNumber)
					&& Objects.equals(firstName, ps.firstName) && Objects.equals(lastName, ps.lastName)
					&& Objects.equals(email, ps.email) && Objects.equals(phone, ps.phone)
					&& Objects.equals(districts, ps.districts) && Objects.equals(portalUser, ps.portalUser)
					&& Objects.equals(userSafeVO, ps.userSafeVO) && Objects.equals(apiError, ps.apiError);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, employeeNumber, firstName, lastName, email, phone, districts, portalUser, userSafeVO,
				apiError);
	}

	@Override
	public String toString() {
		// The text includes portalUser through PortalUser.toString, which prints its password as
		// [PROTECTED].
		return new StringJoiner(", ", PS.class.getSimpleName() + "[", "]").add("id=" + id)
				.add("employeeNumber='" + employeeNumber + "'").add("firstName='" + firstName + "'")
				.add("lastName='" + lastName + "'").add("email='" + email + "'").add("phone='" + phone + "'")
				.add("districts=" + districts).add("portalUser=" + portalUser).add("userSafeVO=" + userSafeVO)
				.add("apiError=" + apiError).toString();
	}
}
