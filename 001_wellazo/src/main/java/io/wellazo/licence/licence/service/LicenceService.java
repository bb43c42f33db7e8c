package io.wellazo.licence.licence.service;

import io.wellazo.licence.licence.model.CreateLicenceResult;
import io.wellazo.licence.licence.model.Licence;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

/**
 * Creation methods declare NoSuchAlgorithmException and IOException, so callers must handle both
 * checked exceptions.
 */
public interface LicenceService {

    CreateLicenceResult createLicence(String productId, String languageType) throws NoSuchAlgorithmException, IOException;

    CreateLicenceResult createFreeLicence(Licence licence, String productId) throws NoSuchAlgorithmException, IOException;

    /**
     * Returns a boxed Boolean, not a primitive.
     */
    Boolean checkLicence(String licenceCode, String productId);

    void importLicence(MultipartFile multipartFile);

    Licence getLicence(String productId) throws Exception;

    List<Licence>  showLicence(String productId) throws Exception;

    List<Licence> findAllLicence();

    /**
     * Takes no product id, unlike getLicence and showLicence.
     */
    Licence findUseLicence();

    void tryLicence(String productId);
}
