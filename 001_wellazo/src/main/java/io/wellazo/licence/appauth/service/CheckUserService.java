/*
 * Declares one void user check that may throw any Exception.
 */
package io.wellazo.licence.appauth.service;

public interface CheckUserService {

    /**
     * 检查用户有无授权
     * @param userId
     */
    void checkUserInProduct(String userId) throws Exception;
}
