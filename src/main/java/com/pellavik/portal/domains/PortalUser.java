/*
 * A JPA entity for a portal login account that Spring Security uses directly as its UserDetails.
 * The login name maps to userName, roles come from an eagerly loaded role set, and the account is
 * never reported as expired, locked or disabled. The password can be set from JSON but is never
 * serialized, and it is masked in the text form. The entity also owns the user's target orders and
 * work tickets with full cascade, and those lists are hidden from JSON.
 */
package com.pellavik.portal.domains;

import com.pellavik.portal.domains.VO.ApiError;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonProperty;

import jakarta.persistence.Column;
import jakarta.persistence.Entity;
import jakarta.persistence.FetchType;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.ManyToMany;
import jakarta.persistence.OneToMany;
import jakarta.persistence.SequenceGenerator;
import jakarta.persistence.Transient;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.StringJoiner;

import lombok.Getter;
import lombok.Setter;

import org.hibernate.annotations.Cascade;
import org.hibernate.annotations.CascadeType;
import org.springframework.security.core.userdetails.UserDetails;

@Getter
@Setter
@Entity
public class PortalUser implements UserDetails {

   /**
    * A class for storing user information. Used for accessing the portal.
    * <User id, user permission, username, password>
    */
   @Id
   @GeneratedValue(strategy = GenerationType.SEQUENCE,
                   generator = "portalUser_id_seq")
   @SequenceGenerator(name = "portalUser_id_seq", sequenceName = "portal_user_seq", allocationSize = 1)
   private Long id;
   /**
    * An enum, so equals compares it with == rather than Objects.equals.
    */
   @JsonProperty
   private UserPermission permission;
   /**
    * The unique constraint stops two rows sharing a login name, and getUsername returns this value
    * to Spring Security.
    */
   @JsonProperty
   @Column(unique = true)
   private String userName;
   @JsonProperty
   private String userFirst;
   @JsonProperty
   private String userLast;
   /**
    * Incoming JSON may set the password, but it is never written back out.
    */
   @JsonProperty(access = JsonProperty.Access.WRITE_ONLY)
   private String password;
   /**
    * EAGER loading brings the roles in with the user, so getAuthorities works after the
    * persistence session has closed.
    */
   @ManyToMany(fetch = FetchType.EAGER)
   private Set<UserRole> authorities;
   @JsonProperty
   private String email;
   // Target orders belonging to this user
   @JsonIgnore
   @OneToMany
   @Cascade(CascadeType.ALL)
   private List<TargetOrder> targetOrder;
   // All work tickets that this user took part in
   @JsonIgnore
   @OneToMany
   @Cascade(CascadeType.ALL)
   private List<WorkTicket> workTickets;
   @JsonProperty
   @ManyToMany
   private List<District> district;
   @JsonProperty
   @Transient
   private ApiError apiError;

   /**
    * Only this constructor creates an empty role set. The constructors at 301 and 317 leave
    * authorities null, so getAuthorities then returns null.
    */
   public PortalUser() {
      authorities = new HashSet<UserRole>();
   }

   public PortalUser(final String userName,
                     final String password) {
      this.userName = userName;
      this.password = password;
   }

   public PortalUser(final Long id,
                     final String userName,
                     final String password,
                     final Set<UserRole> authorities) {
      this.id = id;
      this.userName = userName;
      this.password = password;
      this.authorities = authorities;
   }

   public PortalUser(final UserPermission permission,
                     final String userName,
                     final String userFirst,
                     final String userLast,
                     final String password,
                     final String email,
                     final List<District> district,
                     final ApiError apiError) {
      this.permission = permission;
      this.userName = userName;
      this.userFirst = userFirst;
      this.userLast = userLast;
      this.password = password;
      this.email = email;
      this.district = district;
      this.apiError = apiError;
   }

   /**
    * The password is stored exactly as passed in; nothing here encodes it.
    */
   public PortalUser(final String username, final String encodedPassword,
                     final Set<UserRole> authorities) {
      this.userName = username;
      this.password = encodedPassword;
      this.authorities = authorities;
   }

   @Override
   public boolean equals(Object o) {
      if (this == o) {
         return true;
      }
      if (o != null && getClass() == o.getClass()) {
         PortalUser that = (PortalUser) o;
         // Names, email, roles, orders and tickets are ignored, so two users that differ only in
         // email compare equal and hash alike.
         return Objects.equals(id, that.id) && permission == that.permission
                 && Objects.equals(userName, that.userName) && Objects.equals(password, that.password)
                 && Objects.equals(district, that.district) && Objects.equals(apiError, that.apiError);
      }
      return false;
   }

   @Override
   public int hashCode() {
      return Objects.hash(id, permission, userName, password, district, apiError);
   }

   @Override
   public String toString() {
      // The password is replaced by the fixed text [PROTECTED], so logging a user does not expose
      // it.
      return new StringJoiner(", ", PortalUser.class.getSimpleName() + "[", "]").add("id=" + id)
              .add("permission=" + permission).add("userName='" + userName + "'").add("userFirst='" + userFirst + "'")
              .add("userLast='" + userLast + "'").add("password=[PROTECTED]").add("email='" + email + "'")
              .add("district=" + district).add("apiError=" + apiError).toString();
   }

   /**
    * Lombok skips its own getter because this method exists. It returns the stored set itself, so
    * changes to that set change the user's roles.
    */
   @Override
   public Set<UserRole> getAuthorities() {
      return authorities;
   }

   @Override
   public String getUsername() {
      return userName;
   }

   /**
    * This method and the three below it always return true, so account state never blocks a login.
    */
   @Override
   public boolean isAccountNonExpired() {
      return true;
   }

   @Override
   public boolean isAccountNonLocked() {
      return true;
   }

   @Override
   public boolean isCredentialsNonExpired() {
      return true;
   }

   @Override
   public boolean isEnabled() {
      return true;
   }
}
