/*
 * Marker annotation that, placed on a configuration class, imports
 * LicenceCloudServerAutoConfiguration into the Spring context; that configuration still takes
 * effect only when LicenceCloudServerCondition matches.
 */
package io.wellazo.licence.cloud.boot.stater.annotation;

import io.wellazo.licence.cloud.boot.stater.config.LicenceCloudServerAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(LicenceCloudServerAutoConfiguration.class)
public @interface EnableLicenceCloudServer {
}
