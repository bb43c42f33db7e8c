/*
 * Holds an RSA public key and private key as two strings, each marked @NotNull so bean validation
 * rejects an instance lacking either one.
 */
package io.wellazo.licence.licence.model;

import io.wellazo.core.BaseModel;

import javax.validation.constraints.NotNull;

public class GenRSAkey extends BaseModel {

    @NotNull
    private String rsa_pub; //公钥

    @NotNull
    private String rsa_pri; //私钥

    public String getRsa_pub() {
        return rsa_pub;
    }

    public void setRsa_pub(String rsa_pub) {
        this.rsa_pub = rsa_pub;
    }

    public String getRsa_pri() {
        return rsa_pri;
    }

    public void setRsa_pri(String rsa_pri) {
        this.rsa_pri = rsa_pri;
    }
}
