/*
 * Declares operations on AppAuthorization records, which the Javadoc calls users authorised for a
 * product. They can be listed, created, deleted, fetched by query or user id, and counted.
 * @JoinProvider names AppAuthorization as the model this service supplies.
 */
package io.wellazo.licence.appauth.service;

import io.wellazo.join.annotation.JoinProvider;
import io.wellazo.licence.appauth.model.AppAuthorization;
import io.wellazo.licence.appauth.model.AppAuthorizationQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

/**
 * 产品授权用户
 */
@JoinProvider(model =AppAuthorization.class)
public interface AppAuthorizationService {

    List<AppAuthorization> findProductAuthUserAll();

    /**
     * 创建关联用户
     * @param productOfUser
     * @return
     */
    String createProductAuthUser(@Valid @NotNull AppAuthorization productOfUser);

    /**
     * 删除关联的用户
     * @param productOfUserId
     */
    void deleteProductAuthUser(@NotNull String productOfUserId);

    AppAuthorization findProdAuthUser(AppAuthorizationQuery appAuthorizationQuery);


    /**
     * 验证id的用户是否在产品中做授权
     * @param userId
     * @return
     */
    AppAuthorization validUserInProduct(String userId);

    /**
     * Returns a boxed Integer and takes no filter.
     */
    Integer userProductCount();


}
