package example;

import io.wellazo.licence.boot.starter.annotation.EnableLicenceServer;

import java.io.File;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

/**
 * A host application taking in the licence server.
 */
@SpringBootApplication
@EnableLicenceServer
public class ExampleApplication {

    public static void main(String[] args) {
        SpringApplication.run(ExampleApplication.class, args);
    }

    /**
     * Makes the licence folder, so that a licence can be written on the first call.
     */
    @Autowired
    void makeLicenceFolder(@Value("${licences.path}") String licencePath) {
        new File(licencePath).mkdirs();
    }
}
