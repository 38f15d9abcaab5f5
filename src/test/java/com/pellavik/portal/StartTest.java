/*
 * Checks that startup leaves the Admin and DM roles and an admin user in place. It also checks
 * that running the startup CommandLineRunner a second time adds no roles and no users.
 */
package com.pellavik.portal;

import com.pellavik.portal.repositories.PortalUserRepository;
import com.pellavik.portal.repositories.UserRoleRepository;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.CommandLineRunner;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

class StartTest extends PortalTestBase {
    @Autowired
    UserRoleRepository userRoleRepository;
    @Autowired
    PortalUserRepository portalUserRepository;
    @Autowired
    CommandLineRunner startUpRunner;

    @Test
    void startCreatesRolesAndAdminOnce() throws Exception {
        assertTrue(userRoleRepository.findByAuthority("Admin").isPresent());
        assertTrue(userRoleRepository.findByAuthority("DM").isPresent());
        assertTrue(portalUserRepository.findPortalUserByUserName("admin").isPresent());
        // Counts are taken after the first start so the rerun can be compared against them.
        long roles = userRoleRepository.count();
        long users = portalUserRepository.count();

        // Running it again must find the existing rows and create nothing new.
        startUpRunner.run();

        assertEquals(roles, userRoleRepository.count());
        assertEquals(users, portalUserRepository.count());
    }
}
