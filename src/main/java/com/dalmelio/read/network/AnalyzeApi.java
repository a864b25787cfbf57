/*
 * Declares a POST to "analyze" that sends a DeviceDataContainer as the request body and yields a
 * ReadoutResponse wrapped as LiveData of ApiResponse.
 */
package com.dalmelio.read.network;

import android.arch.lifecycle.LiveData;

import com.dalmelio.read.models.DeviceDataContainer;
import com.dalmelio.read.network.response.ReadoutResponse;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface AnalyzeApi {

   @POST(
      value = "analyze"
   )
   LiveData<ApiResponse<ReadoutResponse>> analyze(@Body DeviceDataContainer container);
}
