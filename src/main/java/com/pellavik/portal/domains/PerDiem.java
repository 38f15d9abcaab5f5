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

import java.time.LocalDate;
import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

/**
 * Cascade ALL means saving or deleting a request also saves or deletes its employee and mileage
 * dates. Store and portalUser are not cascaded, so they must already be persisted.
 */
@Setter
@Getter
@NoArgsConstructor
@Entity
public class PerDiem {
	@Id
	@GeneratedValue(strategy = GenerationType.SEQUENCE,
					generator = "perDiem_id_seq")
	@SequenceGenerator(name = "perDiem_id_seq", sequenceName = "per_diem_seq", allocationSize = 1)
	private Long id;
	// The store this Per Diem request is for
	@JsonProperty
	@OneToOne
	private Store store;
	// Mileage dates belonging to this Per Diem request
	@JsonProperty
	@OneToMany
	@Cascade(CascadeType.ALL)
	private List<MileageDate> mileageDates;
	// Per diem pay will start on this date
	@JsonProperty
	private LocalDate firstHotelNight;
	// Per diem pay will end on this date
	@JsonProperty
	private LocalDate lastHotelNight;
	// The date that the employee arrived at the store
	@JsonProperty
	private LocalDate arrivalDate;
	// The date that the employee left the store
	@JsonProperty
	private LocalDate departureDate;
	// Describe any noted reasons for missed payment
	@JsonProperty
	private String reasonPayMissed;
	// The employee who's requesting this Per Diem payout
	@JsonProperty
	@OneToOne
	@Cascade(CascadeType.ALL)
	private Employee employee = null;
	// The portal user who created this Per Diem request
	@JsonProperty
	@OneToOne
	private PortalUser portalUser;
	// The error of this action and its message
	@JsonProperty
	@Transient
	private ApiError apiError;

	/**
	 * Leaves id null so the sequence assigns it on persist. The list is stored as passed, and a
	 * null mileageDates stays null.
	 */
	public PerDiem(final Store store,
				   final List<MileageDate> mileageDates,
				   final LocalDate firstHotelNight,
				   final LocalDate lastHotelNight, final LocalDate arrivalDate,
				   final LocalDate departureDate,
				   final String reasonPayMissed,
				   final Employee employee,
				   final PortalUser portalUser, final ApiError apiError
	) {
		this.store = store;
		this.mileageDates = mileageDates;
		this.firstHotelNight = firstHotelNight;
		this.lastHotelNight = lastHotelNight;
		this.arrivalDate = arrivalDate;
		this.departureDate = departureDate;
		this.reasonPayMissed = reasonPayMissed;
		this.employee = employee;
		this.portalUser = portalUser;
		this.apiError = apiError;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o != null && getClass() == o.getClass()) {
			PerDiem perDiem = (PerDiem) o;
			// Includes id and the transient apiError, so two unsaved requests with identical data
			// and no id are equal.
			return Objects.equals(id, perDiem.id) && Objects.equals(store, perDiem.store)
					&& Objects.equals(mileageDates, perDiem.mileageDates)
					&& Objects.equals(firstHotelNight, perDiem.firstHotelNight)
					&& Objects.equals(lastHotelNight, perDiem.lastHotelNight)
					&& Objects.equals(arrivalDate, perDiem.arrivalDate)
					&& Objects.equals(departureDate, perDiem.departureDate)
					&& Objects.equals(reasonPayMissed, perDiem.reasonPayMissed)
					&& Objects.equals(employee, perDiem.employee) && Objects.equals(portalUser, perDiem.portalUser)
					&& Objects.equals(apiError, perDiem.apiError);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(id, store, mileageDates, firstHotelNight, lastHotelNight, arrivalDate, departureDate,
				reasonPayMissed, employee, portalUser, apiError);
	}

	@Override
	public String toString() {
		// Printing mileageDates, store, employee and portalUser calls their toString. The lazy
		// mileageDates list may load here, which fails outside an open persistence session.
		return new StringJoiner(", ", PerDiem.class.getSimpleName() + "[", "]").add("id=" + id).add("store=" + store)
				.add("mileageDates=" + mileageDates).add("firstHotelNight=" + firstHotelNight)
				.add("lastHotelNight=" + lastHotelNight).add("arrivalDate=" + arrivalDate)
				.add("departureDate=" + departureDate).add("reasonPayMissed='" + reasonPayMissed + "'")
				.add("employee=" + employee).add("portalUser=" + portalUser).add("apiError=" + apiError).toString();
	}
}
