/*
 * Declares creating one target item and listing all target items.
 */
package com.pellavik.portal.services;

import com.pellavik.portal.domains.TargetItem;

import java.util.List;

public interface TargetItemService {
    TargetItem targetItemCreation(TargetItem targetItem);

    List<TargetItem> getTargetItems();
}
