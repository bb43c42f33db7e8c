/*
 * Declares licence handling: building a CreateLicenceResult from a String or a Licence plus a
 * target path, checking a licence name at a path, and importing an uploaded MultipartFile.
 * Licences are read from one file, a folder, all stored ones, or the one in use.
 */
package io.wellazo.licence.licence.service;

import io.wellazo.licence.licence.model.CreateLicenceResult;
import io.wellazo.licence.licence.model.Licence;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.List;

import org.springframework.web.multipart.MultipartFile;

public interface LicenceService {

    /**
     * Takes the licence as a String, while createFreeLicence takes a Licence object; both may
     * throw NoSuchAlgorithmException.
     */
    CreateLicenceResult createLicence(String bean, String licencePath) throws NoSuchAlgorithmException, IOException;

    CreateLicenceResult createFreeLicence(Licence bean, String licencePath) throws NoSuchAlgorithmException, IOException;

    Boolean checkLicence(String licName, String licencePath);

    void importLicence(MultipartFile multipartFile);

    Licence getLicence(String filePath) throws Exception;

    List<Licence>  showLicence(String licencePath) throws Exception;

    List<Licence> findAllLicence();

    /**
     * Takes no path, unlike getLicence and showLicence: it reads the folder licences.path names.
     */
    Licence findUseLicence();

    void tryLicence(String userId);
}
