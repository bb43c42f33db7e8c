/*
 * Condition that lets the client configuration load unless the property eas.embbed.enable is set
 * to true.
 */
package io.wellazo.licence.cloud.boot.stater.config;

import org.springframework.context.annotation.Condition;
import org.springframework.context.annotation.ConditionContext;
import org.springframework.core.env.Environment;
import org.springframework.core.type.AnnotatedTypeMetadata;

public class LicenceCloudClientCondition implements Condition {
    @Override
    public boolean matches(ConditionContext conditionContext, AnnotatedTypeMetadata annotatedTypeMetadata) {
        Environment environment = conditionContext.getEnvironment();
        String embbedEnable = environment.getProperty("eas.embbed.enable");
        // parseBoolean is true only for "true" in any letter case, so an absent property or a
        // value like "yes" gives false and the condition matches.
        return !Boolean.parseBoolean(embbedEnable);
    }
}
