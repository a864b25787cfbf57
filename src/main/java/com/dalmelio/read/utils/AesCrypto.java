/*
 * Encrypts and decrypts byte arrays with AES in CFB mode without padding, through one stateless
 * helper reached as AesCrypto.Companion. The string form turns text into UTF-8 bytes and passes
 * them to the byte form. The forms without an iv go through static default helpers, which put in a
 * fixed vector before calling the full methods. Encryption and decryption must use the same key
 * and iv for a round trip.
 */
package com.dalmelio.read.utils;

import kotlin.jvm.internal.Intrinsics;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCrypto
{
    /**
     * Each method builds its own Cipher, so calls on this shared helper share no state.
     */
    public static final AesCryptor Companion = new AesCryptor(null);

    public static final class AesCryptor {
        /**
         * Output length equals input length because CFB works as a stream mode and NoPadding adds
         * nothing, so 5 bytes in give 5 bytes out. The key must be 16, 24 or 32 bytes and the
         * UTF-8 iv exactly 16 bytes, or init throws, and that exception is rethrown unchanged
         * through sneakyThrow.
         */
        public final byte[] encryptBytes(byte[] value, byte[] key, String iv) {
            try {
                Intrinsics.checkParameterIsNotNull(value, "value");
                Intrinsics.checkParameterIsNotNull(key, "key");
                Intrinsics.checkParameterIsNotNull(iv, "iv");

                Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                byte[] ivBytes = iv.getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkExpressionValueIsNotNull(ivBytes, "(this as java.lang.String).getBytes(charset)");
                IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);
                cipher.init(Cipher.ENCRYPT_MODE, secretKeySpec, ivParameterSpec);
                byte[] encrypted = cipher.doFinal(value);
                Intrinsics.checkExpressionValueIsNotNull(encrypted, "doFinal(value)");

                return encrypted;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        public final byte[] encryptString(String value, byte[] key, String iv) {
            Intrinsics.checkParameterIsNotNull(value, "value");
            Intrinsics.checkParameterIsNotNull(key, "key");
            Intrinsics.checkParameterIsNotNull(iv, "iv");
            // Text is encoded as UTF-8, so decrypting the result and reading it as UTF-8 gives
            // back the original string.
            byte[] bytes = value.getBytes(kotlin.text.Charsets.UTF_8);
            Intrinsics.checkExpressionValueIsNotNull(bytes, "(this as java.lang.String).getBytes(charset)");
            return this.encryptBytes(bytes, key, iv);
        }

        public static byte[] encryptString$default(AesCryptor cryptor, String value, byte[] key, String iv, int mask, Object ignored) {
            // Bit 4 of mask marks iv as not supplied. With any other mask the passed iv is kept,
            // even null, which then fails the null check.
            if ((mask & 4) != 0) {
                iv = "16byteslnitVecto";
            }

            return cryptor.encryptString(value, key, iv);
        }

        // The two-argument forms take the default initialisation vector
        public final byte[] encryptString(String value, byte[] key) {
            return encryptString$default(this, value, key, null, 4, null);
        }

        public final byte[] decryptBytes(byte[] value, byte[] key) {
            return decryptBytes$default(this, value, key, null, 4, null);
        }

        /**
         * Mirrors encryptBytes in DECRYPT_MODE; a wrong key or iv gives different bytes rather
         * than an error, since no padding is checked.
         */
        public final byte[] decryptBytes(byte[] value, byte[] key, String iv) {
            try {
                Intrinsics.checkParameterIsNotNull(value, "value");
                Intrinsics.checkParameterIsNotNull(key, "key");
                Intrinsics.checkParameterIsNotNull(iv, "iv");
                Cipher cipher = Cipher.getInstance("AES/CFB/NoPadding");
                SecretKeySpec secretKeySpec = new SecretKeySpec(key, "AES");
                byte[] ivBytes = iv.getBytes(kotlin.text.Charsets.UTF_8);
                Intrinsics.checkExpressionValueIsNotNull(ivBytes, "(this as java.lang.String).getBytes(charset)");
                IvParameterSpec ivParameterSpec = new IvParameterSpec(ivBytes);

                cipher.init(Cipher.DECRYPT_MODE, secretKeySpec, ivParameterSpec);
                byte[] decrypted = cipher.doFinal(value);
                Intrinsics.checkExpressionValueIsNotNull(decrypted, "doFinal(value)");
                return decrypted;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        public static byte[] decryptBytes$default(AesCryptor cryptor, byte[] value, byte[] key, String iv, int mask, Object ignored) {
            if ((mask & 4) != 0) {
                iv = "16byteslnitVecto";
            }

            return cryptor.decryptBytes(value, key, iv);
        }

        private AesCryptor() {
        }

        /**
         * The marker argument is ignored; Companion is built by passing null.
         */
        public AesCryptor(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
