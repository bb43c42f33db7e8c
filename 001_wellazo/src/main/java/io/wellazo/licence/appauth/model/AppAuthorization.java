/*
 * Carries one user's authorization to use the product: the whole User, where
 * AppAuthorizationEntity keeps only its id, plus type, state and expiry. The tests read state 1
 * for an authorized user listed by findAllProductAuth.
 */
package io.wellazo.licence.appauth.model;

import io.wellazo.core.BaseModel;
import io.wellazo.user.user.model.User;

import java.util.Date;

/**
 * 产品授权用户
 */
public class AppAuthorization extends BaseModel {

    private String id;

    /**
     * Creation needs only user.id; responses fill in the name, such as bob for 333333.
     */
    private User user;

    private Integer type;

    private Integer state;

    private Date expiresTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getState() {
        return state;
    }

    public void setState(Integer state) {
        this.state = state;
    }

    public Date getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(Date expiresTime) {
        this.expiresTime = expiresTime;
    }
}
