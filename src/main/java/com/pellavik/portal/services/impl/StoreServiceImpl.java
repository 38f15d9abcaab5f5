/*
 * A thin service that passes store lookups, district filtering and saves straight to
 * StoreRepository.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.District;
import com.pellavik.portal.domains.Store;
import com.pellavik.portal.repositories.StoreRepository;
import com.pellavik.portal.services.StoreService;

import org.springframework.stereotype.Service;

@Service
public class StoreServiceImpl implements StoreService {
  private final StoreRepository storeRepository;

  public StoreServiceImpl(StoreRepository storeRepository) {
    this.storeRepository = storeRepository;
  }

  @Override
  public Iterable<Store> getStores() {
    return storeRepository.findAll();
  }

  @Override
  public Store getStoreById(Long id) {
    // Returns null, not an exception, when no store has the given id.
    return storeRepository.findById(id).orElse(null);
  }

  @Override
  public Iterable<Store> getStoresByDistrict(District district) {
    return storeRepository.findStoresByDistrict(district);
  }

  /**
   * Creation and update both call the same save, so whether a row is inserted or replaced is left
   * to the repository.
   */
  @Override
  public Store createDistrictStore(Store store) {
    return storeRepository.save(store);
  }

  @Override
  public Store updateStore(Store store) {
    return storeRepository.save(store);
  }
}
