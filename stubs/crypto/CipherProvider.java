package crypto;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Stand-in for a crypto library's engine factory (library internal); compile-only: no job reaches it. */
public interface CipherProvider {
    Object newCipher(String name, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
