/*
 * Holds a status and a message that Gson maps to the JSON keys "status" and "message", with
 * @Expose marking both for exposure-filtered serialization. The constructor and both setters pass
 * each value to Intrinsics.b with a label before storing it.
 */
package com.dalmelio.read.models;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class VerificationErrorMessage {

   @Expose @SerializedName("status")
   private String status;
   @Expose @SerializedName("message")
   private String message;

   public VerificationErrorMessage(String status, String message)
   {
      Intrinsics.checkParameterIsNotNull(status, "status");
      Intrinsics.checkParameterIsNotNull(message, "message");
      this.status = status;
      this.message = message;
   }

   public final String getMessage()
   {
      return this.message;
   }

   public final String getStatus()
   {
      return this.status;
   }

   public final void setMessage(String message)
   {
      Intrinsics.checkParameterIsNotNull(message, "<set-?>");
      this.message = message;
   }

   public final void setStatus(String status)
   {
      Intrinsics.checkParameterIsNotNull(status, "<set-?>");
      this.status = status;
   }
}
