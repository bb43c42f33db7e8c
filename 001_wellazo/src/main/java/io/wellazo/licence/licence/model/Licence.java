/*
 * Carries a licence's contents: the app code it belongs to, version, licensee name and id, time
 * window, user limit, trial flag and a computed state. Times are milliseconds since the epoch, as
 * the tests build them from System.currentTimeMillis().
 */
package io.wellazo.licence.licence.model;

import io.wellazo.core.BaseModel;

/**
 * 证书: issuedTime is the end of the licence's window and expiryTime its start; userNum -1 sets no limit on users.
 */
public class Licence extends BaseModel {

    /**
     * Import refuses a licence whose code is not this app's, with code 6000.
     */
    private String code;

    private String version;

    private String userName;

    private String userId;

    private Long issuedTime;

    /**
     * Without it the licence is still created, but validation fails with message expiryTime and
     * code 6010.
     */
    private Long expiryTime;

    private Integer userNum;

    /**
     * True for the licence that tryLicence writes.
     */
    private Boolean tryApply;

    /**
     * The tests read 1 for an ended licence, 2 for the trial in use and 3 for one not yet started.
     */
    private Integer state;

    private String byType;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getIssuedTime() {
        return issuedTime;
    }

    public void setIssuedTime(Long issuedTime) {
        this.issuedTime = issuedTime;
    }

    public Long getExpiryTime() {
        return expiryTime;
    }

    public void setExpiryTime(Long expiryTime) {
        this.expiryTime = expiryTime;
    }

    public Integer getUserNum() {
        return userNum;
    }

    public void setUserNum(Integer userNum) {
        this.userNum = userNum;
    }

    public Boolean getTryApply() {
        return tryApply;
    }

    public void setTryApply(Boolean tryApply) {
        this.tryApply = tryApply;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public String getByType() {
        return byType;
    }

    public void setByType(String byType) {
        this.byType = byType;
    }
}
