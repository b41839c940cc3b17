package com.jalvetor.mutter.common.bean;

/**
 * The server's TLS certificate record: CertificateManager downloads the file at certificateLink when
 * certificateVersion is above the version kept in the preferences under "pem_version".
 */
public class PemInfo {
    public int certificateVersion;
    public String certificateLink;

    public int getCertificateVersion() {
        return certificateVersion;
    }

    public void setCertificateVersion(int certificateVersion) {
        this.certificateVersion = certificateVersion;
    }

    public String getCertificateLink() {
        return certificateLink;
    }

    public void setCertificateLink(String certificateLink) {
        this.certificateLink = certificateLink;
    }
}
