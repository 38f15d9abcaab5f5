/*
 * Spring Data CRUD store for stores, plus a query derived from the district property that returns
 * every store linked to the given District.
 */
package com.pellavik.portal.repositories;

import com.pellavik.portal.domains.District;
import com.pellavik.portal.domains.Store;

import org.springframework.data.repository.CrudRepository;

public interface StoreRepository extends CrudRepository<Store, Long> {
    Iterable<Store> findStoresByDistrict(District district);
}
