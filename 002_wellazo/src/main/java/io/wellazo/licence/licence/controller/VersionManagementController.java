/*
 * Offers a single POST endpoint, /version/getVersion, which returns the version supplied by
 * VersionService wrapped in Result.
 */
package io.wellazo.licence.licence.controller;

import io.wellazo.core.Result;
import io.wellazo.licence.licence.model.Version;
import io.wellazo.licence.licence.service.VersionService;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/version")
public class VersionManagementController {
    private static Logger logger = LoggerFactory.getLogger(VersionManagementController.class);

    @Autowired
    private VersionService versionService;

    /**
     * No request input is read, so the response depends entirely on what VersionService.getVersion
     * returns.
     */
    @RequestMapping(path="/getVersion",method = RequestMethod.POST)
    public Result<Version> getVersion(){
        Version version = versionService.getVersion();
        return Result.ok(version);
    }
}
