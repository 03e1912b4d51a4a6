package engine;

import java.security.NoSuchAlgorithmException;

import javax.crypto.NoSuchPaddingException;

/** Stand-in for a crypto library's engine lookup (library internal); compile-only: no job reaches it. */
public interface EngineProvider {
    Object getInstance(String name) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
