/*
 * Wraps the outcome of one HTTP call as body data, a message, a status code and an optional error
 * kind. The Throwable constructor fixes the code at 500 and keeps the error's message. The
 * Response constructor copies the status code and, depending on response.isSuccessful(), keeps either the
 * body or the error body text. isSuccessful looks only at the code.
 */
package com.dalmelio.read.network;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.ResponseBody;

import retrofit2.Response;

import timber.log.Timber;

import java.io.IOException;

public final class ApiResponse<T> {

   private final T data;
   private final String message;
   private final int code;
   private final NetworkErrorType errorType;

   public ApiResponse(Throwable error, NetworkErrorType errorType)
   {
      Intrinsics.checkParameterIsNotNull(error, "error");
      Intrinsics.checkParameterIsNotNull(errorType, "errorType");
      // Fixed at 500, so isSuccessful is false for thrown errors; errorType is what tells them
      // apart from a real 500 reply.
      this.code = 500;
      this.data = null;
      this.message = error.getMessage();
      this.errorType = errorType;
   }

   public final T getData()
   {
      return this.data;
   }

   public final String getMessage()
   {
      return this.message;
   }

   public final NetworkErrorType getErrorType()
   {
      return this.errorType;
   }

   public final boolean isSuccessful()
   {
      int code = this.code;
      // The range 200 to 206 is inclusive: 204 passes, while 207 and 304 fail.
      return 200 <= code && 206 >= code;
   }

   public ApiResponse(Response<T> response)
   {
      Intrinsics.checkParameterIsNotNull(response, "response");
      this.code = response.code();
      // errorType stays null for any reply that arrived, even a failing one; only the Throwable
      // constructor sets it.
      this.errorType = (NetworkErrorType)null;
      if(response.isSuccessful()) {
         this.data = response.body();
         this.message = (String)null;
      } else {
         // On failure the error body text becomes the message
         String message;
         try {
            ResponseBody errorBody = response.errorBody();
            if(errorBody != null) {
               message = errorBody.string();
            } else {
               message = null;
            }
         } catch (IOException e) {
            // A failure while reading the error body is logged and leaves message null instead of
            // propagating out of the constructor.
            Timber.d((Throwable)e, "error while parsing response", new Object[0]);
            message = null;
         }

         this.message = message;
         this.data = null;
      }

   }
}
