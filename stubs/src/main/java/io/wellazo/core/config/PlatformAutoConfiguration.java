package io.wellazo.core.config;

import org.springframework.boot.autoconfigure.domain.EntityScan;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;

/**
 * Stand-in for the platform's wiring: brings the stand-ins' beans and every io.wellazo entity
 * into the host application.
 */
@Configuration
@ComponentScan({"io.wellazo.dal", "io.wellazo.join", "io.wellazo.user", "io.wellazo.rpc"})
@EntityScan("io.wellazo")
public class PlatformAutoConfiguration {
}
