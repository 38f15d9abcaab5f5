/*
 * Maps a store row, links it to its district, work tickets, target orders, new hire and bonus
 * dates, and exposes every field to JSON. Each child link cascades all operations, so children
 * attached through the setters are saved and deleted together with the store. Target orders hold
 * the foreign key themselves, so an order joins a store only when its own store field is set, and
 * the list here is the inverse view. Equality rests on the id, the text fields and the district.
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

import java.util.List;
import java.util.Objects;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
public class Store {
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "store_id_seq")
    @SequenceGenerator(name = "store_id_seq", sequenceName = "store_seq", allocationSize = 1)
    private Long id;

    @JsonProperty
    private String banner = null;

    @JsonProperty
    private String name = null;

    @JsonProperty
    @OneToOne
    private District district = null;

    @JsonProperty
    private String storeNum = null;

    @JsonProperty
    private String city;

    @JsonProperty
    private String state;

    /**
     * Without mappedBy this one-to-many is kept in a separate join table, and CascadeType.ALL
     * saves or deletes the tickets together with the store.
     */
    @JsonProperty
    @OneToMany
    @Cascade(CascadeType.ALL)
    private List<WorkTicket> workTickets;

    /**
     * mappedBy makes TargetOrder.store the owner of the link, so adding an order to this list
     * without calling setStore on it leaves the order's store column unchanged when saved.
     */
    @JsonProperty
    @OneToMany(mappedBy = "store")
    @Cascade(CascadeType.ALL)
    private List<TargetOrder> targetOrderList;

    /**
     * Cascaded fully, so removing the store also removes its new hire.
     */
    @JsonProperty
    @OneToOne
    @Cascade(CascadeType.ALL)
    private NewHire newHire;

    @JsonProperty
    @OneToMany
    @Cascade(CascadeType.ALL)
    private List<BonusDate> bonuses;

    //Constructors
    public Store() {
        super();
    }

    /**
     * Leaves id and every link null; the lists stay null, not empty, until a setter supplies them.
     */
    public Store(String city, String state) {
        super();
        this.city = city;
        this.state = state;
    }

    public Store(String banner, String name,
                 District district, String storeNum,
                 String city, String state) {
        this.banner = banner;
        this.name = name;
        this.district = district;
        this.city = city;
        this.state = state;
        this.storeNum = storeNum;
    }

    /**
     * Leaves out the collections and the new hire, so printing a store never walks its children,
     * and TargetOrder.toString can print its store without looping back.
     */
    @Override
    public String toString() {
        return "Store{" +
                "id='" + id + '\'' +
                ", banner='" + banner + '\'' +
                ", name='" + name + '\'' +
                ", district='" + district + '\'' +
                ", storeNum='" + storeNum + '\'' +
                ", city='" + city + '\'' +
                ", state='" + state + '\'' +
                '}';
    }

    /**
     * Compares the id, text fields and district only; two unsaved stores with the same values are
     * equal because both ids are null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Store store = (Store) o;
        return Objects.equals(id, store.id) && Objects.equals(banner, store.banner) && Objects.equals(name, store.name) && Objects.equals(district, store.district) && Objects.equals(storeNum, store.storeNum) && Objects.equals(city, store.city) && Objects.equals(state, store.state);
    }

    /**
     * Built from the same fields as equals, so the hash of a store changes once the sequence fills
     * its id.
     */
    @Override
    public int hashCode() {
        return Objects.hash(id, banner, name, district, storeNum, city, state);
    }

    //Setters
    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setBanner(final String banner) {
        this.banner = banner;
    }

    @JsonProperty
    public void setName(final String name) {
        this.name = name;
    }

    @JsonProperty
    public void setDistrict(final District district) {
        this.district = district;
    }

    @JsonProperty
    public void setStoreNum(final String storeNum) {
        this.storeNum = storeNum;
    }

    @JsonProperty
    public void setCity(final String city) {
        this.city = city;
    }

    @JsonProperty
    public void setState(final String state) {this.state = state;}

    @JsonProperty
    public void setWorkTickets(final List<WorkTicket> workTickets) { this.workTickets = workTickets; }

    @JsonProperty
    public void setTargetOrderList(final List<TargetOrder> targetOrderList) { this.targetOrderList = targetOrderList; }
    @JsonProperty
    public void setNewHire(final NewHire newHire) { this.newHire = newHire;}

    @JsonProperty
    public void setBonuses(final List<BonusDate> bonuses) {this.bonuses = bonuses;}

    //Getters

    public Long getId() {
        return id;
    }

    public String getBanner() {
        return banner;
    }

    public String getName() {
        return name;
    }

    public District getDistrict() {
        return district;
    }

    public String getStoreNum() {
        return storeNum;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public List<WorkTicket> getWorkTickets() {
        return workTickets;
    }

    public List<TargetOrder> getTargetOrderList() {
        return targetOrderList;
    }

    public NewHire getNewHire() {
        return newHire;
    }

    public List<BonusDate> getBonuses() { return bonuses; }
}
