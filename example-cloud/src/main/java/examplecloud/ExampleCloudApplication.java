package examplecloud;

import io.wellazo.licence.cloud.boot.stater.annotation.EnableLicenceCloudClient;
import io.wellazo.licence.cloud.boot.stater.annotation.EnableLicenceCloudServer;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A host application taking in the cloud licence service: the server with
 * eas.embbed.enable=true, else a client of the server at eas.address.
 */
@SpringBootApplication
@EnableLicenceCloudClient
@EnableLicenceCloudServer
public class ExampleCloudApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleCloudApplication.class, args);
    }

    /**
     * Makes the licence folder, so that a licence can be written on the first call.
     */
    @Autowired
    void makeLicenceFolder(@Value("${licences.path}") String licencePath) {
        new File(licencePath).mkdirs();
    }
}
