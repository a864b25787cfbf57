/*
 * Declares a POST to "license" that sends the license string as a query parameter and yields a
 * VerificationResponse wrapped as LiveData of ApiResponse.
 */
package com.dalmelio.read.network;

import android.arch.lifecycle.LiveData;

import com.dalmelio.read.network.response.VerificationResponse;

import retrofit2.http.POST;
import retrofit2.http.Query;

public interface LicenseApi {

   @POST(
      value = "license"
   )
   LiveData<ApiResponse<VerificationResponse>> requestLicense(@Query(value = "license") String license);
}
