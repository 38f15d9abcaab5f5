/*
 * Gives admin views read access to every kind of submitted form by pulling all stored rows from
 * one repository per form type. Spring builds the service through its constructor, passing in
 * thirteen repositories that are kept in final fields. Each getter follows the same two steps: it
 * calls findAll on its repository, then copies every element into a new ArrayList so callers get a
 * List. Calls share no state, and nothing here filters, sorts or pages, so each call reads the
 * whole table again.
 */
package com.pellavik.portal.services.impl.admin;

import com.pellavik.portal.domains.BackPay;
import com.pellavik.portal.domains.Bonus;
import com.pellavik.portal.domains.Hotel;
import com.pellavik.portal.domains.Mileage;
import com.pellavik.portal.domains.NewHire;
import com.pellavik.portal.domains.NonMnMileage;
import com.pellavik.portal.domains.PerDiem;
import com.pellavik.portal.domains.Pto;
import com.pellavik.portal.domains.TargetOrder;
import com.pellavik.portal.domains.Termination;
import com.pellavik.portal.domains.TimeAdjustment;
import com.pellavik.portal.domains.Uniform;
import com.pellavik.portal.domains.WorkTicket;
import com.pellavik.portal.repositories.BackpayRepository;
import com.pellavik.portal.repositories.BonusRepository;
import com.pellavik.portal.repositories.HotelRepository;
import com.pellavik.portal.repositories.MileageRepository;
import com.pellavik.portal.repositories.NewHireRepository;
import com.pellavik.portal.repositories.NonMnMileageRepository;
import com.pellavik.portal.repositories.PerDiemRepository;
import com.pellavik.portal.repositories.PtoRepository;
import com.pellavik.portal.repositories.TargetOrderRepository;
import com.pellavik.portal.repositories.TerminationRepository;
import com.pellavik.portal.repositories.TimeAdjustmentRepository;
import com.pellavik.portal.repositories.UniformRepository;
import com.pellavik.portal.repositories.WorkTicketRepository;
import com.pellavik.portal.services.admin.FormAdminService;

import java.util.ArrayList;
import java.util.List;

import org.springframework.stereotype.Service;

/**
 * Registers the class as a Spring bean so it can be injected wherever FormAdminService is
 * requested; because there is a single constructor, Spring resolves each parameter from its
 * context.
 */
@Service
public class FormAdminServiceImpl implements FormAdminService {

    /**
     * Each repository field is final and assigned only in the constructor, so the service keeps no
     * changeable state of its own.
     */
    private final BackpayRepository backpayRepository;
    private final BonusRepository bonusRepository;
    private final HotelRepository hotelRepository;
    private final MileageRepository mileageRepository;
    private final NewHireRepository newHireRepository;
    private final NonMnMileageRepository nonMnMileageRepository;
    private final PerDiemRepository perDiemRepository;
    private final PtoRepository ptoRepository;
    private final TargetOrderRepository targetOrderRepository;
    private final TerminationRepository terminationRepository;
    private final TimeAdjustmentRepository timeAdjustmentRepository;
    private final UniformRepository uniformRepository;
    private final WorkTicketRepository workTicketRepository;

    /**
     * All thirteen repositories are stored exactly as passed, with no null check, so a missing one
     * shows up only as a NullPointerException when its getter calls findAll.
     */
    public FormAdminServiceImpl(BackpayRepository backpayRepository, BonusRepository bonusRepository,
                                HotelRepository hotelRepository, MileageRepository mileageRepository,
                                NewHireRepository newHireRepository, NonMnMileageRepository nonMnMileageRepository,
                                PerDiemRepository perDiemRepository, PtoRepository ptoRepository,
                                TargetOrderRepository targetOrderRepository,
                                TerminationRepository terminationRepository,
                                TimeAdjustmentRepository timeAdjustmentRepository, UniformRepository uniformRepository,
                                WorkTicketRepository workTicketRepository) {
        this.backpayRepository = backpayRepository;
        this.bonusRepository = bonusRepository;
        this.hotelRepository = hotelRepository;
        this.mileageRepository = mileageRepository;
        this.newHireRepository = newHireRepository;
        this.nonMnMileageRepository = nonMnMileageRepository;
        this.perDiemRepository = perDiemRepository;
        this.ptoRepository = ptoRepository;
        this.targetOrderRepository = targetOrderRepository;
        this.terminationRepository = terminationRepository;
        this.timeAdjustmentRepository = timeAdjustmentRepository;
        this.uniformRepository = uniformRepository;
        this.workTicketRepository = workTicketRepository;
    }

    @Override
    public List<BackPay> getBackPaySubmissions() {
        // A new list is built on every call, so callers can add or remove elements without
        // affecting the repository or other callers; an empty table gives an empty list, never
        // null.
        List<BackPay> backPays = new ArrayList<>();
        // forEach keeps the order in which findAll yields rows, so two stored back-pay rows end up
        // as exactly those two entities in that order.
        backpayRepository.findAll().forEach(backPays::add);
        return backPays;
    }

    @Override
    public List<Bonus> getBonusSubmissions() {
        List<Bonus> bonuses = new ArrayList<>();
        bonusRepository.findAll().forEach(bonuses::add);
        return bonuses;
    }

    @Override
    public List<Hotel> getHotelSubmissions() {
        List<Hotel> hotels = new ArrayList<>();
        // Same copy pattern as the back-pay getter, applied to hotel submissions.
        hotelRepository.findAll().forEach(hotels::add);
        return hotels;
    }

    @Override
    public List<Mileage> getMileageSubmissions() {
        List<Mileage> mileages = new ArrayList<>();
        mileageRepository.findAll().forEach(mileages::add);
        return mileages;
    }

    @Override
    public List<NewHire> getNewHireSubmissions() {
        List<NewHire> newHires = new ArrayList<>();
        newHireRepository.findAll().forEach(newHires::add);
        return newHires;
    }

    @Override
    public List<NonMnMileage> getNonMnMileageSubmissions() {
        List<NonMnMileage> nonMnMileages = new ArrayList<>();
        // Reads only the NonMnMileage repository, so these rows are kept apart from the mileage
        // list above, which comes from its own repository.
        nonMnMileageRepository.findAll().forEach(nonMnMileages::add);
        return nonMnMileages;
    }

    @Override
    public List<PerDiem> getPerDiemSubmissions() {
        List<PerDiem> perDiems = new ArrayList<>();
        perDiemRepository.findAll().forEach(perDiems::add);
        return perDiems;
    }

    @Override
    public List<Pto> getPtoSubmissions() {
        List<Pto> ptos = new ArrayList<>();
        // Nothing is cached: a PTO row saved between two calls appears in the second list but not
        // in the first.
        ptoRepository.findAll().forEach(ptos::add);
        return ptos;
    }

    @Override
    public List<TargetOrder> getTargetOrderSubmissions() {
        List<TargetOrder> targetOrders = new ArrayList<>();
        targetOrderRepository.findAll().forEach(targetOrders::add);
        return targetOrders;
    }

    @Override
    public List<Termination> getTerminationSubmissions() {
        List<Termination> terminations = new ArrayList<>();
        // The list is fully built before it is returned, so callers never iterate over the
        // repository's result directly.
        terminationRepository.findAll().forEach(terminations::add);
        return terminations;
    }

    @Override
    public List<TimeAdjustment> getTimeAdjustmentSubmissions() {
        List<TimeAdjustment> timeAdjustments = new ArrayList<>();
        timeAdjustmentRepository.findAll().forEach(timeAdjustments::add);
        return timeAdjustments;
    }

    @Override
    public List<Uniform> getUniformSubmissions() {
        List<Uniform> uniforms = new ArrayList<>();
        // Same copy pattern as the other getters; only the repository and the element type differ.
        uniformRepository.findAll().forEach(uniforms::add);
        return uniforms;
    }

    @Override
    public List<WorkTicket> getWorkTicketSubmissions() {
        List<WorkTicket> workTickets = new ArrayList<>();
        // Copying into an ArrayList gives callers size and indexed access directly, which the
        // findAll result is not guaranteed to offer.
        workTicketRepository.findAll().forEach(workTickets::add);
        return workTickets;
    }

}
