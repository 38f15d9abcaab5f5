/*
 * Reports the result of a form submission: the form's name, a success flag and an optional
 * ApiError that describes a failure.
 */
package com.pellavik.portal.domains.VO;

public class FormSubmissionResponse {

    private String formName;
    /**
     * A primitive, so it is false in every constructor that does not set it.
     */
    private boolean success;

    private ApiError apiError;

    public FormSubmissionResponse() {}

    public FormSubmissionResponse(String formName, boolean success) {
        this.formName = formName;
        this.success = success;
    }

    public FormSubmissionResponse(String formName, boolean success, ApiError apiError) {
        this.formName = formName;
        this.success = success;
        this.apiError = apiError;
    }

    /**
     * Builds an error-only result in which formName stays null and success stays false.
     */
    public FormSubmissionResponse(ApiError apiError) {
        this.apiError = apiError;
    }

    public String getFormName() {
        return formName;
    }

    public boolean isSuccess() {
        return success;
    }

    public ApiError getApiError() {
        return this.apiError;
    }

    public void setFormName(final String formName) {
        this.formName = formName;
    }

    public void setSuccess(final boolean success) {
        this.success = success;
    }

    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }
}
