package engine;

import java.security.NoSuchAlgorithmException;
import java.security.Provider;

import javax.crypto.NoSuchPaddingException;

/** Stand-in for a crypto library's engine factory (library internal); compile-only: no job reaches it. */
public interface EngineFactory {
    Object createInstance(String name, Provider provider) throws NoSuchAlgorithmException, NoSuchPaddingException;
}
