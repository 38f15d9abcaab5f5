/*
 * Sets up Spring Security for a stateless, token-based API. Log-ins go through the authentication
 * manager, which loads users from the UserDetailsService and checks passwords against BCrypt
 * hashes; TokenServiceImpl turns the resulting Authentication into a token. Each later request
 * sends that token as a bearer token. The resource-server filter verifies it with the HMAC
 * decoder, maps its roles claim to authorities, and then the URL rules grant or refuse access. No
 * HTTP session is kept, so every request is judged on its own token.
 */
package com.pellavik.portal.configurations;

import java.nio.charset.StandardCharsets;

import javax.crypto.spec.SecretKeySpec;

import org.springframework.beans.factory.annotation.Value;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;
import org.springframework.security.authentication.AuthenticationManager;
import org.springframework.security.authentication.ProviderManager;
import org.springframework.security.authentication.dao.DaoAuthenticationProvider;
import org.springframework.security.config.Customizer;
import org.springframework.security.config.annotation.web.builders.HttpSecurity;
import org.springframework.security.config.http.SessionCreationPolicy;
import org.springframework.security.core.userdetails.UserDetailsService;
import org.springframework.security.crypto.bcrypt.BCryptPasswordEncoder;
import org.springframework.security.crypto.password.PasswordEncoder;
import org.springframework.security.oauth2.jwt.JwtDecoder;
import org.springframework.security.oauth2.jwt.NimbusJwtDecoder;
import org.springframework.security.oauth2.server.resource.authentication.JwtAuthenticationConverter;
import org.springframework.security.oauth2.server.resource.authentication.JwtGrantedAuthoritiesConverter;
import org.springframework.security.web.SecurityFilterChain;

@Configuration
public class SecurityConfiguration {
    /**
     * HMAC key text whose UTF-8 bytes must equal the bytes TokenServiceImpl signs with, or every
     * issued token fails verification.
     */
    private final String signSecret;

    public SecurityConfiguration(@Value("${cbm.signSecret}") String signSecret) {
        this.signSecret = signSecret;
    }

    @Bean
    public PasswordEncoder passwordEncoder() {
        return new BCryptPasswordEncoder();
    }

    // PortalUserServiceImpl is the UserDetailsService
    @Bean
    public AuthenticationManager authManager(UserDetailsService userDetailsService) {
        DaoAuthenticationProvider daoProvider = new DaoAuthenticationProvider();
        daoProvider.setUserDetailsService(userDetailsService);
        // Inside a @Configuration class this call returns the container's passwordEncoder bean
        // rather than a second encoder, so stored hashes and log-in checks share one BCrypt setup.
        daoProvider.setPasswordEncoder(passwordEncoder());
        return new ProviderManager(daoProvider);
    }

    @Bean
    public SecurityFilterChain filterChain(HttpSecurity http) throws Exception {
        return http
                .csrf(csrf -> csrf.disable())
                .cors(Customizer.withDefaults())
                .authorizeHttpRequests(auth -> {
                    // Rules are tried in order and the first match wins, so these open paths must
                    // come before anyRequest; the auth paths stay open because callers have no
                    // token yet.
                    auth.requestMatchers("/api/v1/auth/**", "/error").permitAll();
                    // Exact string match on the token's authorities: a roles claim of "Admin User"
                    // passes, while "ROLE_Admin" would not.
                    auth.requestMatchers("/api/v1/admin/**").hasAuthority("Admin");
                    auth.anyRequest().authenticated();
                })
                .oauth2ResourceServer(oauth -> oauth.jwt(jwt -> jwt.jwtAuthenticationConverter(jwtAuthenticationConverter())))
                .sessionManagement(session -> session.sessionCreationPolicy(SessionCreationPolicy.STATELESS))
                .build();
    }

    @Bean
    public JwtDecoder jwtDecoder() {
        // HmacSHA256 pairs with the HS256 header that TokenServiceImpl writes.
        return NimbusJwtDecoder.withSecretKey(new SecretKeySpec(signSecret.getBytes(StandardCharsets.UTF_8), "HmacSHA256")).build();
    }

    // the token's "roles" claim holds the user's authorities, as TokenServiceImpl writes them
    private JwtAuthenticationConverter jwtAuthenticationConverter() {
        JwtGrantedAuthoritiesConverter authoritiesConverter = new JwtGrantedAuthoritiesConverter();
        // The claim is one space-separated string, which this converter splits, so "Admin User"
        // yields the authorities Admin and User.
        authoritiesConverter.setAuthoritiesClaimName("roles");
        // Without this the default "SCOPE_" prefix would turn "Admin" into "SCOPE_Admin" and the
        // admin rule would never match.
        authoritiesConverter.setAuthorityPrefix("");
        JwtAuthenticationConverter converter = new JwtAuthenticationConverter();
        converter.setJwtGrantedAuthoritiesConverter(authoritiesConverter);
        return converter;
    }
}
