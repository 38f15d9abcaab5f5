/*
 * Pairs an uploaded file with the NewHire record it belongs to. The wrapper is built only through
 * its two-argument constructor, and equals, hashCode and toString all use both fields.
 */
package com.pellavik.portal.domains.VO;

import com.pellavik.portal.domains.NewHire;

import java.util.Objects;

import org.springframework.web.multipart.MultipartFile;

/*
* Java Wrapper Class for holding and sending the NewHire from the UI and the MultipartFile id picture when creating a new hire
* */
public class NewHireWrapper {
    private MultipartFile idBadge;
    private NewHire newHireInfo;

    public NewHireWrapper(MultipartFile idBadge, NewHire newHireInfo) {
        this.idBadge = idBadge;
        this.newHireInfo = newHireInfo;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        NewHireWrapper that = (NewHireWrapper) o;
        // Objects.equals compares nulls safely, so two wrappers with null idBadge and equal
        // newHireInfo count as equal.
        return Objects.equals(idBadge, that.idBadge) && Objects.equals(newHireInfo, that.newHireInfo);
    }

    @Override
    public int hashCode() {
        // Hashes the same two fields that equals compares, so equal wrappers always give equal
        // hash codes.
        return Objects.hash(idBadge, newHireInfo);
    }

    @Override
    public String toString() {
        return "NewHireWrapper{" +
                "idBadge=" + idBadge +
                ", newHireInfo=" + newHireInfo +
                '}';
    }

    public void setIdBadge(final MultipartFile idBadge) {
        this.idBadge = idBadge;
    }

    public void setNewHireInfo(final NewHire newHireInfo) {
        this.newHireInfo = newHireInfo;
    }

    public NewHire getNewHireInfo() { return newHireInfo; }
}
