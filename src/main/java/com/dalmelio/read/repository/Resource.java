/*
 * Immutable value that wraps a payload with an int status, an optional message and a
 * NetworkErrorType. The Companion builds success, error and loading instances, so callers need not
 * pass raw status codes. Equality and hashing cover all four fields and accept nulls.
 */
package com.dalmelio.read.repository;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.network.NetworkErrorType;

public final class Resource<T> {

    public static final ResourceCompanion Companion = new ResourceCompanion(null);

    /**
     * The public constructor accepts any int; only the Companion factories limit it to the three
     * documented codes.
     */
    private final int status;

    /**
     * data held by this object
     */
    private final T data;

    /**
     * Message explaining the data's status
     */
    private final String message;

    /**
     * Non-null only when the error factory is given one; success and loading always leave it null.
     */
    private final NetworkErrorType errorType;

    public Resource(int status, T data, String message, NetworkErrorType errorType) {
        this.status = status;
        this.data = data;
        this.message = message;
        this.errorType = errorType;
    }

    public int getStatus() {
        return status;
    }

    public T getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public NetworkErrorType getErrorType() {
        return errorType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Resource)) return false;

        Resource<?> resource = (Resource<?>) o;

        if (status != resource.status) return false;
        // Intrinsics.areEqual treats two nulls as equal, so resources whose data is null can still
        // match.
        if (!Intrinsics.areEqual(data, resource.data)) return false;
        if (!Intrinsics.areEqual((Object) message, (Object) resource.message)) return false;
        return Intrinsics.areEqual(errorType, resource.errorType);
    }

    @Override
    public int hashCode() {
        // Status seeds the hash. For example, a loading resource with every field null gives 3,
        // then 93, 2883 and 89373.
        int result = status;
        result = 31 * result + (data != null ? data.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (errorType != null ? errorType.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The error type is printed under the label apiErrorType, so log text differs from the
        // getter name.
        return "Resource(status=" + status + ", data=" + data + ", message=" + message + ", apiErrorType=" + errorType + ")";
    }

    // status codes: 1 = success, 2 = error, 3 = loading
    public static final class ResourceCompanion {
        private ResourceCompanion() {
        }

        public ResourceCompanion(DefaultConstructorMarker marker) {
            this();
        }

        public final <T> Resource<T> success(T data) {
            return new Resource<>(1, data, null, null);
        }

        /**
         * The message comes first here, while the constructor takes data before the message; keep
         * this in mind when reordering arguments.
         */
        public final <T> Resource<T> error(String msg, T data, NetworkErrorType errorType) {
            return new Resource<>(2, data, msg, errorType);
        }

        public final <T> Resource<T> loading(T data, String msg) {
            return new Resource<>(3, data, msg, null);
        }

        /**
         * Shorthand for loading with a null message.
         */
        public final <T> Resource<T> loadingWithData(T data) {
            return loading(data, null);
        }
    }
}
