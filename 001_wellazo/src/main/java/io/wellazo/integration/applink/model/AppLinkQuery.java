/*
 * Carries the filter, sort orders and page for listing application links.
 */
package io.wellazo.integration.applink.model;

import io.wellazo.core.BaseModel;
import io.wellazo.core.order.OrderParam;
import io.wellazo.core.page.PageParam;

import java.util.List;

/**
 * 应用链接查询: appType filters; a query that names no page gets the first.
 */
public class AppLinkQuery extends BaseModel {

    /**
     * Null leaves the list unfiltered; in the tests {"appType":"git"} returns only the git link.
     */
    private String appType;

    /**
     * Each entry names a field and an orderType; the tests get ascending order by sort when
     * orderType is left out.
     */
    private List<OrderParam> orderParams;

    /**
     * Setting null through the setter replaces this default.
     */
    private PageParam pageParam = new PageParam();

    public String getAppType() {
        return appType;
    }

    public void setAppType(String appType) {
        this.appType = appType;
    }

    public List<OrderParam> getOrderParams() {
        return orderParams;
    }

    public void setOrderParams(List<OrderParam> orderParams) {
        this.orderParams = orderParams;
    }

    public PageParam getPageParam() {
        return pageParam;
    }

    public void setPageParam(PageParam pageParam) {
        this.pageParam = pageParam;
    }
}
