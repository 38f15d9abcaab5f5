/*
 * A plain holder, not a persistent entity, for two JDBC Blob signatures: one for the employee and
 * one named dm. Both start null. The one-argument constructor sets only dmSig, and the setters can
 * fill either field later.
 */
package com.pellavik.portal.domains;

import java.sql.Blob;
import java.util.Objects;

import lombok.NoArgsConstructor;

@NoArgsConstructor
public class Signature {
	private Blob employeeSig = null;
	private Blob dmSig = null;

	public Signature(final Blob employeeSig,
					 final Blob dmSig) {
		this.employeeSig = employeeSig;
		this.dmSig = dmSig;
	}

	public Signature(final Blob dmSig) {
		this.dmSig = dmSig;
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}
		if (o != null && getClass() == o.getClass()) {
			Signature signature = (Signature) o;
			// Equality delegates to each Blob's own equals, with two nulls counting as equal.
			return Objects.equals(employeeSig, signature.employeeSig) && Objects.equals(dmSig, signature.dmSig);
		}
		return false;
	}

	@Override
	public int hashCode() {
		return Objects.hash(employeeSig, dmSig);
	}

	@Override
	public String toString() {
		// The output shows each Blob's toString, not its bytes.
		return "Signature{employeeSig=" + employeeSig + ", dmSig=" + dmSig + "}";
	}

	public void setEmployeeSig(final Blob employeeSig) {
		this.employeeSig = employeeSig;
	}

	public void setDmSig(final Blob dmSig) {
		this.dmSig = dmSig;
	}

	public Blob getEmployeeSig() {
		return employeeSig;
	}

	public Blob getDmSig() {
		return dmSig;
	}
}
