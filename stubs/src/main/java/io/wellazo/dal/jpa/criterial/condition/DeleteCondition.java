package io.wellazo.dal.jpa.criterial.condition;

/**
 * Stand-in for the platform's delete condition: deletes the rows of the entity that its
 * conditions match.
 */
public class DeleteCondition extends QueryCondition {

    public DeleteCondition(Class<?> entityClass) {
        super(entityClass, "e");
    }
}
