/*
 * JPA entity holding a postal address; its id comes from the database sequence address_seq, and
 * allocationSize 1 fetches one sequence value per insert. Zip is text, so leading zeros are kept.
 */
package com.pellavik.portal.domains;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;
import jakarta.persistence.SequenceGenerator;

import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;

@Getter
@Setter
@NoArgsConstructor
@Entity
public class Address {
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "address_id_seq")
    @SequenceGenerator(name = "address_id_seq", sequenceName = "address_seq", allocationSize = 1)
    private Long id;
    private String address1;
    private String address2;
    private String city;
    private String state;
    private String zip;
}
