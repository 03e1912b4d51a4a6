package app.ads;

/** Stand-in for GMS GoogleCertificates.CertData (library internal); compile-only: no job reaches it. */
public class SignatureDigest {
}
