package io.wellazo.integration.applink.service;

import io.wellazo.beans.BeanMapper;
import io.wellazo.core.page.Pagination;
import io.wellazo.integration.applink.dao.AppLinkDao;
import io.wellazo.integration.applink.entity.AppLinkEntity;
import io.wellazo.integration.applink.model.AppLink;
import io.wellazo.integration.applink.model.AppLinkQuery;
import io.wellazo.join.JoinTemplate;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

/**
 * appLink 服务接口实现
 */
@Service
@Exporter
public class AppLinkServiceImpl implements AppLinkService {

    @Autowired
    AppLinkDao appLinkDao;

    @Autowired
    JoinTemplate joinTemplate;

    /**
     * 创建appLink，同类型已存在时改为更新
     * @param appLink appLink信息
     * @return appLink id
     */
    @Override
    public String createAppLink(@NotNull @Valid AppLink appLink) {
        String appType = appLink.getAppType();
        AppLinkQuery appLinkQuery = new AppLinkQuery();
        appLinkQuery.setAppType(appType);
        // With a null appType the filter is skipped, so the links found are not of its type and the
        // call inserts.
        List<AppLink> appLinkList = findAppLinkList(appLinkQuery);
        if (appType == null || appLinkList == null || appLinkList.size() == 0){
            // Only the insert path goes through the DAO create, which assigns sort as max + 1.
            AppLinkEntity appLinkEntity = BeanMapper.map(appLink, AppLinkEntity.class);
            return appLinkDao.createAppLink(appLinkEntity);

        }else {
            // The update goes to the link of this appType that was found, under its id, and keeps
            // its sort, as a create sets no sort of the caller's.
            appLink.setId(appLinkList.get(0).getId());
            appLink.setSort(appLinkList.get(0).getSort());
            updateAppLink(appLink);
            return appLink.getId();
        }
    }

    /**
     * 更新appLink
     * @param appLink appLink信息
     */
    @Override
    public void updateAppLink(@NotNull @Valid AppLink appLink) {
        AppLinkEntity appLinkEntity = BeanMapper.map(appLink, AppLinkEntity.class);
        appLinkDao.updateAppLink(appLinkEntity);
    }

    /**
     * 删除appLink
     * @param  id appLinkId
     */
    @Override
    public void deleteAppLink(@NotNull String id) {
        appLinkDao.deleteAppLink(id);
    }

    /**
     * Unlike findAppLink, this returns the mapped model without joinQuery, so joined fields stay
     * unfilled.
     */
    public AppLink findOne(String id) {
        AppLinkEntity appLinkEntity = appLinkDao.findAppLink(id);
        return BeanMapper.map(appLinkEntity, AppLink.class);
    }

    /**
     * Looks up by id list, with no joinQuery step.
     */
    public List<AppLink> findList(List<String> idList) {
        List<AppLinkEntity> appLinkEntityList = appLinkDao.findAppLinkList(idList);
        return BeanMapper.mapList(appLinkEntityList, AppLink.class);
    }

    /**
     * 查询appLink信息
     * @param id appLinkId
     * @return appLink信息
     */
    @Override
    public AppLink findAppLink(@NotNull String id) {
        AppLink appLink = findOne(id);
        // Joined fields are filled only after the entity is mapped to the model.
        joinTemplate.joinQuery(appLink);
        return appLink;
    }

    /**
     * 查找所有appLink
     * @return appLink信息
     */
    @Override
    public List<AppLink> findAllAppLink() {
        List<AppLinkEntity> appLinkEntityList = appLinkDao.findAllAppLink();
        List<AppLink> appLinkList = BeanMapper.mapList(appLinkEntityList, AppLink.class);
        joinTemplate.joinQuery(appLinkList);
        return appLinkList;
    }

    /**
     * 根据查询条件查找appLink
     * @return appLink列表
     */
    @Override
    public List<AppLink> findAppLinkList( AppLinkQuery appLinkQuery) {
        List<AppLinkEntity> appLinkEntityList = appLinkDao.findAppLinkList(appLinkQuery);
        List<AppLink> appLinkList = BeanMapper.mapList(appLinkEntityList, AppLink.class);
        joinTemplate.joinQuery(appLinkList);
        return appLinkList;
    }

    /**
     * 根据查询条件分页查询
     * @param appLinkQuery 查询条件
     * @return appLink列表
     */
    @Override
    public Pagination<AppLink> findAppLinkPage(AppLinkQuery appLinkQuery) {
        Pagination<AppLink> pg = new Pagination<>();

        Pagination<AppLinkEntity> pagination = appLinkDao.findAppLinkPage(appLinkQuery);
        // Copies the paging metadata. The data list is replaced below with mapped models, so the
        // page holds AppLink rather than entities.
        BeanUtils.copyProperties(pagination, pg);
        List<AppLink> appLinkList = BeanMapper.mapList(pagination.getDataList(), AppLink.class);
        // Joins run only over the current page's items.
        joinTemplate.joinQuery(appLinkList);
        pg.setDataList(appLinkList);
        return pg;
    }
}
