/*
 * Carries the one filter for finding a user's authorization, sent as {"userId":...} in the request
 * body.
 */
package io.wellazo.licence.appauth.model;

import io.wellazo.core.BaseModel;

/**
 * 产品授权用户查询
 */
public class AppAuthorizationQuery extends BaseModel {

    private String userId;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
