/*
 * Starts the Spring Boot application and, at startup, seeds an Admin role, a DM role and one admin
 * user. The user's password is the cbm.adminPassword property passed through the PasswordEncoder
 * bean. The runner returns early when a role with the Admin authority already exists, so the
 * seeding happens on the first start against an empty role table and is skipped after that.
 */
package com.pellavik.portal;

import com.pellavik.portal.configurations.CustomProperties;
import com.pellavik.portal.domains.PortalUser;
import com.pellavik.portal.domains.UserPermission;
import com.pellavik.portal.domains.UserRole;
import com.pellavik.portal.repositories.PortalUserRepository;
import com.pellavik.portal.repositories.UserRoleRepository;

import java.util.HashSet;
import java.util.Set;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.CommandLineRunner;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.AutoConfiguration;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.context.properties.EnableConfigurationProperties;
import org.springframework.context.annotation.Bean;
import org.springframework.security.crypto.password.PasswordEncoder;

@AutoConfiguration
@EnableConfigurationProperties(CustomProperties.class)
@SpringBootApplication
public class PellaVikApplication
{
    
    public static void main( String[] args )
    {
        SpringApplication.run(PellaVikApplication.class, args);
    }
    
    @Bean
    CommandLineRunner run(
            UserRoleRepository userRoleRepository,
            PortalUserRepository portalUserRepository,
            PasswordEncoder passwordEncoder,
            @Value("${cbm.adminPassword}") String adminPassword
    )
    {
        return args -> {
            // Only the Admin role is looked up; if it exists, nothing is saved, and the DM role
            // and the admin user are not checked separately.
            if( userRoleRepository.findByAuthority(UserPermission.Admin.name()).isPresent() ) return;
            // The entity returned by save is kept so that the user built below references the
            // persisted role.
            UserRole adminRole = userRoleRepository.save(new UserRole(UserPermission.Admin.name()));
            userRoleRepository.save(new UserRole(UserPermission.DM.name()));
    
            Set<UserRole> roles = new HashSet<>();
            roles.add(adminRole);
    
            // The raw property value is encoded before it is put on the user, so only the encoded
            // form is stored.
            PortalUser admin = new PortalUser(23L, "admin", passwordEncoder.encode(adminPassword), roles);
    
            portalUserRepository.save(admin);
        };
    }
}
