/*
 * Computes MD5 digests through a stateless helper held in HashUtils.INSTANCE, whose type is
 * Md5Hasher.
 */
package com.dalmelio.read.utils;

import kotlin.jvm.internal.Intrinsics;
import java.security.MessageDigest;

/**
 * Provides helper methods used for hashing.
 */

public final class HashUtils
{
    public static final HashUtils.Md5Hasher INSTANCE = new HashUtils.Md5Hasher(null);


    public static final class Md5Hasher
    {
        /**
         * Returns the 16-byte MD5 of the whole array; an empty array still gives 16 bytes. Each
         * call gets its own MessageDigest, so calls share no state. A missing MD5 provider
         * surfaces as its checked exception through sneakyThrow.
         */
        public final byte[] digest(byte[] value) {
            try {
                Intrinsics.checkParameterIsNotNull(value, "value");
                MessageDigest md = MessageDigest.getInstance("MD5");
                md.update(value);
                byte[] digest = md.digest();
                Intrinsics.checkExpressionValueIsNotNull(digest, "digest()");
                return digest;
            } catch (Throwable e) {
                throw sneakyThrow(e);
            }
        }

        private Md5Hasher() {
        }

        public Md5Hasher(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        // Rethrows checked exceptions without declaring them.
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            throw (T) thrown;
        }
    }
}
