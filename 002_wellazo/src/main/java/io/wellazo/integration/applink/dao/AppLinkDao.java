/*
 * Stores and reads app link entities through one shared JpaTemplate, building query conditions
 * with QueryBuilders. On create, each new record gets a sort value one above the current maximum,
 * found by a max query on "sort" in which an empty table counts as 0. The conditional list query
 * applies the caller's order parameters and filters on appType only when one is given. The paged
 * query applies paging and order parameters but no appType filter.
 */
package io.wellazo.integration.applink.dao;

import io.wellazo.core.page.Pagination;
import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.DeleteCondition;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.integration.applink.entity.AppLinkEntity;
import io.wellazo.integration.applink.model.AppLinkQuery;

import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
 * appLink的Dao层
 */
@Repository
public class AppLinkDao {
    private static Logger logger = LoggerFactory.getLogger(AppLinkDao.class);

    @Autowired
    JpaTemplate jpaTemplate;


    /**
     * 创建
     * @param appLinkEntity  实体
     * @return id
     */
    public String createAppLink(AppLinkEntity appLinkEntity) {
        // The max is read in one call and the save runs in a separate call. With stored sorts 1, 2
        // and 4, max is 4 and the new record gets sort 5. With no records, max is 0 and the new
        // record gets sort 1.
        Integer max = findMax();
        appLinkEntity.setSort(max+1);
        return jpaTemplate.save(appLinkEntity, String.class);
    }

    /**
     * 查询当前最大的sort值，没有记录时返回0
     * @return 最大sort值
     */
    Integer findMax(){
        QueryCondition queryCondition = QueryBuilders.createQuery(AppLinkEntity.class)
                .max( "sort")
                .get();

        Integer max = jpaTemplate.findObject(queryCondition, Integer.class);
        // A null result from the max query is mapped to 0, so the max + 1 above never unboxes
        // null.
        if (max == null){
            return 0;
        }
        return max;

    }

    /**
     * 通过实体修改
     * @param appLinkEntity 实体
     */
    public void updateAppLink(AppLinkEntity appLinkEntity) {
        jpaTemplate.update(appLinkEntity);
    }

    /**
     * 根据id删除
     * @param id 删除的id
     */
    public void deleteAppLink(String id) {
        jpaTemplate.delete(AppLinkEntity.class,id);
    }

    /**
     * 条件删除
     * @param deleteCondition deleteCondition
     */
    public void deleteAppLink(DeleteCondition deleteCondition) {
        jpaTemplate.delete(deleteCondition);
    }

    /**
     * 根据 id查找
     * @param id 查找的id
     * @return 实体
     */
    public AppLinkEntity findAppLink(String id) {
        return jpaTemplate.findOne(AppLinkEntity.class,id);
    }

    /**
     * 查找所有
     * @return 实体集合
     */
    public List<AppLinkEntity> findAllAppLink() {
        return jpaTemplate.findAll(AppLinkEntity.class);
    }

    /**
     * 根据id集合查找
     * @param idList id集合
     * @return 实体集合
     */
    public List<AppLinkEntity> findAppLinkList(List<String> idList) {
        return jpaTemplate.findList(AppLinkEntity.class, idList);
    }

    /**
     * 条件查询
     * @param appLinkQuery 查询条件
     * @return 结果
     */
    public List<AppLinkEntity> findAppLinkList(AppLinkQuery appLinkQuery) {

        QueryBuilders builders = QueryBuilders.createQuery(AppLinkEntity.class);
        // Each builder call's return value is kept, so the ordering and the optional filter below
        // end up in the same condition.
        builders = builders.orders(appLinkQuery.getOrderParams());

        // When appType is null no filter is added, and every record comes back in the requested
        // order.
        if (!Objects.isNull(appLinkQuery.getAppType())){
            builders = builders.eq("appType", appLinkQuery.getAppType());
        }

        QueryCondition queryCondition = builders.get();

        return  jpaTemplate.findList(queryCondition, AppLinkEntity.class);
    }

    /**
     * 条件分页查询
     * @param appLinkQuery 分页条件
     * @return 分页返回结果
     */
    public Pagination<AppLinkEntity> findAppLinkPage(AppLinkQuery appLinkQuery) {
        // Only the page and order parameters shape this query; an appType set on the same query
        // object has no effect here.
        QueryCondition queryCondition = QueryBuilders.createQuery(AppLinkEntity.class)
                .pagination(appLinkQuery.getPageParam())
                .orders(appLinkQuery.getOrderParams())
                .get();
        return  jpaTemplate.findPage(queryCondition, AppLinkEntity.class);
    }

}
