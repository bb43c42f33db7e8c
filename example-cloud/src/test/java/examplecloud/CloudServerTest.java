/*
 * Starts the cloud example as the server on a real random port, and checks that it holds the local
 * SaaS service and that its user check answers over RPC. The second test writes a trial licence
 * and one authorization, then calls CheckUserService through an RPC client pointed back at the
 * same server.
 */
package examplecloud;

import static org.assertj.core.api.Assertions.assertThat;
import static org.junit.jupiter.api.Assertions.assertThrows;

import io.wellazo.core.exception.SystemException;
import io.wellazo.licence.appauth.model.AppAuthorization;
import io.wellazo.licence.appauth.service.AppAuthorizationService;
import io.wellazo.licence.appauth.service.CheckUserService;
import io.wellazo.licence.cloud.service.ApplyAuthSaasService;
import io.wellazo.licence.cloud.service.ApplyAuthSaasServiceImpl;
import io.wellazo.licence.licence.service.LicenceService;
import io.wellazo.rpc.client.RpcClient;
import io.wellazo.rpc.client.config.RpcClientConfig;
import io.wellazo.rpc.client.router.lookup.FixedLookup;
import io.wellazo.user.user.model.User;

import java.io.File;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.boot.web.server.LocalServerPort;
import org.springframework.context.ApplicationContext;
import org.springframework.util.FileSystemUtils;

@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT,
        properties = {"eas.embbed.enable=true", "licences.path=${java.io.tmpdir}/cloud-licence-test"})
class CloudServerTest {

    // The random port, needed to build the RPC client's address.
    @LocalServerPort
    int port;

    @Autowired
    ApplicationContext applicationContext;

    @Test
    void serverModeHasTheLocalSaasService() {
        // Server mode must register the Impl itself, not a remote proxy.
        assertThat(applicationContext.getBeansOfType(ApplyAuthSaasService.class).values())
                .singleElement().isInstanceOf(ApplyAuthSaasServiceImpl.class);
    }

    @Test
    void exportedServiceAnswersAnRpcClient(@Autowired LicenceService licenceService,
                                           @Autowired AppAuthorizationService appAuthorizationService) throws Exception {
        File folder = new File(applicationContext.getEnvironment().getProperty("licences.path"));
        // Clears licence files left by earlier runs, so only the trial licence written next is on
        // disk.
        FileSystemUtils.deleteRecursively(folder);
        folder.mkdirs();
        // With a trial licence present, users without an authorization are refused.
        licenceService.tryLicence("222222");
        AppAuthorization appAuthorization = new AppAuthorization();
        appAuthorization.setUser(new User("333333"));
        appAuthorizationService.createProductAuthUser(appAuthorization);

        CheckUserService remote = new RpcClient(RpcClientConfig.instance())
                .getBean(CheckUserService.class, new FixedLookup("http://localhost:" + port));
        remote.checkUserInProduct("333333");
        // The trial licence's own user 222222 has no authorization, so the remote check throws
        // SystemException with code 3001.
        assertThat(assertThrows(SystemException.class, () -> remote.checkUserInProduct("222222")).getCode()).isEqualTo(3001);
    }
}
