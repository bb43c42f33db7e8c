/*
 * Blocks a user from the product when licences exist under the configured path but the user has no
 * single authorization row. When no licences are listed, the check passes for every user.
 */
package io.wellazo.licence.appauth.service;

import io.wellazo.core.exception.SystemException;
import io.wellazo.licence.appauth.model.AppAuthorization;
import io.wellazo.licence.licence.model.Licence;
import io.wellazo.licence.licence.service.LicenceService;
import io.wellazo.rpc.annotation.Exporter;

import java.util.List;

import javax.validation.constraints.NotNull;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Exporter
@Service
public class CheckUserImpl implements CheckUserService {
    @Value("${licences.path}")
    String licencePath;

    @Autowired
    private AppAuthorizationService appAuthorizationService;
    @Autowired
    private LicenceService licenceService;

    public void checkUserInProduct(@NotNull String userId) throws Exception {
        List<Licence> licenceArrayList = licenceService.showLicence(licencePath);
        // An empty licence list skips the lookup entirely. Otherwise a null result from
        // validUserInProduct raises SystemException 3001.
        if(licenceArrayList.size()>0){
            AppAuthorization appAuthorization = appAuthorizationService.validUserInProduct(userId);
            if(appAuthorization==null){
                throw new SystemException(3001,"当前用户不在企业授权中");
            }
        }
    }
}
