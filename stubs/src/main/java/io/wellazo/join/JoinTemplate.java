package io.wellazo.join;

import io.wellazo.join.annotation.JoinProvider;

import java.lang.reflect.Method;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.springframework.beans.BeanWrapperImpl;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.annotation.AnnotationUtils;
import org.springframework.stereotype.Component;
import org.springframework.util.ReflectionUtils;

/**
 * Stand-in for the platform's join: a field that holds a model a {@link JoinProvider} bean
 * serves, with only its id set, is replaced by the provider's full record.
 */
@Component
public class JoinTemplate {

    @Autowired
    private ApplicationContext applicationContext;

    private volatile Map<Class<?>, Object> providers;

    /**
     * Joins one model, or each model of a collection; null passes.
     */
    public void joinQuery(Object model) {
        if (model instanceof Collection) {
            ((Collection<?>) model).forEach(this::joinQuery);
            return;
        }
        if (model == null) {
            return;
        }
        ReflectionUtils.doWithFields(model.getClass(), field -> {
            ReflectionUtils.makeAccessible(field);
            Object value = field.get(model);
            Object provider = value == null ? null : providers().get(field.getType());
            if (provider == null) {
                return;
            }
            Method find = ReflectionUtils.findMethod(provider.getClass(),
                    "find" + field.getType().getSimpleName(), String.class);
            Object id = new BeanWrapperImpl(value).getPropertyValue("id");
            Object record = ReflectionUtils.invokeMethod(find, provider, id);
            if (record != null) {
                field.set(model, record);
            }
        });
    }

    /**
     * The provider bean of each model, found on first use: providers themselves use this template.
     */
    private Map<Class<?>, Object> providers() {
        if (providers == null) {
            Map<Class<?>, Object> found = new HashMap<>();
            for (Object provider : applicationContext.getBeansWithAnnotation(JoinProvider.class).values()) {
                found.put(AnnotationUtils.findAnnotation(provider.getClass(), JoinProvider.class).model(), provider);
            }
            providers = found;
        }
        return providers;
    }
}
