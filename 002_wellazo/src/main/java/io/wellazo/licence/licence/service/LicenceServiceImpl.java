/*
 * Manages signed licence files on disk. A new RSA key pair is generated, licence JSON is signed
 * with the private key through LicenceUtil, and a three-line file is written: licence, private
 * key, public key. Every reader here depends on that layout, taking the first line as the licence
 * and the third as the public key. Uploaded files are stored under the configured licencePath and
 * then checked against appName. findAllLicence scans the .lic files there, chooses one file's
 * licence set and gives each entry a state, which findUseLicence filters on. tryLicence builds a
 * trial licence and writes it through createLicence.
 */
package io.wellazo.licence.licence.service;

import io.wellazo.core.exception.ApplicationException;
import io.wellazo.core.exception.SystemException;
import io.wellazo.core.utils.IdGeneratorUtil;
import io.wellazo.licence.licence.model.CreateLicenceResult;
import io.wellazo.licence.licence.model.GenRSAkey;
import io.wellazo.licence.licence.model.Licence;
import io.wellazo.licence.licence.utils.LicenceUtil;
import io.wellazo.licence.licence.utils.RSAUtil;
import io.wellazo.user.user.model.User;
import io.wellazo.user.user.service.UserService;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.StringUtils;
import org.springframework.web.multipart.MultipartFile;

@Service
public class LicenceServiceImpl implements LicenceService {

    @Value("${licences.path}")
    private String licencePath;

    @Value("${app.name}")
    private String appName;

    /**
     * Shared by every method, so all signing, verifying and parsing goes through this one
     * LicenceUtil instance.
     */
    LicenceUtil licenceUtil = new LicenceUtil();
    private static Logger logger = LoggerFactory.getLogger(LicenceServiceImpl.class);

    @Autowired
    private UserService userService;

    /**
     * 创建licence证书
     * @param bean 用途:应用名称、版本、到期时间、规格要求、类型:付费或免费
     * @param licencePath 保存路径
     */
    @Override
    public CreateLicenceResult createLicence(String bean, String licencePath) throws NoSuchAlgorithmException, IOException {
        // A fresh key pair is made on each call, so a file can only be verified with the public
        // key stored beside it in the same file.
        GenRSAkey genRSAkey = RSAUtil.genKeyPair();
        String lic = licenceUtil.setLicence(bean, genRSAkey.getRsa_pri() );
        List<String> licenceList = new ArrayList<>();
        licenceList.add(lic);
        // Here licencePath is the full file path, not a directory, and FileWriter replaces any
        // existing file of that name.
        File dest = new File(licencePath);
        BufferedWriter writer = new BufferedWriter(new FileWriter(dest));
        // Writing the list uses List.toString, so the first line holds the licence inside square
        // brackets, e.g. "[abc]", while createFreeLicence writes the bare string.
        writer.write(licenceList+"\n");
        writer.write(genRSAkey.getRsa_pri()+"\n");
        writer.write(genRSAkey.getRsa_pub()+"\n");
        writer.flush();
        writer.close();

        // The result carries only the public key and the signed licence; the private key exists
        // only in the written file.
        CreateLicenceResult createLicenceResult = new CreateLicenceResult();
        createLicenceResult.setRsa_pub(genRSAkey.getRsa_pub());
        createLicenceResult.setLic(lic);
        return createLicenceResult;
    }

    @Override
    public CreateLicenceResult createFreeLicence(Licence bean, String licencePath) throws NoSuchAlgorithmException, IOException {
        GenRSAkey genRSAkey = RSAUtil.genKeyPair();
        String lic = licenceUtil.setLicence(bean.toJson(), genRSAkey.getRsa_pri() );

        // The fixed name inside the given directory means a second free licence overwrites the
        // first; it is also the default name checkLicence reads.
        String licName = "licence.lic";
        File dest = new File(licencePath+"/"+licName);
        BufferedWriter writer = new BufferedWriter(new FileWriter(dest));
        writer.write(lic+"\n");
        writer.write(genRSAkey.getRsa_pri()+"\n");
        writer.write(genRSAkey.getRsa_pub()+"\n");
        writer.flush();
        writer.close();

        CreateLicenceResult createLicenceResult = new CreateLicenceResult();
        createLicenceResult.setRsa_pub(genRSAkey.getRsa_pub());
        createLicenceResult.setLic(lic);
        return createLicenceResult;
    }


    /**
     * 校验license
     * @param licName licence文件名称
     * @param licencePath 所在路径
     * @return 通过或不通过
     */
    @Override
    public Boolean checkLicence(String licName, String licencePath) {
        // A null or empty name falls back to licence.lic, the name createFreeLicence writes.
        if(StringUtils.isEmpty(licName)){
            licName="licence.lic";
        }
        File licenceFile = new File(licencePath+"/"+licName);
        if(licenceFile.exists() && !licenceFile.isDirectory()){
            ArrayList<String> licenceList = new ArrayList<>();
            try {
                FileInputStream inputStream = new FileInputStream(licenceFile);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                BufferedReader licenceReader = new BufferedReader(inputStreamReader);
                String s;
                while ((s=licenceReader.readLine())!=null) {
                    licenceList.add(s);
                }
                licenceReader.close();
            } catch (IOException e) {
                throw new ApplicationException(e);
            }
            // A file with fewer than three lines raises IndexOutOfBoundsException here instead of
            // returning false.
            String RSA_PUB_KEY = licenceList.get(2);
            String lic = licenceList.get(0);
            return licenceUtil.checkLic(lic,RSA_PUB_KEY);
        }else {
            // A missing path or a directory raises ApplicationException rather than returning
            // false.
            throw new ApplicationException("文件不存在");
        }
    }

    /**
     * licence导入
     * @param file licence的文件
     */
    @Override
    public void importLicence(MultipartFile file) {
        if (file.isEmpty()) {
            throw new ApplicationException(6000,"文件为空");
        }
        String fileName = file.getOriginalFilename();
        // 只保留文件名，防止路径穿越
        if (fileName != null) {
            // getName drops any directory part, so an uploaded name such as "a/b/x.lic" is stored
            // as x.lic directly under licencePath.
            fileName = new File(fileName).getName();
        }

        File dest = new File( licencePath+"/"+fileName);
        if (!dest.getParentFile().exists()) {
            boolean mkdirs = dest.getParentFile().mkdirs(); // 新建文件夹
            if (!mkdirs) {
                throw new ApplicationException("文件上传失败!");
            }
        }
        try {
            file.transferTo(dest);
        } catch (IllegalStateException | IOException e) {
            throw new ApplicationException(e);
        }

        try {
            // Validation runs after transferTo, so a rejected file is already in the directory
            // when the exception propagates; the rethrow copies the code and message into a new
            // exception.
            validLicence(dest.getAbsolutePath());
        }catch (ApplicationException e) {
            throw new ApplicationException(e.getCode(),e.getMessage());
        }
    }

    @Override
    public Licence getLicence(String filePath) throws Exception {
        File licenceFile = new File(filePath);
        ArrayList licenceList = new ArrayList();
        try {
            BufferedReader licenceReader = new BufferedReader(new InputStreamReader(new FileInputStream(licenceFile) , StandardCharsets.UTF_8));

            String s;
            while ((s=licenceReader.readLine())!=null) {
                licenceList.add(s);
            }
            licenceReader.close();
        } catch (IOException e) {
            throw new ApplicationException(e);
        }
        //rsa_pub
        String RSA_PUB_KEY = licenceList.get(2).toString();
        //lic
        String lic = licenceList.get(0).toString();
        Licence licence = licenceUtil.showLicInfo(lic,RSA_PUB_KEY);

        return licence;
    }

    /**
     *  解析licence证书
     * @param licencePath 所在路径
     * @return 证书内容
     */
    @Override
    public List<Licence> showLicence(String licencePath) throws Exception {
        List<Licence> licenceArrayList = new ArrayList<>();
        File filepath = new File(licencePath);
        if(!filepath.exists()){
            return Collections.emptyList();
        }
        // listFiles returns null when the path is not a directory or cannot be read, which gives
        // an empty result rather than an error.
        File[]fa=filepath.listFiles();
        if (fa == null) {
            return Collections.emptyList();
        }
        // Every regular file is parsed whatever its extension; one unreadable file aborts the
        // whole call with ApplicationException.
        for (File file : fa) {
            List<String> licenceList = new ArrayList<>();

            if (!file.isDirectory()) {
                String licName =file.getName();

                File licenceFile = new File(licencePath + "/" + licName);

                try {
                    InputStreamReader inputStreamReader = new InputStreamReader(new FileInputStream(licenceFile), StandardCharsets.UTF_8);
                    BufferedReader licenceReader = new BufferedReader(inputStreamReader);
                    String s;
                    while ((s = licenceReader.readLine()) != null) {
                        licenceList.add(s);
                    }
                    licenceReader.close();
                } catch (IOException e) {
                    throw new ApplicationException(e);
                }

                String RSA_PUB_KEY = licenceList.get(2);
                String lic = licenceList.get(0);

                Licence licence = licenceUtil.showLicInfo(lic,RSA_PUB_KEY);
                licenceArrayList.add(licence);
            }
        }

        return licenceArrayList;
    }




    /**
     * Passes only when licenceUtil returns at least one licence for appName and the first entry's
     * code is contained in appName, e.g. appName "demo-server" accepts code "demo".
     */
    private void validLicence(String licencePath){
        List<String> list = readLicence(licencePath);
        // An empty list covers a missing file, a directory and any read error, because readLicence
        // turns all of these into an empty list.
        if (list.isEmpty()){
            throw new ApplicationException(6000,"没有找到" + licencePath + "下的licence");
        }
        String RSA_PUB_KEY = list.get(2);
        String lic = list.get(0);
        Licence license = null;
        try {
            List<Licence> allLicense = licenceUtil.getAllLicense(lic, RSA_PUB_KEY, appName);
            if (allLicense.isEmpty()){
                throw new ApplicationException(6000,"licence与当前应用不匹配，请导入相应应用的licence");
            }
            license = allLicense.get(0);
        }catch (Throwable throwable){
            if (throwable instanceof ApplicationException){
                logger.error(throwable.getMessage());
                throw new ApplicationException(6000,"数据完整性效验失败,请在官网重新下载licence");
            }
            if (throwable instanceof RuntimeException){
                logger.error(throwable.getMessage());
                throw new ApplicationException(6000,"文件解析失败,请导入正确的licence");
            }

        }
        if (Objects.isNull(license)){
            throw new ApplicationException(6000,"licence获取失败");
        }
        String userName = license.getCode();
        // This is a substring test, not equality, so any code that appears inside appName is
        // accepted.
        if (!appName.contains(userName)){
            String s = "当前应用：" + appName + "  导入licence:" + userName ;
            logger.error(s);
            throw new ApplicationException(6000,"licence与当前应用不匹配，请导入相应应用的licence");
        }
    }

    /**
     * 获取licence文件集合
     * @return
     */
    private List<File> findMainLicence(){

        if (Objects.isNull(licencePath)){
            throw new ApplicationException(6000,"获取licence地址为空。");
        }
        File file = new File(licencePath);
        if (!file.exists()){
            throw new ApplicationException(6001,"licence不存在。");
        }
        if (!file.isDirectory()){
            throw new ApplicationException(6001, licencePath + "不是个文件夹。");
        }
        File[] files = file.listFiles();
        if (Objects.isNull(files)){
            return Collections.emptyList();
        }
        List<File> fileList =new ArrayList();
        for (File licenceFile : files) {
            if (!licenceFile.isDirectory()) {
                String suffix=null;
                String fileName = licenceFile.getName();
                // A suffix exists only when a dot is present and is not the first character, so
                // "README" and ".lic" both yield none.
                if((fileName.lastIndexOf(".") != -1)   && (fileName.lastIndexOf(".") != 0))
                    suffix = fileName.substring(fileName.lastIndexOf(".")+1);
                if (Objects.isNull(suffix)){
                    // A single regular file without a usable suffix makes the whole method return
                    // null, which findAllLicence treats as having no licences; files with other
                    // suffixes are just skipped.
                    return null;
                }else {
                   if (suffix.equals("lic")){
                       fileList.add(licenceFile);
                   }
                }

            }
        }
        return fileList;
    }


    /**
     * 读取文件里面的licence
     * @param licencePath
     * @return
     */
    public List<String> readLicence(String licencePath){

        // Any exception while reading gives an empty list, so callers test for emptiness instead
        // of catching.
        File licenceFile = new File(licencePath);
        if(licenceFile.exists() && !licenceFile.isDirectory()){
            ArrayList<String> licenceList = new ArrayList<>();
            try {
                FileInputStream inputStream = new FileInputStream(licenceFile);
                InputStreamReader inputStreamReader = new InputStreamReader(inputStream, StandardCharsets.UTF_8);
                BufferedReader licenceReader = new BufferedReader(inputStreamReader);
                String s;
                while ((s=licenceReader.readLine())!=null) {
                    licenceList.add(s);
                }
                licenceReader.close();
                return licenceList;
            }catch (Exception e) {
                return Collections.emptyList();
            }
        }else {
            return Collections.emptyList();
        }
    }


    /**
     *  获取当前使用的licence
     * 一个或多个 根据时间最长的最为当前licence的时间，时间相同时取用户数多的
     * @return list
     */
    @Override
    public List<Licence> findAllLicence() {
        // An ApplicationException from findMainLicence, such as a missing path or a path that is
        // not a directory, is only logged and leaves the list empty, so the method returns null.
        List<File> mainLicence = new ArrayList<>();
        try {
             mainLicence = findMainLicence();
        }catch (ApplicationException e){
            logger.error(e.getMessage());
        }

        if (!Objects.isNull(mainLicence)){
            if (!mainLicence.isEmpty()){
                // time and number hold the best issuedTime and userNum seen so far; allLicense
                // holds that file's whole licence list.
                long time = 0;
                int number = 0;
                List<Licence> allLicense = new ArrayList<>();
                int i = 0 ;
                for (File file : mainLicence) {
                    String absolutePath = file.getAbsolutePath();
                    List<String> list = readLicence(file.getAbsolutePath());
                    if (list.isEmpty()){
                        continue;
                    }
                    String RSA_PUB_KEY = list.get(2);
                    String lic = list.get(0);
                    try {
                        List<Licence> newLicense = licenceUtil.getAllLicense(lic, RSA_PUB_KEY, appName);
                        if (newLicense.isEmpty()){
                           continue;
                        }

                        // Files are ranked by the last entry's issuedTime and, on a tie, by the
                        // first entry's userNum.
                        Licence license = newLicense.get(newLicense.size()-1);
                        Licence uselicence = newLicense.get(0);

                        Long issuedTime = license.getIssuedTime();
                        Integer userNum = uselicence.getUserNum();


                        // Example: file A whose last entry has issuedTime 100 and userNum 5 is
                        // taken first because 100 > 0; file B with 100 and 8 then replaces it on
                        // the tie because 5 < 8, while in the reverse order B stays.
                        if (license.getIssuedTime() > time){
                            time = issuedTime;
                            allLicense = newLicense;
                            number = userNum;
                        }


                        if (license.getIssuedTime() == time ){
                            if (number < userNum ){
                                time =  issuedTime;
                                allLicense = newLicense;
                                number = userNum;
                            }
                        }
                        // i counts files parsed without error; the catch compares it with the list
                        // size before rethrowing, otherwise the failing file is skipped.
                        i++;
                    } catch (Throwable e) {
                        if (mainLicence.size() == i ){
                            logger.error("licence文件"+absolutePath +"  解析错误...");
                            if (e instanceof SystemException){
                                throw new ApplicationException(6000,"licence文件解析失败，请重新上传！");
                            }
                            if (e instanceof ApplicationException){
                                logger.error("licence完整性效验失败,错误编码:"+e.getMessage());
                                throw new ApplicationException(6000,"licence完整性效验失败，请重新上传！");
                            }
                        }
                    }
                }

                List<Licence> licenceList = new ArrayList<>();
                for (Licence licence : allLicense) {
                    Long issuedTime = licence.getIssuedTime();
                    Long expiryTime = licence.getExpiryTime();
                    long time1 = new Date().getTime();
                    // issuedTime before now gives state 1; otherwise now before expiryTime gives
                    // 3; otherwise 2. A trial from tryLicence has issuedTime at a later midnight
                    // and expiryTime at its creation time, so it gets state 2 until that midnight.
                    if (issuedTime < time1){
                        licence.setState(1);
                    }else if (time1 < expiryTime){
                            licence.setState(3);
                    }else {
                        licence.setState(2);
                    }
                    licenceList.add(licence);
                }

                return licenceList;
            }
        }
        // null, not an empty list, when no .lic files were found or the directory lookup failed.
        return null;
    }

    @Override
    public Licence findUseLicence() {
        List<Licence> licenceList = findAllLicence();
        if (!Objects.isNull(licenceList) && !licenceList.isEmpty()){
            for (Licence licence : licenceList) {
                int state = licence.getState();
                // Only state 2 is returned, and the first such entry in list order wins.
                if (state != 2){
                    continue;
                }
                return licence ;
            }
            if (licenceList.size() != 0){
                // Reached when no entry has state 2; the method then returns null.
                logger.error("解析的licence全部时间都未到！");
            }

        }
        return null;
    }

    @Override
    public void tryLicence(String userId){

        // The random file name makes each trial add a new .lic file instead of overwriting an
        // existing one.
        String uuid = IdGeneratorUtil.getUUID();

        File file = new File(licencePath);
        // Only success is logged; when mkdirs fails, the write below raises IOException, which is
        // rethrown as RuntimeException.
        if (!file.exists() || !file.isDirectory()){
            boolean mkdirs = file.mkdirs();
            if (mkdirs){
                logger.info("创建licence文件夹,成功！");
            }
        }

        String filePath = licencePath+"/"+uuid+".lic";

        Licence licence = new Licence();
        licence.setCode(appName);
        licence.setVersion("试用版本");

        // The expiry field gets the creation instant and the issued field gets midnight one month
        // ahead; these values yield state 2 in findAllLicence and pass getVersion's unexpired test
        // until that midnight.
        licence.setExpiryTime(new Date().getTime());
        licence.setIssuedTime(getTodayStartTime(1));    //一个月后当天零点

        licence.setUserNum(-1);
        licence.setTryApply(true);
        User user = userService.findUser(userId);
        licence.setUserName(user.getName());
        licence.setUserId(userId);

        try {
            // createLicence is given a full file path, so the licence, private key and public key
            // all land in this one uuid-named file.
            this.createLicence(licence.toJson(), filePath);
        } catch (NoSuchAlgorithmException | IOException e) {
            throw new RuntimeException(e);
        }

    }



    /**
     * Sets hour, minute and second to zero, leaving milliseconds as they are, and adds one month
     * whenever the argument is nonzero, whatever its value; e.g. a call at 14:30 on the 15th gives
     * 00:00:00 on the 15th of the next month.
     */
    private long  getTodayStartTime(int month){
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        if (month != 0){
            calendar.add(Calendar.MONTH,1);
        }
        return calendar.getTime().getTime();
    }

}
