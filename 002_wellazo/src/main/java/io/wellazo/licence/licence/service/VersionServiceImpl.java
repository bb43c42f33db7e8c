/*
 * Reports the edition and whether its licence is current. The configured app.version, "ce" by
 * default, picks release 1 or 2, and for "ee" the licence from LicenceService.findUseLicence
 * decides whether the version counts as expired.
 */
package io.wellazo.licence.licence.service;

import io.wellazo.licence.licence.model.Licence;
import io.wellazo.licence.licence.model.Version;

import java.util.Date;
import java.util.Objects;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class VersionServiceImpl implements VersionService{


    @Autowired
    private LicenceService licenceService;

    @Value("${licences.path}")
    String licencePath;

    @Value("${app.version:ce}")
    private String appVersion;

    /**
     * 获取当前版本
     * @return
     */
    @Override
    public Version getVersion() {
        Version version = new Version();

        // findUseLicence runs even for "ce", so the licence directory is scanned on every call.
        Licence licence = licenceService.findUseLicence();

        // These defaults, release 1 and expired, are also what any app.version other than "ce" or
        // "ee" returns.
        version.setRelease(1);
        version.setExpired(true);
        if ("ce".equals(appVersion)){
            return version;
        }
        if ("ee".equals(appVersion)){
            version.setRelease(2);
            if (!Objects.isNull(licence)){
                Long issuedTime = licence.getIssuedTime();
                Long expiryTime = licence.getExpiryTime();
                long time = new Date().getTime();
                // Unexpired only when issuedTime is after now and expiryTime is before now, the
                // same condition that gives state 2 in findAllLicence; a null licence stays
                // expired.
                if (issuedTime > time &&  expiryTime < time){
                    version.setExpired(false);
                }
            }
        }
        return version;
    }
}
