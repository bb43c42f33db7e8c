/*
 * Declares storage and lookup of AppLink records: create and update take a non-null AppLink marked
 * for bean validation, delete takes an id, and reads come by single id, id list, all records, an
 * AppLinkQuery, or a paged query.
 */
package io.wellazo.integration.applink.service;

import io.wellazo.core.page.Pagination;
import io.wellazo.integration.applink.model.AppLink;
import io.wellazo.integration.applink.model.AppLinkQuery;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

public interface AppLinkService {

    /**
     * 创建应用链接
     * @param appLink
     * @return
     */
    String createAppLink(@NotNull @Valid AppLink appLink);

    /**
     * 更新应用链接
     * @param appLink
     */
    void updateAppLink(@NotNull @Valid AppLink appLink);

    /**
     * 删除应用链接
     * @param appLinkId
     */
    void deleteAppLink(@NotNull String appLinkId);

    AppLink findOne(@NotNull String appLinkId);

    List<AppLink> findList(List<String> appLinkIdList);

    /**
     * 查找应用链接
     * @param appLinkId
     * @return
     */
    AppLink findAppLink(@NotNull String appLinkId);

    /**
     * 查找全部应用链接
     * @return
     */
    List<AppLink> findAllAppLink();

    List<AppLink> findAppLinkList(AppLinkQuery appLinkQuery);


    /**
     * Takes the same AppLinkQuery as findAppLinkList but wraps the results in a Pagination.
     */
    Pagination<AppLink> findAppLinkPage(AppLinkQuery appLinkQuery);
}
