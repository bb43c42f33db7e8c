/*
 * Starts the cloud example without eas.embbed.enable, so it runs as a client.
 */
package examplecloud;

import static org.assertj.core.api.Assertions.assertThat;

import io.wellazo.licence.cloud.service.ApplyAuthSaasService;
import io.wellazo.licence.cloud.service.ApplyAuthSaasServiceImpl;

import org.junit.jupiter.api.Test;
import org.springframework.aop.support.AopUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.context.ApplicationContext;

@SpringBootTest(properties = "licences.path=${java.io.tmpdir}/cloud-licence-test")
class CloudClientTest {

    @Test
    void clientModeHasOnlyTheRemoteSaasService(@Autowired ApplicationContext applicationContext) {
        // Exactly one ApplyAuthSaasService bean must exist, and it must be a proxy rather than
        // ApplyAuthSaasServiceImpl, which ApplyAuthSaasServiceImplFilter keeps out of the client
        // scan.
        assertThat(applicationContext.getBeansOfType(ApplyAuthSaasService.class).values())
                .singleElement().matches(AopUtils::isAopProxy).isNotInstanceOf(ApplyAuthSaasServiceImpl.class);
    }
}
