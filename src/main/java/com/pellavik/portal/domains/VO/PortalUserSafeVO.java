/*
 * Carries a user's id, user name, first and last name and email, and has no password field at all,
 * so serializing it cannot include one. equals and hashCode work over all five fields, and
 * toString lists them in declaration order.
 */
package com.pellavik.portal.domains.VO;

import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Column;

import java.util.Objects;
import java.util.StringJoiner;

/*
* Java POJO for query actions from the database
* Used for exposing to the client because the Password is hidden
* @JsonProperty is used to identify the property when exposed through the controller to the UI
* */

public class PortalUserSafeVO {

    private Long id;

    @JsonProperty
    @Column(unique = true)
    private String userName;

    @JsonProperty
    private String userFirst;

    @JsonProperty
    private String userLast;

    @JsonProperty
    private String email;

    /**
     * Arguments follow field order; the first and last name are adjacent Strings, so passing them
     * the wrong way round still compiles.
     */
    public PortalUserSafeVO(Long id, String userName, String userFirst, String userLast, String email) {
        this.id = id;
        this.userName = userName;
        this.userFirst = userFirst;
        this.userLast = userLast;
        this.email = email;
    }

    public PortalUserSafeVO() {}

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        PortalUserSafeVO that = (PortalUserSafeVO) o;
        // Every field must match, id included: two objects with the same names and email but ids 1
        // and 2 are unequal.
        return Objects.equals(id, that.id) && Objects.equals(userName , that.userName) && Objects.equals(userFirst, that.userFirst) && Objects.equals(userLast, that.userLast) && Objects.equals(email, that.email);
    }

    @Override
    public int hashCode() {
        // Hashes the same five fields as equals, so equal objects have equal hash codes when
        // stored in sets or used as map keys.
        return Objects.hash(id, userName, userFirst, userLast, email);
    }

    @Override
    public String toString() {
        // String fields are wrapped in quotes, so a null email prints as email='null' while a null
        // id prints as id=null.
        return new StringJoiner(", ", PortalUserSafeVO.class.getSimpleName() + "[", "]")
                .add("id=" + id)
                .add("userName='" + userName + "'")
                .add("userFirst='" + userFirst + "'")
                .add("userLast='" + userLast + "'")
                .add("email='" + email + "'")
                .toString();
    }

    public Long getId() {
        return this.id;
    }

    public String getUserName() {
        return this.userName;
    }

    public String getUserFirst() {
        return this.userFirst;
    }

    public String getUserLast() {
        return this.userLast;
    }

    public String getEmail() {
        return this.email;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setUserName(final String userName) {
        this.userName = userName;
    }

    @JsonProperty
    public void setUserFirst(final String userFirst) {
        this.userFirst = userFirst;
    }

    @JsonProperty
    public void setUserLast(final String userLast) {
        this.userLast = userLast;
    }

    @JsonProperty
    public void setEmail(final String email) {
        this.email = email;
    }

}
