/*
 * Persists and reads product authorization rows through JpaTemplate, with one count query that
 * goes straight to JDBC. Create and delete pass the entity or id through as given. The list query
 * left-joins users on userId, the single lookup filters by userId, and the count loads every row
 * of the authorization table and returns the list size.
 */
package io.wellazo.licence.appauth.dao;

import io.wellazo.dal.jpa.JpaTemplate;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;
import io.wellazo.dal.jpa.criterial.conditionbuilder.QueryBuilders;
import io.wellazo.licence.appauth.entity.AppAuthorizationEntity;
import io.wellazo.licence.appauth.model.AppAuthorizationQuery;
import io.wellazo.user.user.entity.UserEntity;

import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Repository;

/**
* 产品授权
*/
@Repository
public class AppAuthorizationDao {
    private static Logger logger = LoggerFactory.getLogger(AppAuthorizationDao.class);

    @Autowired
    JpaTemplate jpaTemplate;

    /**
     * 创建产品授权用户
     * @param appAuthorizationEntity 产品授权实体
     * @return 产品授权
     */
    public String createProductAuthDao(AppAuthorizationEntity appAuthorizationEntity){
        return jpaTemplate.save(appAuthorizationEntity,String.class);
    }

    /**
     * 删除产品授权用户
     * @param id 产品授权id
     */
    public void deleteProductAuthDao(String id){
        jpaTemplate.delete(AppAuthorizationEntity.class,id);
    }

    /**
     * 查询产品授权列表
     * @return 产品授权列表
     */
    public List<AppAuthorizationEntity> findProductAuthDaoAll(){
            // Alias "p" names the authorization entity so the join condition can refer to
            // p.userId; the join to UserEntity (alias "u") is a left join, so authorization rows
            // whose userId has no matching user are still returned.
            QueryBuilders queryBuilders = QueryBuilders.createQuery(AppAuthorizationEntity.class,"p");

            queryBuilders = queryBuilders.leftJoin(
                    UserEntity.class,"u","p.userId=u.id");

            QueryCondition queryCondition = queryBuilders.get();

            return jpaTemplate.findList(queryCondition,AppAuthorizationEntity.class);
    }

    /**
     * 查询产品授权用户
     * @param appAuthorizationQuery 产品授权用户Query
     * @return 产品授权用户
     */
    public AppAuthorizationEntity findProdAuthUserDao(AppAuthorizationQuery appAuthorizationQuery){
        QueryCondition queryCondition = QueryBuilders.createQuery(AppAuthorizationEntity.class)
                .eq("userId",appAuthorizationQuery.getUserId())
                .get();

        List<AppAuthorizationEntity> appAuthorizationEntities =jpaTemplate.findList(queryCondition, AppAuthorizationEntity.class);
        // Only an exact single match counts: zero rows, or two or more rows for the same userId,
        // both yield null.
        if(appAuthorizationEntities.size()==1){
            return appAuthorizationEntities.get(0);
        }
        return null;
    }

    /**
     * 授权用户数量
     * @return 用户数量
     */
    public Integer userProductCountDao(){
        String sql = "SELECT * FROM pcs_prc_product_authorization";
        // The count is the size of the full row list fetched into memory, so it counts every
        // stored row regardless of its state or expiry.
        List<Map<String,Object>> mapList =jpaTemplate.getJdbcTemplate().queryForList(sql);
        return mapList.size();
    }

}
