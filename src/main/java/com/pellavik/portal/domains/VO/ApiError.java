/*
 * Holds an error report for a client: the API name, an HTTP status, the date it was built and a
 * message, each with a plain getter and setter.
 */
package com.pellavik.portal.domains.VO;

import java.time.LocalDate;

import org.springframework.http.HttpStatus;

/*
* Used to display the cause of an exception to the client
* */

public class ApiError {

	private String apiName;
	private HttpStatus status;
	/**
	 * Set when the object is built, to the current date only with no time of day; setTimestamp can
	 * overwrite it.
	 */
	private LocalDate timestamp = LocalDate.now();
	private String errorMessage;

	public ApiError() {

	}

	/**
	 * Leaves status null, so a caller that needs a status must call setStatus afterwards.
	 */
	public ApiError(String apiName, String errorMessage) {
		this.apiName = apiName;
		this.errorMessage = errorMessage;
	}

	public void setApiName(final String apiName) {
		this.apiName = apiName;
	}

	public void setStatus(final HttpStatus status) {
		this.status = status;
	}

	public void setTimestamp(final LocalDate timestamp) {
		this.timestamp = timestamp;
	}

	public void setErrorMessage(final String errorMessage) {
		this.errorMessage = errorMessage;
	}

	public String getApiName() {
		return this.apiName;
	}

	public HttpStatus getStatus() {
		return this.status;
	}

	public LocalDate getTimestamp() {
		return this.timestamp;
	}

	public String getErrorMessage() {
		return this.errorMessage;
	}

}
