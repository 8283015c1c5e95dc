// Stand-in for the Play licensing library LVL (com.google.android.vending.licensing), which is
// shipped as source and served by no registry. Despite the name, this stand-in makes no cipher
// key: it binds each value to the application id, device id and storage key, masks the bytes with
// the given salt and encodes them in Base64. unobfuscate reverses that and throws
// ValidationException for a value stored for another app, device or key.
package com.google.android.vending.licensing;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public class AESObfuscator implements Obfuscator {

    private final byte[] mSalt;
    private final String mBinding;

    public AESObfuscator(byte[] salt, String applicationId, String deviceId) {
        mSalt = salt.clone();
        mBinding = applicationId + "|" + deviceId + "|";
    }

    @Override
    public String obfuscate(String original, String key) {
        if (original == null) return null;
        byte[] bytes = (mBinding + key + "|" + original).getBytes(StandardCharsets.UTF_8);
        return Base64.encodeToString(mask(bytes), Base64.NO_WRAP);
    }

    @Override
    public String unobfuscate(String obfuscated, String key) throws ValidationException {
        if (obfuscated == null) return null;
        String plain;
        try {
            plain = new String(mask(Base64.decode(obfuscated, Base64.NO_WRAP)), StandardCharsets.UTF_8);
        } catch (IllegalArgumentException e) {
            throw new ValidationException("Invalid value: " + e.getMessage());
        }
        String prefix = mBinding + key + "|";
        if (!plain.startsWith(prefix)) {
            throw new ValidationException("Value was not stored for this application, device and key");
        }
        return plain.substring(prefix.length());
    }

    /**
     * Repeated-salt XOR, its own inverse; the library encrypts with AES under a key derived from
     * the salt and ids.
     */
    private byte[] mask(byte[] bytes) {
        byte[] out = new byte[bytes.length];
        for (int i = 0; i < bytes.length; i++) {
            out[i] = mSalt.length == 0 ? bytes[i] : (byte) (bytes[i] ^ mSalt[i % mSalt.length]);
        }
        return out;
    }
}
