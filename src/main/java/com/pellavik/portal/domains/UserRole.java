/*
 * Stores a named authority string as a database row and hands it to Spring Security as a
 * GrantedAuthority through getAuthority. The separate role field is persisted but is never set by
 * either constructor.
 */
package com.pellavik.portal.domains;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SequenceGenerator;

import org.springframework.security.core.GrantedAuthority;

@Entity
public class UserRole implements GrantedAuthority {

    /**
     * Ids are drawn one at a time from user_role_seq.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "userRole_id_seq")
    @SequenceGenerator(name = "userRole_id_seq", sequenceName = "user_role_seq", allocationSize = 1)
    private Long id;

    private String role;

    private String authority;

    public UserRole() {}

    /**
     * Sets the id directly, so the instance can stand for an existing row; role stays null.
     */
    public UserRole(Long id, String authority) {

        this.authority = authority;
        this.id = id;

    }

    public UserRole(String authority) {

        this.authority = authority;

    }

    @Override
    public String getAuthority() {
        return this.authority;
    }

    public void setId(final Long id) {
        this.id = id;
    }

    public void setRole(final String role) {
        this.role = role;
    }

    public void setAuthority(final String authority) {
        this.authority = authority;
    }

    public Long getId() {
        return id;
    }

    public String getRole() {
        return role;
    }

}
