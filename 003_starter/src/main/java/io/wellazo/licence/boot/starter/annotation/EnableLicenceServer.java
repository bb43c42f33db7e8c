package io.wellazo.licence.boot.starter.annotation;

import io.wellazo.licence.boot.starter.config.LicenceServerAutoConfiguration;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

import org.springframework.context.annotation.Import;

/**
 * 启动授权服务.
 */
@Target({ElementType.TYPE})
@Retention(RetentionPolicy.RUNTIME)
@Documented
@Import(LicenceServerAutoConfiguration.class)
public @interface EnableLicenceServer {
}
