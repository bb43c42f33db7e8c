package io.wellazo.beans;

import java.util.List;
import java.util.stream.Collectors;

import org.springframework.beans.BeanUtils;
import org.springframework.beans.BeanWrapper;
import org.springframework.beans.BeanWrapperImpl;

/**
 * Stand-in for the platform's bean mapper: copies properties by name, and an entity's userId to
 * its model's user.id and back.
 */
public class BeanMapper {

    /**
     * Maps one object to a new instance of the type; null gives null.
     */
    public static <T> T map(Object source, Class<T> type) {
        if (source == null) {
            return null;
        }
        T target = BeanUtils.instantiateClass(type);
        BeanUtils.copyProperties(source, target);
        BeanWrapper from = new BeanWrapperImpl(source);
        BeanWrapper to = new BeanWrapperImpl(target);
        to.setAutoGrowNestedPaths(true);
        if (from.isReadableProperty("user.id") && to.isWritableProperty("userId")) {
            to.setPropertyValue("userId", from.getPropertyValue("user.id"));
        }
        if (from.isReadableProperty("userId") && from.getPropertyValue("userId") != null
                && to.isWritableProperty("user")) {
            to.setPropertyValue("user.id", from.getPropertyValue("userId"));
        }
        return target;
    }

    /**
     * Maps each object of the list; null gives null.
     */
    public static <T> List<T> mapList(List<?> sources, Class<T> type) {
        if (sources == null) {
            return null;
        }
        return sources.stream().map(source -> map(source, type)).collect(Collectors.toList());
    }
}
