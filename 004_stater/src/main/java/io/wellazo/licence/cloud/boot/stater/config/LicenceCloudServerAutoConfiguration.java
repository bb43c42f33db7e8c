/*
 * Server-side configuration, applied when LicenceCloudServerCondition matches, scanning the
 * licence packages with no exclusion filter, so ApplyAuthSaasServiceImpl stays eligible.
 */
package io.wellazo.licence.cloud.boot.stater.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Conditional;
import org.springframework.context.annotation.Configuration;

@Configuration
@Conditional(LicenceCloudServerCondition.class)
@ComponentScan(basePackages = {"io.wellazo.licence","io.wellazo.licence.cloud"})
public class LicenceCloudServerAutoConfiguration {

}
