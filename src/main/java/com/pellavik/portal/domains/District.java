/*
 * JPA entity that names a district and links it to many PortalUsers, a list of PS entries and one
 * Store. Saving it cascades to the PS list and the Store but not to the users. equals, hashCode
 * and toString use only id and districtName, so none of them touch the related objects.
 */
package com.pellavik.portal.domains;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.OneToOne;
import jakarta.persistence.SequenceGenerator;

import java.util.List;
import java.util.Objects;
import java.util.StringJoiner;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;

@Entity
public class District {
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "district_id_seq")
    @SequenceGenerator(name = "district_id_seq", sequenceName = "DISTRICT_SEQUENCE", allocationSize = 1)
    private Long id;

    @JsonProperty
    private String districtName;

    @JsonIgnore
    @ManyToMany
    private List<PortalUser> portalUsers;

    /**
     * Cascade ALL propagates save, merge and delete to the PS rows in this list. Being
     * many-to-many, the link is held in a join table.
     */
    @JsonProperty
    @ManyToMany
    @Cascade(CascadeType.ALL)
    private List<PS> psList;

    /**
     * Cascade ALL saves and deletes the linked Store together with the District.
     */
    @JsonProperty
    @OneToOne
    @Cascade(CascadeType.ALL)
    private Store store;




    public District(){

    }
    /**
     * Sets only the name; id, users, PS list and store stay null until set.
     */
    public District(String districtName) {
        this.districtName = districtName;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setDistrictName(final String districtName) {
        this.districtName = districtName;
    }
    @JsonIgnore
    public void setPortalUsers(final List<PortalUser> portalUsers) {
        this.portalUsers = portalUsers;
    }

    @JsonProperty
    public void setPsList(final List<PS> psList) {
        this.psList = psList;
    }

    @JsonProperty
    public void setStore(final Store store) {
        this.store = store;
    }

    public Long getId() {
        return id;
    }

    public String getDistrictName() {
        return districtName;
    }

    public List<PortalUser> getPortalUsers() {
        return portalUsers;
    }

    public List<PS> getPsList() {
        return psList;
    }

    public Store getStore() {
        return store;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        District district = (District) o;
        // Only id and name are compared, so equals never loads the lazy collections. Two districts
        // with the same id and name match whatever their users, PS list or store.
        return Objects.equals(id, district.id) && Objects.equals(districtName, district.districtName);
    }

    @Override
    public int hashCode() {
        return Objects.hash(id, districtName);
    }

    @Override
    public String toString() {
        return new StringJoiner(", ", District.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("districtName='" + districtName + "'")
                .toString();
    }
}
