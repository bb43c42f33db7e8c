/*
 * Holds a licence result as two strings, a public key and the licence itself, each marked @NotNull
 * so validation rejects either missing.
 */
package io.wellazo.licence.licence.model;

import io.wellazo.core.BaseModel;

import javax.validation.constraints.NotNull;

public class CreateLicenceResult extends BaseModel {

    @NotNull
    private String rsa_pub; //公钥

    @NotNull
    private String lic;//证书

    public String getRsa_pub() {
        return rsa_pub;
    }

    public void setRsa_pub(String rsa_pub) {
        this.rsa_pub = rsa_pub;
    }

    public String getLic() {
        return lic;
    }

    public void setLic(String lic) {
        this.lic = lic;
    }
}
