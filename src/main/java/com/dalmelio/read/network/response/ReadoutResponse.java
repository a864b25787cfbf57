/*
 * Holds the reply AnalyzeApi returns: an integer read from the "success" key and text read from
 * "msg". Equality and hashing use both fields, so two replies are equal only when success and
 * message both match. A null message is allowed and hashes as 0.
 */
package com.dalmelio.read.network.response;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class ReadoutResponse {
   @SerializedName("success")
   private int success;
   @SerializedName("msg")
   private String message;

   public final int getSuccess()
   {
      return this.success;
   }

   public final String getMessage()
   {
      return this.message;
   }

   @Override
   public boolean equals(Object other) {
      boolean equal;
      if(this != other) {
         if(other instanceof ReadoutResponse) {
            ReadoutResponse response = (ReadoutResponse)other;
            if(this.success == response.success && Intrinsics.areEqual(this.message, response.message)) {
               equal = true;
               return equal;
            }
         }

         equal = false;
      } else {
         equal = true;
      }

      return equal;
   }

   @Override
   public int hashCode() {
      // Example: success 1 with a null message gives 1*31 + 0 = 31; success 0 with a null message
      // gives 0.
      int result = this.success * 31;
      String message = this.message;
      int messageHash;
      if(message != null) {
         messageHash = message.hashCode();
      } else {
         messageHash = 0;
      }

      return result + messageHash;
   }

   @Override
   public String toString() {
      return "ReadoutResponse(success=" + this.success + ", message=" + this.message + ")";
   }
}
