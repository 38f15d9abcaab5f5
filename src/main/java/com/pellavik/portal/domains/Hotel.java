/*
 * Records a hotel stay as a JPA entity that Jackson also reads and writes. Each stay links to a
 * portal user and a store, and holds check-in and check-out dates, room and bed counts, two PS
 * links, a free-text newPS, a HotelReason, a work ticket and comments. The apiError slot travels
 * with the object but is not stored in a column. Instances are built either with the no-arg
 * constructor plus setters or with the full constructor, and the id stays null until persistence
 * assigns it.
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

@Entity
public class Hotel {
    /**
     * allocationSize = 1 makes each insert draw exactly one value from hotel_seq, so ids follow
     * the database sequence one by one rather than coming from preallocated blocks.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "hotel_id_seq")
    @SequenceGenerator(
            name = "hotel_id_seq",
            sequenceName = "hotel_seq",
            allocationSize = 1)
    private Long id;

    @JsonProperty
    @OneToOne
    private PortalUser portalUser;

    @JsonProperty
    @OneToOne
    private Store store;

    @JsonProperty
    private LocalDate checkIn;

    @JsonProperty
    private LocalDate checkOut;

    @JsonProperty
    private Integer numOfRooms;

    @JsonProperty
    private Integer numOfBeds;

    @JsonProperty
    @OneToOne
    private PS ps1;

    @JsonProperty
    @OneToOne
    private PS ps2;

    @JsonProperty
    private String newPS;

    @JsonProperty
    private HotelReason hotelReason;

    @JsonProperty
    private String workTicket;

    @JsonProperty
    private String comments;


    @JsonProperty
    @Transient
    private ApiError apiError;

    public Hotel(){};

    /**
     * Sets every field but id, and checks nothing, so nulls and a check-out before check-in are
     * stored exactly as given.
     */
    public Hotel(PortalUser portalUser, Store store, LocalDate checkIn, LocalDate checkOut, Integer numOfRooms, Integer numOfBeds,
                 PS ps1, PS ps2, String newPS, HotelReason hotelReason, String workTicket, String comments, ApiError apiError) {
        this.portalUser = portalUser;
        this.store = store;
        this.checkIn = checkIn;
        this.checkOut = checkOut;
        this.numOfRooms = numOfRooms;
        this.numOfBeds = numOfBeds;
        this.ps1 = ps1;
        this.ps2 = ps2;
        this.newPS = newPS;
        this.hotelReason = hotelReason;
        this.workTicket = workTicket;
        this.comments = comments;
        this.apiError = apiError;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Hotel hotel = (Hotel) o;
        // Compares every field including id and apiError: two unsaved hotels with identical data
        // are equal (both ids null), but once one is saved its id differs and they no longer
        // match.
        return Objects.equals(id, hotel.id) && Objects.equals(portalUser, hotel.portalUser) && Objects.equals(store, hotel.store) && Objects.equals(checkIn, hotel.checkIn) && Objects.equals(checkOut, hotel.checkOut) && Objects.equals(numOfRooms, hotel.numOfRooms) && Objects.equals(numOfBeds, hotel.numOfBeds) && Objects.equals(ps1, hotel.ps1) && Objects.equals(ps2, hotel.ps2) && Objects.equals(newPS, hotel.newPS) && hotelReason == hotel.hotelReason && Objects.equals(workTicket, hotel.workTicket) && Objects.equals(comments, hotel.comments) && Objects.equals(apiError, hotel.apiError);
    }

    @Override
    public int hashCode() {
        // Hashes the same fields equals compares, so the hash changes whenever a setter runs or an
        // id is assigned on save.
        return Objects.hash(id, portalUser, store, checkIn, checkOut, numOfRooms, numOfBeds, ps1, ps2, newPS, hotelReason, workTicket, comments, apiError);
    }

    @Override
    public String toString() {
        // Only the String fields are quoted, so a null newPS prints as 'null' while a null ps1
        // prints as null; linked objects print through their own toString.
        return new StringJoiner(", ", Hotel.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("portalUser=" + portalUser)
                .add("store=" + store)
                .add("checkIn=" + checkIn)
                .add("checkOut=" + checkOut)
                .add("numOfRooms=" + numOfRooms)
                .add("numOfBeds=" + numOfBeds)
                .add("ps1=" + ps1)
                .add("ps2=" + ps2)
                .add("newPS='" + newPS + "'")
                .add("hotelReason=" + hotelReason)
                .add("workTicket='" + workTicket + "'")
                .add("comments='" + comments + "'")
                .add("apiError=" + apiError)
                .toString();
    }

    public void setId(final Long id) {
        this.id = id;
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
    public void setCheckIn(final LocalDate checkIn) {
        this.checkIn = checkIn;
    }

    @JsonProperty
    public void setCheckOut(final LocalDate checkOut) {
        this.checkOut = checkOut;
    }

    @JsonProperty
    public void setNumOfRooms(final Integer numOfRooms) {
        this.numOfRooms = numOfRooms;
    }

    @JsonProperty
    public void setNumOfBeds(final Integer numOfBeds) {
        this.numOfBeds = numOfBeds;
    }

    @JsonProperty
    public void setPs1(final PS ps1) {
        this.ps1 = ps1;
    }

    @JsonProperty
    public void setPs2(final PS ps2) {
        this.ps2 = ps2;
    }

    @JsonProperty
    public void setNewPS(final String newPS) {
        this.newPS = newPS;
    }

    @JsonProperty
    public void setHotelReason(final HotelReason hotelReason) {
        this.hotelReason = hotelReason;
    }

    @JsonProperty
    public void setWorkTicket(final String workTicket) {
        this.workTicket = workTicket;
    }

    @JsonProperty
    public void setComments(final String comments) {
        this.comments = comments;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }

    /**
     * Null for any Hotel that has not been persisted, since neither constructor sets it.
     */
    public Long getId() {
        return id;
    }

    public PortalUser getPortalUser() {
        return portalUser;
    }

    public Store getStore() {
        return store;
    }

    public LocalDate getCheckIn() {
        return checkIn;
    }

    public LocalDate getCheckOut() {
        return checkOut;
    }

    public Integer getNumOfRooms() {
        return numOfRooms;
    }

    public Integer getNumOfBeds() {
        return numOfBeds;
    }

    public PS getPs1() {
        return ps1;
    }

    public PS getPs2() {
        return ps2;
    }

    public String getNewPS() {
        return newPS;
    }

    public HotelReason getHotelReason() {
        return hotelReason;
    }

    public String getWorkTicket() {
        return workTicket;
    }

    public String getComments() {
        return comments;
    }

    public ApiError getApiError() {
        return apiError;
    }
}
