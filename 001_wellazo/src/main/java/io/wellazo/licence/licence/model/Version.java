/*
 * Reports the running edition and whether it counts as expired; in the tests ee reads expired
 * until a licence is in use, while ce reads expired even under a trial.
 */
package io.wellazo.licence.licence.model;

import io.wellazo.core.BaseModel;

/**
 * 版本: release 1 is ce, 2 is ee.
 */
public class Version extends BaseModel {

    private Integer release;

    private Boolean expired;

    public Integer getRelease() {
        return release;
    }

    public void setRelease(Integer release) {
        this.release = release;
    }

    public Boolean getExpired() {
        return expired;
    }

    public void setExpired(Boolean expired) {
        this.expired = expired;
    }
}
