/*
 * Store endpoints under /api/stores/v1 list all stores, create and update one, and collect the
 * stores of several districts into a single sorted list. Each handler leaves storage to
 * StoreService and only chooses the HTTP status from the result.
 */
package com.pellavik.portal.controllers;

import com.pellavik.portal.domains.District;
import com.pellavik.portal.domains.Store;
import com.pellavik.portal.services.StoreService;

import jakarta.servlet.http.HttpServletResponse;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.client.HttpClientErrorException;

@RestController
@RequestMapping("/api/stores/v1")
public class StoreController {
    private final Logger log = LoggerFactory.getLogger(StoreController.class);

    private final StoreService storeService;

    public StoreController(StoreService storeService) {
        this.storeService = storeService;
    }

    @GetMapping("/getStores")
    public ResponseEntity<List<Store>> getStores(){
        List<Store> stores = new ArrayList<>();
        // The Iterable from the service is drained into a list so its emptiness can be tested. No
        // stores gives 404 with an empty list as the body, not a missing body.
        storeService.getStores().iterator().forEachRemaining(stores::add);
        if(stores.isEmpty()) {
            return ResponseEntity.status(HttpStatus.NOT_FOUND).body(stores);
        } else {
            return ResponseEntity.ok().body(stores);
        }
    }

    @PostMapping("/createStore")
    public ResponseEntity<Store> createStore(@RequestBody Store store, HttpServletResponse response){
        // The store is passed to createDistrictStore, and whatever it returns is sent back with
        // 200.
        Store savedStore = storeService.createDistrictStore(store);

        return ResponseEntity.ok().body(savedStore);
    }


    /**
     * Will return a list of stores for the districts selected, sorted by banner and store number.
     * @param districtList
     * @return stores
     */
    @PostMapping("/getDistrictStores")
    public ResponseEntity<List<Store>> getStoresByDistrict(@RequestBody List<District> districtList){
        // Results from each district are appended in the order the districts arrive, and
        // duplicates are not removed.
        List<Store> stores = new ArrayList<>();
        try {
            for(District district : districtList) {
                storeService.getStoresByDistrict(district).iterator().forEachRemaining(stores::add);
            }
            if(!stores.isEmpty()) {
                // Sorts by banner, then by store number. Comparator.comparing throws
                // NullPointerException when it compares a null banner or store number, and the
                // catch turns that into 500 with an empty list.
                stores.sort(Comparator.comparing(Store::getBanner).thenComparing(Store::getStoreNum));
                return ResponseEntity.ok().body(stores);
            } else {
                // An empty district list, or districts with no stores, gives 404 with no body.
                return ResponseEntity.notFound().build();
            }
        } catch (NullPointerException | HttpClientErrorException.BadRequest exc) {
            log.info(exc.getMessage());
            return ResponseEntity.internalServerError().body(new ArrayList<>());
        }
    }

    @PutMapping("/updateStore")
    ResponseEntity<Store> updateStore(@RequestBody Store store){
        return ResponseEntity.ok().body(storeService.updateStore(store));
    }
}
