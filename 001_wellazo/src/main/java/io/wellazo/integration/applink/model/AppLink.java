/*
 * Carries one application link between the service and its callers: an app type, its URL and a
 * sort position, keyed by id, matching AppLinkEntity's columns. The example tests expect a new
 * link to take the next sort, 1 then 2, and each type to hold one link.
 */
package io.wellazo.integration.applink.model;

import io.wellazo.core.BaseModel;

/**
 * 应用链接
 */
public class AppLink extends BaseModel {

    private String id;

    private String appType;

    private String appUrl;

    private Integer sort;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public String getAppUrl() {
        return appUrl;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public Integer getSort() {
        return sort;
    }

    public void setSort(Integer sort) {
        this.sort = sort;
    }
}
