package io.wellazo.integration.applink.controller;

import io.wellazo.core.Result;
import io.wellazo.core.page.Pagination;
import io.wellazo.integration.applink.model.AppLink;
import io.wellazo.integration.applink.model.AppLinkQuery;
import io.wellazo.integration.applink.service.AppLinkService;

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
 * appLink的Controller层
 */
@RestController
@RequestMapping("/appLink")
public class AppLinkController { 

    private static Logger logger = LoggerFactory.getLogger(AppLinkController.class);

    @Autowired
    private AppLinkService appLinkService;


    /**
     * 创建appLink
     * @param appLink appLink信息
     * @return 操作结果
     */
    @RequestMapping(path="/createAppLink", method = RequestMethod.POST)
    public Result<String> createAppLink(@RequestBody @NotNull @Valid AppLink appLink){
        // When a link of the same appType already exists, the service updates it instead of
        // inserting, and the id returned is the one of the link updated.
        String id = appLinkService.createAppLink(appLink);
        return Result.ok(id);
    }

    /**
     * 更新appLink
     * @param appLink appLink信息
     * @return 操作结果
     */
    @RequestMapping(path="/updateAppLink", method = RequestMethod.POST)
    public Result<Void> updateAppLink(@RequestBody @NotNull @Valid AppLink appLink){
        appLinkService.updateAppLink(appLink);
        return Result.ok();
    }

    /**
     * 删除appLink
     * @param id appLinkId
     * @return 操作结果
     */
    @RequestMapping(path="/deleteAppLink", method = RequestMethod.POST)
    public Result<Void> deleteAppLink(@NotNull String id){
        // Without @RequestBody, id is bound from a request parameter, not from the JSON body.
        appLinkService.deleteAppLink(id);
        return Result.ok();
    }

    /**
     * 查询appLink信息
     * @param id appLinkId
     * @return appLinkId对应的appLink信息
     */
    @RequestMapping(path="/findAppLink", method = RequestMethod.POST)
    public Result<AppLink> findAppLink(@NotNull String id){
        AppLink appLink = appLinkService.findAppLink(id);
        return Result.ok(appLink);
    }

    /**
     * 查找所有appLink
     * @return appLink列表
     */
    @RequestMapping(path="/findAllAppLink", method = RequestMethod.POST)
    public Result<List<AppLink>> findAllAppLink(){
        List<AppLink> appLinkList = appLinkService.findAllAppLink();
        return Result.ok(appLinkList);
    }

    /**
     * 根据查询条件查询appLink
     * @return appLink列表
     */
    @RequestMapping(path="/findAppLinkList", method = RequestMethod.POST)
    public Result<List<AppLink>> findAppLinkList(@RequestBody @Valid @NotNull AppLinkQuery appLinkQuery){
        // A null appType applies no filter, so every link comes back in the requested order.
        List<AppLink> appLinkList = appLinkService.findAppLinkList(appLinkQuery);
        return Result.ok(appLinkList);
    }


    /**
     * 根据查询条件分页查询
     * @param appLinkQuery 查询条件
     * @return appLink分页
     */
    @RequestMapping(path="/findAppLinkPage", method = RequestMethod.POST)
    public Result<Pagination<AppLink>> findAppLinkPage(@RequestBody @Valid @NotNull AppLinkQuery appLinkQuery){
        // Only paging and ordering from the query are applied here, so appType does not narrow the
        // page.
        Pagination<AppLink> pagination = appLinkService.findAppLinkPage(appLinkQuery);

        return Result.ok(pagination);
    }
}
