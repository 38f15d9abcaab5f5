/*
 * Declares store lookups (all, by id, by district) plus creating and updating a store, both of
 * which return a Store.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.District;
import com.pellavik.portal.domains.Store;

public interface StoreService {
    Iterable<Store> getStores();

    Store getStoreById(Long id);

    Iterable<Store> getStoresByDistrict(District district);

    Store createDistrictStore(Store store);

    Store updateStore(Store store);
}
