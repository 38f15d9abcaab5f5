/*
 * Carries a user's details to and from JSON: id, user name, first and last name, email,
 * permission, roles and districts, plus an optional ApiError so a failure can travel in the same
 * payload. Jackson annotations on the fields and setters choose what is read and written. The
 * password is ignored by Jackson on both its field and its setter, so it can only be set from
 * Java, through the nine-argument constructor or setPassword.
 */
package com.pellavik.portal.domains.VO;

import com.pellavik.portal.domains.District;
import com.pellavik.portal.domains.UserPermission;
import com.pellavik.portal.domains.UserRole;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Column;
import jakarta.persistence.FetchType;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.Transient;

import java.util.List;
import java.util.Set;
import java.util.StringJoiner;

/*
* Java Class holding the base information on the current user
* @JsonProperty is used to identify the property when exposed through the controller to the UI
* */
public class AuthUser {
    @JsonProperty
    private Long id;

    @JsonProperty
    private UserPermission permission;

    @JsonProperty
    @Column(unique = true)
    private String userName;

    @JsonProperty
    private String userFirst;

    @JsonProperty
    private String userLast;

    /**
     * Ignored by Jackson when reading and writing JSON, but getPassword still returns it to Java
     * callers.
     */
    @JsonIgnore
    private String password;

    @ManyToMany(fetch = FetchType.EAGER)
    private Set<UserRole> authorities;

    @JsonProperty
    private String email;

    @JsonProperty
    @ManyToMany
    private List<District> district;

    /**
     * Null unless setApiError is called; lets a response carry the user together with an error
     * description.
     */
    @JsonProperty
    @Transient
    private ApiError apiError;

    /**
     * Builds a user without id, password or apiError, so all three stay null.
     */
    public AuthUser(UserPermission permission, String userName, String userFirst, String userLast, Set<UserRole> authorities, String email, List<District> district) {
        this.permission = permission;
        this.userName = userName;
        this.userFirst = userFirst;
        this.userLast = userLast;
        this.authorities = authorities;
        this.email = email;
        this.district = district;
    }

    public AuthUser() {}

    /**
     * Sets every field except apiError, which stays null.
     */
    public AuthUser(Long id, UserPermission permission, String userName, String userFirst, String userLast, String password, Set<UserRole> authorities, String email, List<District> district) {
        this.id = id;
        this.permission = permission;
        this.userName = userName;
        this.userFirst = userFirst;
        this.userLast = userLast;
        this.password = password;
        this.authorities = authorities;
        this.email = email;
        this.district = district;
    }

    /**
     * Leaves out id and password and joins the other eight fields in declaration order. String
     * fields are quoted even when null, so an unset name prints as userName='null'.
     */
    @Override
    public String toString() {
        return new StringJoiner(", ", AuthUser.class.getSimpleName() + "[", "]")
                .add("permission=" + permission)
                .add("userName='" + userName + "'")
                .add("userFirst='" + userFirst + "'")
                .add("userLast='" + userLast + "'")
                .add("authorities=" + authorities)
                .add("email='" + email + "'")
                .add("district=" + district)
                .add("apiError=" + apiError)
                .toString();
    }

    public Long getId() {
        return id;
    }

    public UserPermission getPermission() {
        return permission;
    }

    public String getUserName() {
        return userName;
    }

    public String getUserFirst() {
        return userFirst;
    }

    public String getUserLast() {
        return userLast;
    }

    public String getPassword() {
        return password;
    }

    public Set<UserRole> getAuthorities() {
        return authorities;
    }

    public String getEmail() {
        return email;
    }

    public List<District> getDistrict() {
        return district;
    }

    public ApiError getApiError() {
        return apiError;
    }

    @JsonProperty
    public void setId(final Long id) {
        this.id = id;
    }

    @JsonProperty
    public void setPermission(final UserPermission permission) {
        this.permission = permission;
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

    /**
     * Annotated like the field, so incoming JSON cannot set a password through this setter.
     */
    @JsonIgnore
    public void setPassword(final String password) {
        this.password = password;
    }

    /**
     * Unannotated, unlike the setters around it; see the note on the authorities field.
     */
    public void setAuthorities(final Set<UserRole> authorities) {
        this.authorities = authorities;
    }

    @JsonProperty
    public void setEmail(final String email) {
        this.email = email;
    }

    @JsonProperty
    public void setDistrict(final List<District> district) {
        this.district = district;
    }

    @JsonProperty
    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }
}
