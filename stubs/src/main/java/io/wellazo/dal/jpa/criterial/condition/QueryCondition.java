package io.wellazo.dal.jpa.criterial.condition;

import io.wellazo.core.page.PageParam;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the platform's query condition: a JPQL query over one entity, its values bound
 * as positional parameters.
 */
public class QueryCondition {

    private final String alias;

    private final StringBuilder from;

    private String select;

    private final List<String> wheres = new ArrayList<>();

    private final List<Object> values = new ArrayList<>();

    private final List<String> orders = new ArrayList<>();

    private PageParam pageParam;

    public QueryCondition(Class<?> entityClass, String alias) {
        this.alias = alias;
        this.from = new StringBuilder(" from " + entityClass.getSimpleName() + " " + alias);
        this.select = alias;
    }

    public String getAlias() {
        return alias;
    }

    public void addJoin(String join) {
        from.append(join);
    }

    public void setSelect(String select) {
        this.select = select;
    }

    /**
     * Adds "property = value", the value as the next parameter.
     */
    public void addEq(String property, Object value) {
        values.add(value);
        wheres.add(alias + "." + property + " = ?" + values.size());
    }

    public void addOrder(String order) {
        orders.add(order);
    }

    public PageParam getPageParam() {
        return pageParam;
    }

    public void setPageParam(PageParam pageParam) {
        this.pageParam = pageParam;
    }

    public List<Object> getValues() {
        return values;
    }

    /**
     * The part from "from" on, without the order.
     */
    public String fromWhere() {
        return from + (wheres.isEmpty() ? "" : " where " + String.join(" and ", wheres));
    }

    /**
     * The whole query.
     */
    public String toJpql() {
        return "select " + select + fromWhere() + (orders.isEmpty() ? "" : " order by " + String.join(", ", orders));
    }

    /**
     * The query counting the rows of the whole query.
     */
    public String toCountJpql() {
        return "select count(" + alias + ")" + fromWhere();
    }
}
