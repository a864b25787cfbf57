/*
 * Holds the reply LicenseApi returns: status, token, name and user_max_action, read through Gson
 * keys. Only token, name and userMaxAction have getters, so status shows up only through equals,
 * hashCode and toString. equals compares all four fields, and hashCode folds them in declaration
 * order with a multiplier of 31.
 */
package com.dalmelio.read.network.response;

import kotlin.jvm.internal.Intrinsics;

import com.google.gson.annotations.SerializedName;

public final class VerificationResponse {

   @SerializedName("status")
   private String status;
   @SerializedName("token")
   private String token;
   @SerializedName("name")
   private String name;
   @SerializedName("user_max_action")
   private int userMaxAction;

   public final String getToken()
   {
      return this.token;
   }

   public final String getName()
   {
      return this.name;
   }

   public final int getUserMaxAction()
   {
      return this.userMaxAction;
   }

   @Override
   public boolean equals(Object other)
   {
      boolean equal;
      if(this != other) {
         if(other instanceof VerificationResponse) {
            VerificationResponse response = (VerificationResponse)other;
            if(Intrinsics.areEqual(this.status, response.status) && Intrinsics.areEqual(this.token, response.token) && Intrinsics.areEqual(this.name, response.name) && this.userMaxAction == response.userMaxAction) {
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
   public int hashCode()
   {
      String value = this.status;
      int statusHash;
      // A null string contributes 0 to the hash; the same rule applies to token and name below.
      if(value != null) {
         statusHash = value.hashCode();
      } else {
         statusHash = 0;
      }

      int result = statusHash * 31;
      value = this.token;
      int tokenHash;
      if(value != null) {
         tokenHash = value.hashCode();
      } else {
         tokenHash = 0;
      }

      // statusHash is reused here as the running total, not the hash of status alone.
      statusHash = (result + tokenHash) * 31;
      value = this.name;
      int nameHash;
      if(value != null) {
         nameHash = value.hashCode();
      } else {
         nameHash = 0;
      }

      // Example: with all three strings null and userMaxAction 5, the result is
      // ((0*31+0)*31+0)*31+5 = 5.
      return (statusHash + nameHash) * 31 + this.userMaxAction;
   }

   @Override
   public String toString()
   {
      return "VerificationResponse(status=" + this.status + ", token=" + this.token + ", name=" + this.name + ", userMaxAction=" + this.userMaxAction + ")";
   }
}
