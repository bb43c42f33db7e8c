/*
 * Maps one row of pcs_prc_product_authorization: an authorization's id, the user's id, a type and
 * an expiry time.
 */
package io.wellazo.licence.appauth.entity;

import java.util.Date;

import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 产品授权用户
 */
@Entity
@Table(name = "pcs_prc_product_authorization")
public class AppAuthorizationEntity {

    @Id
    private String id;

    /**
     * Only the id is stored; the AppAuthorization model carries the whole User and a state, which
     * have no column here.
     */
    private String userId;

    private Integer type;

    private Date expiresTime;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Date getExpiresTime() {
        return expiresTime;
    }

    public void setExpiresTime(Date expiresTime) {
        this.expiresTime = expiresTime;
    }
}
