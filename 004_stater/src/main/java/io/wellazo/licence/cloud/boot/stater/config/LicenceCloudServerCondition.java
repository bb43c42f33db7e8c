/*
 * Puts the cloud starter into server mode, read from the environment.
 */
package io.wellazo.licence.cloud.boot.stater.config;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotatedTypeMetadata;

/**
 * Server mode: exactly when eas.embbed.enable is "true" (in any case), the opposite of
 * LicenceCloudClientCondition.
 */
public class LicenceCloudServerCondition implements Condition {
    @Override
    public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {
        Environment environment = conditionContext.getEnvironment();
        String embbedEnable = environment.getProperty("eas.embbed.enable");
        // parseBoolean reads an absent property (null) as false, so an unset flag means client
        // mode; values such as "yes" or "1" also read false.
        return Boolean.parseBoolean(embbedEnable);
    }
}
