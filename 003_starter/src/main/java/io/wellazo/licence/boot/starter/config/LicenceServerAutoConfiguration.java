/*
 * Component-scans the licence and applink packages when imported, as EnableLicenceServer does via
 * @Import.
 */
package io.wellazo.licence.boot.starter.config;

import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

@Configuration
@ComponentScan({"io.wellazo.licence",
        "io.wellazo.integration.applink"})
public class LicenceServerAutoConfiguration {
}
