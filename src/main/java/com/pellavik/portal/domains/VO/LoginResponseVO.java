/*
 * Bundles a login result: the user, the token string, a flag for the token's status and an
 * optional ApiError. Each of the three constructors with arguments fills a different subset of
 * these fields, and any field a constructor leaves out keeps its default.
 */
package com.pellavik.portal.domains.VO;

/*
* A java object holding the user and JWT returned for a login request
* Holds a boolean for the status of the JWT
* */

public class LoginResponseVO {

    private AuthUser user;

    private String jwt;

    private boolean jwtStatus;

    private ApiError apiError;

    public LoginResponseVO() {}

    /**
     * Leaves jwtStatus false and apiError null.
     */
    public LoginResponseVO(AuthUser user, String jwt) {
        this.user = user;
        this.jwt = jwt;
    }

    public LoginResponseVO(AuthUser user, String jwt, boolean jwtStatus, ApiError apiError) {
        this.user = user;
        this.jwt = jwt;
        this.jwtStatus = jwtStatus;
        this.apiError = apiError;
    }

    /**
     * Leaves user null, so only the token, its status and the error are filled.
     */
    public LoginResponseVO(String jwt,boolean jwtStatus, ApiError apiError) {
        this.jwt = jwt;
        this.jwtStatus = jwtStatus;
        this.apiError = apiError;
    }

    public AuthUser getUser() {
        return user;
    }

    public String getJwt() {
        return jwt;
    }

    public boolean isJwtStatus() {
        return jwtStatus;
    }

    public ApiError getApiError() {
        return this.apiError;
    }

    public void setUser(final AuthUser user) {
        this.user = user;
    }

    public void setJwt(final String jwt) {
        this.jwt = jwt;
    }

    public void setJwtStatus(final boolean jwtStatus) {
        this.jwtStatus = jwtStatus;
    }

    public void setApiError(final ApiError apiError) {
        this.apiError = apiError;
    }
}
