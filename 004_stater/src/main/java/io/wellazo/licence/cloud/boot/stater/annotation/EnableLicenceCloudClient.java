/*
 * Marker annotation that, placed on a configuration class, imports
 * LicenceCloudClientAutoConfiguration into the Spring context; that configuration still takes
 * effect only when its own condition matches.
 */
package io.wellazo.licence.cloud.boot.stater.annotation;

import io.wellazo.licence.cloud.boot.stater.config.LicenceCloudClientAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(LicenceCloudClientAutoConfiguration.class)
public @interface EnableLicenceCloudClient {
}
