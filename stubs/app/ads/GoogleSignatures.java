package app.ads;

import certs.SignatureSet;

/** Stand-in for GMS GoogleCertificates (library internal); compile-only: no job reaches it. Holds no certificates. */
public final class GoogleSignatures {
    public static final SignatureSet fullSignatures = new SignatureSet();
    public static final SignatureSet strictSignatures = new SignatureSet();
    public static final SignatureDigest[] digests = new SignatureDigest[1];
}
