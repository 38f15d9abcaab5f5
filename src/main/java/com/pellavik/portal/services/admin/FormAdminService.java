/*
 * Declares read access to stored form submissions for administrative use. There is one no-argument
 * method per form type, thirteen in all, and each returns that type's submissions as a list. The
 * interface holds no state and sets no call order. What a list contains, its order and whether it
 * may be empty are left to the implementing class.
 */
package com.pellavik.portal.services.admin;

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

import java.util.List;

public interface FormAdminService {
    List<BackPay> getBackPaySubmissions();

    List<Bonus> getBonusSubmissions();

    List<Hotel> getHotelSubmissions();

    List<Mileage> getMileageSubmissions();

    List<NewHire> getNewHireSubmissions();

    List<NonMnMileage> getNonMnMileageSubmissions();

    List<PerDiem> getPerDiemSubmissions();

    List<Pto> getPtoSubmissions();

    List<TargetOrder> getTargetOrderSubmissions();

    List<Termination> getTerminationSubmissions();

    List<TimeAdjustment> getTimeAdjustmentSubmissions();

    List<Uniform> getUniformSubmissions();

    List<WorkTicket> getWorkTicketSubmissions();
}
