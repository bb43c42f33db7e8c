/*
 * Maps one row of pcs_prc_app_link, with the same id, app type, URL and sort that the AppLink
 * model carries.
 */
package io.wellazo.integration.applink.entity;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 应用链接
 */
@Entity
@Table(name = "pcs_prc_app_link")
public class AppLinkEntity {

    /**
     * A string primary key with no generator declared, so the id has to be set before the row is
     * saved.
     */
    @Id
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
