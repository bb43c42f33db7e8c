package io.wellazo.dal.jpa.criterial.conditionbuilder;

import io.wellazo.core.order.OrderParam;
import io.wellazo.core.page.PageParam;
import io.wellazo.dal.jpa.criterial.condition.QueryCondition;

import java.util.List;

/**
 * Stand-in for the platform's query builder: builds a {@link QueryCondition} step by step.
 */
public class QueryBuilders {

    private final QueryCondition queryCondition;

    private QueryBuilders(QueryCondition queryCondition) {
        this.queryCondition = queryCondition;
    }

    /**
     * A query over the entity, aliased "e".
     */
    public static QueryBuilders createQuery(Class<?> entityClass) {
        return createQuery(entityClass, "e");
    }

    public static QueryBuilders createQuery(Class<?> entityClass, String alias) {
        return new QueryBuilders(new QueryCondition(entityClass, alias));
    }

    /**
     * Left-joins another entity on a condition written in JPQL.
     */
    public QueryBuilders leftJoin(Class<?> entityClass, String alias, String on) {
        queryCondition.addJoin(" left join " + entityClass.getSimpleName() + " " + alias + " on " + on);
        return this;
    }

    public QueryBuilders eq(String property, Object value) {
        queryCondition.addEq(property, value);
        return this;
    }

    /**
     * Selects the maximum of the property instead of the rows.
     */
    public QueryBuilders max(String property) {
        queryCondition.setSelect("max(" + queryCondition.getAlias() + "." + checkName(property) + ")");
        return this;
    }

    /**
     * Orders by each property in its direction; null orders nothing.
     */
    public QueryBuilders orders(List<OrderParam> orderParams) {
        if (orderParams != null) {
            for (OrderParam orderParam : orderParams) {
                String direction = "desc".equalsIgnoreCase(orderParam.getOrderType()) ? " desc" : " asc";
                queryCondition.addOrder(queryCondition.getAlias() + "." + checkName(orderParam.getName()) + direction);
            }
        }
        return this;
    }

    public QueryBuilders pagination(PageParam pageParam) {
        queryCondition.setPageParam(pageParam);
        return this;
    }

    public QueryCondition get() {
        return queryCondition;
    }

    private String checkName(String property) {
        if (property == null || !property.matches("\\w+")) {
            throw new IllegalArgumentException("not a property: " + property);
        }
        return property;
    }
}
