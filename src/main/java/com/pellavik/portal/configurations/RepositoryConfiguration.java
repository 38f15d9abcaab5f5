/*
 * Turns on auto-configuration and annotation-driven transactions. Entity scanning is pointed at
 * the domains package, so JPA entities must live there to be registered.
 */
package com.pellavik.portal.configurations;

import org.springframework.boot.autoconfigure.EnableAutoConfiguration;
import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.transaction.annotation.EnableTransactionManagement;

@Configuration
@EnableAutoConfiguration
@EntityScan(basePackages = {"com.pellavik.portal.domains"})
@EnableTransactionManagement
public class RepositoryConfiguration
{
}
