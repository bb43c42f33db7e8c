package io.wellazo.core.order;

import java.io.Serializable;

/**
 * Stand-in for the platform's order of a query: a property and its direction, asc or desc.
 */
public class OrderParam implements Serializable {

    private String name;

    private String orderType = "asc";

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
