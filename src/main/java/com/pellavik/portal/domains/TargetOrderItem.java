/*
 * JPA entity pairing an item name with a quantity. Ids come from target_order_item_seq, one value
 * per insert. Both fields are boxed types, so either may be stored as null.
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
public class TargetOrderItem {
    @Id
    @GeneratedValue(strategy = GenerationType.SEQUENCE, generator = "targetOrderItem_id_seq")
    @SequenceGenerator(name = "targetOrderItem_id_seq", sequenceName = "target_order_item_seq", allocationSize = 1)
    private Long id;
    private String name;
    private Integer quantity;
}
