/*
 * Declares a POST to "license" that sends the license string as a query parameter and yields a
 * VerificationResponse wrapped as LiveData of ApiResponse.
 */
package com.dalmelio.read.network;

import android.arch.lifecycle.LiveData;

import com.dalmelio.read.network.response.VerificationResponse;

import e.b.POST;
import e.b.Query;

public interface LicenseApi {

   @POST(
      a = "license"
   )
   LiveData<ApiResponse<VerificationResponse>> requestLicense(@Query(a = "license") String license);
}
