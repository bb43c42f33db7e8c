/*
 * Exposes licence operations as POST endpoints under /licence; each one delegates to
 * LicenceService and wraps the outcome in Result. A paid licence is written from the posted bean's
 * JSON to licence.lic under the configured path. The free variant is built here with a 31-day
 * window and an unlimited user count before the service writes it. Validation, import, listing,
 * current-licence lookup and trial start are thin pass-throughs.
 */
package io.wellazo.licence.licence.controller;

import io.wellazo.core.Result;
import io.wellazo.licence.licence.model.CreateLicenceResult;
import io.wellazo.licence.licence.model.Licence;
import io.wellazo.licence.licence.service.LicenceService;

import java.io.IOException;
import java.security.NoSuchAlgorithmException;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.multipart.MultipartFile;

@RestController
@RequestMapping("/licence")
public class LicenceController {

    private static Logger logger = LoggerFactory.getLogger(LicenceController.class);

    @Autowired
    private LicenceService licenceService;

    /**
     * The base directory comes from licences.path and serves both as the folder for licence.lic
     * and as the place stored licences are listed from.
     */
    @Value("${licences.path}")
    String  licencePath;


    /**
     * 生成商业证书
     * @param bean 证书信息
     * @return 证书生成结果
     * @throws NoSuchAlgorithmException 算法找不到
     * @throws IOException 输入输出异常
     */
    @RequestMapping(path="/create",method = RequestMethod.POST)
    public Result<CreateLicenceResult> create(@RequestBody @NotNull @Valid Licence bean) throws NoSuchAlgorithmException, IOException {
        // The file name is fixed, so every call writes to the same licence.lic under licencePath.
        CreateLicenceResult result = licenceService.createLicence( bean.toJson(), licencePath+"/licence.lic");
        return Result.ok(result);
    }

    /**
     * 生成社区证书
     * @param projectName 项目名称
     * @return 证书生成结果
     * @throws NoSuchAlgorithmException 算法找不到
     * @throws IOException 输入输出异常
     */
    @RequestMapping(path="/createfree",method = RequestMethod.POST)
    public Result<CreateLicenceResult> createFree(@NotNull String projectName) throws NoSuchAlgorithmException, IOException {

        Licence licence = new Licence();

        // The calendar starts at the current time and moves 31 calendar days forward; starting on
        // the 1st of a 30-day month, for example, it lands on the 2nd of the next month.
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        instance.add(Calendar.DATE,31);

        Date nextMonthDate = instance.getTime();
        Date currentDate = new Date();

        Long nextMonthTime = nextMonthDate.getTime();
        Long currentTime = currentDate.getTime();

        // issuedTime receives the later date and expiryTime the current time. The authorization
        // service reads getIssuedTime as each user's expiry date, so the 31-day date is the one
        // users see.
        licence.setIssuedTime(nextMonthTime);
        licence.setExpiryTime(currentTime);
        licence.setVersion("v1.0.0");
        licence.setUserId("0000");
        licence.setCode(projectName);
        licence.setUserName(projectName);
        // -1 is the value the authorization service treats as having no user limit.
        licence.setUserNum(-1);

        CreateLicenceResult result = licenceService.createFreeLicence( licence, licencePath);
        return Result.ok(result);
    }
    /**
     * 校验证书
     * @return 校验结果
     */
    @RequestMapping(path="/vaild",method = RequestMethod.POST)
    public Result<Boolean> create(){
        String licName = "licence.lic";
        // The checkLicence result is returned only if getLicence on the same file then completes
        // without throwing. Any exception turns the answer into false, still wrapped in a
        // successful Result.
        Boolean isCheck=licenceService.checkLicence(licName,licencePath);
        try {
            licenceService.getLicence(licencePath+"/"+licName);
            return Result.ok(isCheck);
        }catch (Exception e){
            return Result.ok(false);
        }
    }

    /**
     * 导入证书
     * @param file 证书文件
     * @return 导入结果
     */
    @RequestMapping(path="/import",method = RequestMethod.POST)
    public Result<Void> importLic(MultipartFile file) {
        // The uploaded file goes straight to the service; this method does no checks of its own.
        licenceService.importLicence(file);
        return Result.ok();
    }

    /**
     * 历史证书信息
     * @return 历史证书详情
     */
    @RequestMapping(path="/detail",method = RequestMethod.POST)
    public Result<List<Licence>> detail() throws Exception {
        // Reads the licences found under licencePath. The method declares Exception, so read
        // failures propagate to the caller instead of being turned into a Result.
        List<Licence> licenceArrayList = licenceService.showLicence(licencePath);
        return Result.ok(licenceArrayList);
    }

    /**
     * 查询所有证书
     * @return 证书列表
     */
    @RequestMapping(path="/findAllLicence",method = RequestMethod.POST)
    public Result<List<Licence>> findAllLicence(){
        List<Licence> licence = licenceService.findAllLicence();
        return Result.ok(licence);
    }

    /**
     * 查询当前使用的证书
     * @return 当前证书
     */
    @RequestMapping(path="/findUseLicence",method = RequestMethod.POST)
    public Result<Licence> findUseLicence(){
        Licence licence = licenceService.findUseLicence();
        return Result.ok(licence);
    }

    /**
     * 产品试用
     * @param userId 用户id
     * @return 试用结果
     */
    @RequestMapping(path="/tryLicence",method = RequestMethod.POST)
    public Result<Void> tryLicence(@NotNull String userId){
        // Starts a trial for the given user id by delegating to the service; on success the
        // response carries no data.
        licenceService.tryLicence(userId);
        return Result.ok();
    }


}
