package io.wellazo.dal.jpa;

import io.wellazo.core.page.PageParam;
import io.wellazo.core.page.Pagination;
import io.wellazo.core.utils.IdGeneratorUtil;
import io.wellazo.dal.jpa.criterial.condition.DeleteCondition;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;

import java.util.List;
import java.util.Objects;
import java.util.stream.Collectors;

import javax.persistence.EntityManager;
import javax.persistence.PersistenceContext;
import javax.persistence.Query;

import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.stereotype.Component;
import org.springframework.transaction.annotation.Transactional;

/**
 * Stand-in for the platform's JPA template: saves, updates, deletes and queries entities
 * through JPA, each call in a transaction.
 */
@Component
@Transactional
public class JpaTemplate {

    @PersistenceContext
    private EntityManager entityManager;

    @Autowired
    private JdbcTemplate jdbcTemplate;

    /**
     * Saves the entity under a new id and returns the id.
     */
    public <T> T save(Object entity, Class<T> idType) {
        BeanWrapper wrapper = new BeanWrapperImpl(entity);
        wrapper.setPropertyValue("id", IdGeneratorUtil.getUUID());
        entityManager.persist(entity);
        return idType.cast(wrapper.getPropertyValue("id"));
    }

    public void update(Object entity) {
        entityManager.merge(entity);
    }

    public void delete(Class<?> entityClass, Object id) {
        Object entity = entityManager.find(entityClass, id);
        if (entity != null) {
            entityManager.remove(entity);
        }
    }

    public void delete(DeleteCondition deleteCondition) {
        bind(entityManager.createQuery("delete" + deleteCondition.fromWhere()), deleteCondition).executeUpdate();
    }

    public <T> T findOne(Class<T> entityClass, Object id) {
        return entityManager.find(entityClass, id);
    }

    public <T> List<T> findAll(Class<T> entityClass) {
        return entityManager.createQuery("from " + entityClass.getSimpleName(), entityClass).getResultList();
    }

    public <T> List<T> findList(Class<T> entityClass, List<?> ids) {
        return ids.stream().map(id -> findOne(entityClass, id)).filter(Objects::nonNull).collect(Collectors.toList());
    }

    public <T> List<T> findList(QueryCondition queryCondition, Class<T> type) {
        return bind(entityManager.createQuery(queryCondition.toJpql(), type), queryCondition).getResultList();
    }

    /**
     * One page of the query's rows; a query without a page gets the first.
     */
    public <T> Pagination<T> findPage(QueryCondition queryCondition, Class<T> type) {
        PageParam pageParam = queryCondition.getPageParam() == null ? new PageParam() : queryCondition.getPageParam();
        Query query = bind(entityManager.createQuery(queryCondition.toJpql(), type), queryCondition)
                .setFirstResult((pageParam.getCurrentPage() - 1) * pageParam.getPageSize())
                .setMaxResults(pageParam.getPageSize());
        long total = (Long) bind(entityManager.createQuery(queryCondition.toCountJpql()), queryCondition).getSingleResult();
        Pagination<T> pagination = new Pagination<>();
        pagination.setCurrentPage(pageParam.getCurrentPage());
        pagination.setPageSize(pageParam.getPageSize());
        pagination.setTotalRecord(total);
        pagination.setTotalPage((int) ((total + pageParam.getPageSize() - 1) / pageParam.getPageSize()));
        pagination.setDataList(query.getResultList());
        return pagination;
    }

    /**
     * The single value the query selects, such as a max; null over no rows.
     */
    public <T> T findObject(QueryCondition queryCondition, Class<T> type) {
        return bind(entityManager.createQuery(queryCondition.toJpql(), type), queryCondition).getSingleResult();
    }

    public JdbcTemplate getJdbcTemplate() {
        return jdbcTemplate;
    }

    private <Q extends Query> Q bind(Q query, QueryCondition queryCondition) {
        List<Object> values = queryCondition.getValues();
        for (int i = 0; i < values.size(); i++) {
            query.setParameter(i + 1, values.get(i));
        }
        return query;
    }
}
