/*
 * Exposes product authorization operations as POST endpoints under /appAuthorization, each passing
 * its input straight to the injected AppAuthorizationService and wrapping the return value in
 * Result.ok. The create and lookup endpoints take a validated JSON body. The delete and
 * membership-check endpoints take a single plain request value, id or userId. None of the
 * endpoints adds any logic beyond this delegation.
 */
package io.wellazo.licence.appauth.controller;

import io.wellazo.core.Result;
import io.wellazo.licence.appauth.model.AppAuthorization;
import io.wellazo.licence.appauth.model.AppAuthorizationQuery;
import io.wellazo.licence.appauth.service.AppAuthorizationService;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

/**
 *  产品权限的Controller层
 */
@RestController
@RequestMapping("/appAuthorization")
public class AppAuthorizationController { 

    private static Logger logger = LoggerFactory.getLogger(AppAuthorizationController.class);

    @Autowired
    private AppAuthorizationService appAuthorizationService;


    /**
     * 创建produserAuth
     * @param appAuthorization produserAuth信息
     * @return 操作结果
     */
    @RequestMapping(path="/createProductAuthUser", method = RequestMethod.POST)
    public Result<String> createProductAuthUser(@RequestBody @NotNull @Valid AppAuthorization appAuthorization){
        // The id sent back to the client is whatever the service returns for the new
        // configuration.
        String id = appAuthorizationService.createProductAuthUser(appAuthorization);

        return Result.ok(id);
    }

    /**
     * 删除产品权限配置，即将用户踢出产品
     * @param id produserAuthId
     * @return 操作结果
     */
    @RequestMapping(path="/deleteProductAuthUser", method = RequestMethod.POST)
    public Result<Void> deleteProductAuthUser(@NotNull String id){
        // Returns an empty Result.ok once the service call finishes; an exception from the service
        // propagates instead.
        appAuthorizationService.deleteProductAuthUser(id);
        return Result.ok();
    }

    /**
     * 查找所有产品权限配置
     * @return 权限配置列表
     */
    @RequestMapping(path="/findAllProductAuth", method = RequestMethod.POST)
    public Result<List<AppAuthorization>> findProductAuthUserAll(){
        // Returns every configuration as a plain list, with no paging.
        List<AppAuthorization> productAuthUserList = appAuthorizationService.findProductAuthUserAll();
        return Result.ok(productAuthUserList);
    }

    /**
     * 查询用户得权限配置
     * @return 权限配置
     */
    @RequestMapping(path="/findProdAuthUser", method = RequestMethod.POST)
    public Result<AppAuthorization> findProdAuthUser(@RequestBody @NotNull @Valid AppAuthorizationQuery appAuthorizationQuery){
        // The lookup is driven by the fields of the query body, and the service's result is
        // wrapped as returned.
        AppAuthorization prodAuthUser = appAuthorizationService.findProdAuthUser(appAuthorizationQuery);
        return Result.ok(prodAuthUser);
    }

    /**
     * 校验用户是否在产品组中
     * @return 校验结果
     */
    @RequestMapping(path="/validUserInProduct", method = RequestMethod.POST)
    public Result<AppAuthorization> validUserInProduct(@NotNull String userId){
        // The outcome of the check comes back as the AppAuthorization the service returns for this
        // userId, not as a boolean.
        AppAuthorization prodAuthUser = appAuthorizationService.validUserInProduct(userId);
        return Result.ok(prodAuthUser);
    }
}
