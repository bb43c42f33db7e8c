/*
 * Builds and reads licence strings that carry an AES-encrypted JSON payload signed with RSA.
 * setLicence writes the layout: a 16-char key, a hex length, the encrypted data and the signature.
 * Both getLicense overloads parse that layout, check the signature with the public key before
 * decrypting, and then pull required fields from the JSON. getAllLicense takes a bracketed,
 * comma-separated list and runs it through the private list getLicense and then getStringLicense.
 * checkLic and showLicInfo sit on top of the single-licence getLicense.
 */
package io.wellazo.licence.licence.utils;

import io.wellazo.core.exception.ApplicationException;
import io.wellazo.licence.licence.model.Licence;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * licence相关工具的封装
 */
public class LicenceUtil {
    /**
     * 创建证书
     * @param licence 生成证书的来源数据
     * @param RSA_PRI_KEY RSA的私钥
     * @return 证书的字符串文件
     */
    public String setLicence(String licence,String RSA_PRI_KEY){
        // The AES key is stored in clear as the first 16 characters, so a reader needs only the
        // RSA public key. For example, if encData is 172 characters long, the length field is "ac"
        // and the result is key + "ac" + encData + signature.
        try {
            //生成16位aesKey
            String aesKey = Util.getRandomString(16);
            //客户信息加密
            String encData = AesUtil.encrypt(aesKey, licence);
            //加密的长度标记
            String encDataLength = Integer.toHexString(encData.length());
            // The signature covers encData only, not the key or the length prefix.
            String sign = RSAUtil.sign(RSA_PRI_KEY, encData);
            return aesKey + encDataLength + encData + sign;
        } catch (Exception e) {
            throw new ApplicationException(e);
        }
    }

    //解析获取多licence的信息
    private List<String> getLicense(List<String> strings,String RSA_PUB_KEY){
        // Each string is decoded with the same layout that setLicence writes. An error in any one
        // entry aborts the whole list.
        List<String> list = new ArrayList<>();
        try {
            for (String lic : strings) {
                String aesKey = lic.substring(0, 16);
                // The length is read from exactly two hex characters at positions 16–17. For
                // example, "ac" gives 172, so encData is characters 18 to 189 and everything after
                // that is the signature.
                int encDataLength = Integer.parseInt(lic.substring(16, 18), 16);
                //截取加密后的客户信息
                String encData = lic.substring(18, 18 + encDataLength);
                //截取签名
                String sign = lic.substring(18 + encDataLength);
                // The signature is verified before decryption, so a payload that fails the check
                // is never decrypted.
                if (!RSAUtil.verifySign(RSA_PUB_KEY, encData, sign)) {
                    throw new RuntimeException("解析licence错误，校验秘钥失败！");
                }

                //解密得到客户信息
                String data = AesUtil.decrypt(aesKey, encData);
                list.add(data);
            }
        } catch (Exception e) {
            // This also catches the verification failure thrown above and rethrows it with the
            // original exception's text appended.
            throw new RuntimeException("解析licence失败：" + e);
        }
        return list;
    }

    //转换为License
    private List<Licence> getStringLicense(List<String> strings){

        // Each payload must have non-null userId, userName, version and code, and non-zero
        // expiryTime, issuedTime and userNum. A failure throws error 6010 naming the field. Only
        // byType "free" marks the licence as a trial.
        List<Licence> licenceList = new ArrayList<>();
        for (String data : strings) {
            String userId = JsonUtil.getString(data, "userId");
            if (Objects.isNull(userId)){
                throw new ApplicationException(6010,"userId");
            }

            String userName = JsonUtil.getString(data, "userName");
            if (Objects.isNull(userName)){
                throw new ApplicationException(6010,"userName");
            }
            long expiryTime = JsonUtil.getLong(data, "expiryTime");
            if (Objects.equals(expiryTime,0L)){
                throw new ApplicationException(6010,"expiryTime");
            }
            long issuedTime = JsonUtil.getLong(data, "issuedTime");
            if (Objects.equals(issuedTime,0L)){
                throw new ApplicationException(6010,"issuedTime");
            }
            String version = JsonUtil.getString(data, "version");
            if (Objects.isNull(version)){
                throw new ApplicationException(6010,"version");
            }
            String code = JsonUtil.getString(data, "code");
            if (Objects.isNull(code)){
                throw new ApplicationException(6010,"code");
            }
            int userNum = JsonUtil.getInt(data, "userNum");
            if (Objects.equals(userNum,0)){
                throw new ApplicationException(6010,"userNum");
            }
            String byType = JsonUtil.getString(data, "byType");
            Licence licence = new Licence();
            licence.setTryApply(false);
            // Calling equals on the literal keeps a missing byType from throwing, and it leaves
            // tryApply false.
            if ("free".equals(byType)){
                licence.setTryApply(true);
            }
            licence.setVersion(version);
            licence.setUserName(userName);
            licence.setExpiryTime(expiryTime);
            licence.setIssuedTime(issuedTime);
            licence.setUserId(userId);
            licence.setUserNum(userNum);
            licence.setCode(code);
            licenceList.add(licence);
        }

        return licenceList;
    }
    //获取所有Licence
    public List<Licence> getAllLicense (String lic,String RSA_PUB_KEY,String appName) {
        //去除首尾多余的字符
        lic = lic.substring(1,lic.length()-1);
        //去除空格
        String replace = lic.replace(" ", "");
        //通过  “,” 拆分为多个字符串
        String[] split = replace.split(",");
        //将数组转化为List
        List<String> list = Arrays.asList(split);
        //解析为licence
        List<String> license = getLicense(list,RSA_PUB_KEY);
        //转化为Licence对象
        List<Licence> stringLicense = getStringLicense(license);

        if (stringLicense.size()==0){
            return Collections.emptyList();
        }
        //获取license的应用标识，判断是否应用相同
        String code = stringLicense.get(0).getCode();
        // Only the first licence's code is compared with appName. On a mismatch the caller gets an
        // empty list, not an exception.
        if (!appName.equals(code)){
            return Collections.emptyList();
        };

        //排序
        stringLicense.sort(Comparator.comparing(Licence::getIssuedTime));
        // The list comes back in ascending issuedTime order.
        return stringLicense;
    }

    //解析证书  ，1.证书字符串 2. 公钥
    public Licence getLicense(String lic,String RSA_PUB_KEY){
        // This does the same decoding as the list version, but the trial flag comes from a
        // "tryApply" key, not from byType.
        String data ;
        //createLicence写入的是列表形式 [lic]
        if (lic.startsWith("[")){
            // "[abc]" becomes "abc". Only the leading bracket is checked, and the last character
            // is dropped along with it.
            lic = lic.substring(1,lic.length()-1);
        }
        try {
            String aesKey = lic.substring(0, 16);
            int encDataLength = Integer.parseInt(lic.substring(16, 18), 16);
            //截取加密后的客户信息
            String encData = lic.substring(18, 18 + encDataLength);
            //截取签名
            String sign = lic.substring(18 + encDataLength);
            if (!RSAUtil.verifySign(RSA_PUB_KEY, encData, sign)) {
                throw new RuntimeException("解析licence错误，校验秘钥失败！");
            }

            //解密得到客户信息
            data = AesUtil.decrypt(aesKey, encData);
        } catch (Exception e) {
            throw new RuntimeException("解析licence失败：" + e);
        }

        // A null from decryption is reported separately from the cryptographic failures caught
        // above.
        if (Objects.isNull(data)){
            throw new RuntimeException("解析licence错误，解析用户失败！");
        }

        String userId = JsonUtil.getString(data, "userId");
        if (Objects.isNull(userId)){
            throw new ApplicationException(6010,"userId");
        }

        String userName = JsonUtil.getString(data, "userName");
        if (Objects.isNull(userName)){
            throw new ApplicationException(6010,"userName");
        }
        long expiryTime = JsonUtil.getLong(data, "expiryTime");
        if (Objects.equals(expiryTime,0L)){
            throw new ApplicationException(6010,"expiryTime");
        }
        long issuedTime = JsonUtil.getLong(data, "issuedTime");
        if (Objects.equals(issuedTime,0L)){
            throw new ApplicationException(6010,"issuedTime");
        }
        String version = JsonUtil.getString(data, "version");
        if (Objects.isNull(version)){
            throw new ApplicationException(6010,"version");
        }
        String code = JsonUtil.getString(data, "code");
        if (Objects.isNull(code)){
            throw new ApplicationException(6010,"code");
        }
        int userNum = JsonUtil.getInt(data, "userNum");
        if (Objects.equals(userNum,0)){
            throw new ApplicationException(6010,"userNum");
        }

        Licence licence = new Licence();
        licence.setTryApply(false);
        // contains is a plain substring test on the whole JSON text, so the key is read whenever
        // "tryApply" appears anywhere in it.
        if (data.contains("tryApply")){
            Boolean tryApply = JsonUtil.getBoolean(data, "tryApply");
            licence.setTryApply(tryApply);
        }

        licence.setVersion(version);
        licence.setUserName(userName);
        licence.setExpiryTime(expiryTime);
        licence.setIssuedTime(issuedTime);
        licence.setUserId(userId);
        licence.setUserNum(userNum);
        licence.setCode(code);
        return licence;
    }

    //验证证书是否在有效期内
    public boolean checkLic(String lic,String RSA_PUB_KEY){
        // A licence that cannot be parsed or fails a field check throws from getLicense instead of
        // returning false.
        Licence licence = getLicense(lic, RSA_PUB_KEY);
        long time = System.currentTimeMillis();
        // expiryTime is the start of the window and issuedTime its end, both inclusive.
        return licence.getExpiryTime() <= time && time <= licence.getIssuedTime();
    }

    //展示证书的信息
    public Licence showLicInfo(String lic,String RSA_PUB_KEY) throws Exception {
        // This only delegates to getLicense, and every exception it can produce there is
        // unchecked.
        Licence licence = getLicense(lic, RSA_PUB_KEY);;

        return licence;
    }

}
