/*
 * Supplies helpers for the licence code: getRandomString produces the 16-character AES key that
 * LicenceUtil.setLicence stores at the start of each licence.
 */
package io.wellazo.licence.licence.utils;

import java.security.SecureRandom;
import java.util.Random;

public class Util {

    /**
     * The id is returned unchanged.
     */
    public static String getUserID(String id){
        return id ;
    }

    /**
     * 随机生成由字母和数字组成的字符串
     * @return String
     */
    public static String getRandomString(int length) {
        Random random = new SecureRandom();
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < length; i++) {
            // Each character picks one of three branches: round(d*25+65) lies in 65..90 ('A'–'Z'),
            // round(d*25+97) in 97..122 ('a'–'z'), or a digit 0–9. nextInt(3) never reaches the
            // default branch.
            int number = random.nextInt(3);
            long result;
            switch (number) {
                case 0:
                    result = Math.round(random.nextDouble() * 25 + 65);
                    sb.append((char) result);
                    break;
                case 1:
                    result = Math.round(random.nextDouble() * 25 + 97);
                    sb.append((char) result);
                    break;
                case 2:
                    sb.append(random.nextInt(10));
                    break;
                default:
                    break;
            }
        }
        return sb.toString();
    }

}
