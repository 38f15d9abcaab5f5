/*
 * Creates target items and lists every stored one, delegating both to TargetItemRepository with no
 * checks of its own.
 */
package com.pellavik.portal.services.impl;

import com.pellavik.portal.domains.TargetItem;
import com.pellavik.portal.repositories.TargetItemRepository;
import com.pellavik.portal.services.TargetItemService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

@Service
public class TargetItemServiceImpl implements TargetItemService {
  private final TargetItemRepository targetItemRepository;

  public TargetItemServiceImpl(TargetItemRepository targetItemRepository) {
    this.targetItemRepository = targetItemRepository;
  }

  @Override
  public TargetItem targetItemCreation(TargetItem targetItem) {
    return targetItemRepository.save(targetItem);
  }

  @Override
  public List<TargetItem> getTargetItems() {
    List<TargetItem> targetItems = new ArrayList<>();
    // Copies the repository's Iterable into an ArrayList so callers get a List they can index or
    // size. No stored items yields an empty list.
    targetItemRepository.findAll().iterator().forEachRemaining(targetItems::add);
    return targetItems;
  }
}
