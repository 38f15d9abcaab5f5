/*
 * Groups the submitted records of thirteen form types into one object, one list per type, so an
 * admin view can get all of them in a single response. Lombok's @Data, @AllArgsConstructor and
 * @NoArgsConstructor generate the constructors and the equals, hashCode and toString methods over
 * all thirteen fields. The getters and setters written out below have the same signatures @Data
 * would create. Lombok does not generate a method that already exists, so the written versions are
 * the ones in use.
 */
package com.pellavik.portal.domains.VO;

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

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/*
* Java Object holding the lists of each submitted form type for the admin view
* Lombok annotations
* */
@Data
@AllArgsConstructor
@NoArgsConstructor
public class FormAdminResponseVO {
    /**
     * Field order sets the parameter order of the generated all-arguments constructor, from
     * backPayList first to workTicketList last. Reordering or adding a field changes that
     * constructor's signature, and every caller that passes lists by position must change with it.
     */
    private List<BackPay> backPayList;
    private List<Bonus> bonusList;
    private List<Hotel> hotelList;
    private List<Mileage> mileageList;
    private List<NewHire> newHireList;
    private List<NonMnMileage> nonMnMileageList;
    private List<PerDiem> perDiemList;
    private List<Pto> ptoList;
    private List<TargetOrder> targetOrderList;
    private List<Termination> terminationList;
    private List<TimeAdjustment> timeAdjustmentList;
    private List<Uniform> uniformList;
    private List<WorkTicket> workTicketList;

    /**
     * Each getter returns the stored list itself, not a copy, so a caller that changes the list
     * also changes this object's contents; a list that was never set comes back as null.
     */
    public List<BackPay> getBackPayList() {
        return backPayList;
    }

    public List<Bonus> getBonusList() {
        return bonusList;
    }

    public List<Hotel> getHotelList() {
        return hotelList;
    }

    public List<Mileage> getMileageList() {
        return mileageList;
    }

    public List<NewHire> getNewHireList() {
        return newHireList;
    }

    public List<NonMnMileage> getNonMnMileageList() {
        return nonMnMileageList;
    }

    public List<PerDiem> getPerDiemList() {
        return perDiemList;
    }

    public List<Pto> getPtoList() {
        return ptoList;
    }

    public List<TargetOrder> getTargetOrderList() {
        return targetOrderList;
    }

    public List<Termination> getTerminationList() {
        return terminationList;
    }

    public List<TimeAdjustment> getTimeAdjustmentList() {
        return timeAdjustmentList;
    }

    public List<Uniform> getUniformList() {
        return uniformList;
    }

    public List<WorkTicket> getWorkTicketList() {
        return workTicketList;
    }

    /**
     * Each setter stores the given reference as it is, with no copy and no null check; the same
     * holds for every setter below.
     */
    public void setBackPayList(final List<BackPay> backPayList) {
        this.backPayList = backPayList;
    }

    public void setBonusList(final List<Bonus> bonusList) {
        this.bonusList = bonusList;
    }

    public void setHotelList(final List<Hotel> hotelList) {
        this.hotelList = hotelList;
    }

    public void setMileageList(final List<Mileage> mileageList) {
        this.mileageList = mileageList;
    }

    public void setNewHireList(final List<NewHire> newHireList) {
        this.newHireList = newHireList;
    }

    public void setNonMnMileageList(final List<NonMnMileage> nonMnMileageList) {
        this.nonMnMileageList = nonMnMileageList;
    }

    public void setPerDiemList(final List<PerDiem> perDiemList) {
        this.perDiemList = perDiemList;
    }

    public void setPtoList(final List<Pto> ptoList) {
        this.ptoList = ptoList;
    }

    public void setTargetOrderList(final List<TargetOrder> targetOrderList) {
        this.targetOrderList = targetOrderList;
    }

    public void setTerminationList(final List<Termination> terminationList) {
        this.terminationList = terminationList;
    }

    public void setTimeAdjustmentList(final List<TimeAdjustment> timeAdjustmentList) {
        this.timeAdjustmentList = timeAdjustmentList;
    }

    public void setUniformList(final List<Uniform> uniformList) {
        this.uniformList = uniformList;
    }

    public void setWorkTicketList(final List<WorkTicket> workTicketList) {
        this.workTicketList = workTicketList;
    }
}
