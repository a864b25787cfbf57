/*
 * Supplies a LiveDataCallAdapter for service methods whose return type is
 * LiveData<ApiResponse<X>>, passing X as the body type. Every adapter it creates shares this
 * factory's ConnectivityManager. A LiveData of anything other than a parameterized ApiResponse is
 * rejected with IllegalArgumentException.
 */
package com.dalmelio.read.network;

import android.arch.lifecycle.LiveData;
import android.net.ConnectivityManager;

import retrofit2.CallAdapter;
import retrofit2.Retrofit;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class LiveDataCallAdapterFactory extends CallAdapter.Factory {

   private final ConnectivityManager connectivityManager;

   public LiveDataCallAdapterFactory(ConnectivityManager connectivityManager)
   {
      this.connectivityManager = connectivityManager;
   }

   @Override
   public CallAdapter<?, ?> get(Type type, Annotation[] annotations, Retrofit retrofit)
   {
      CallAdapter adapter;
      // Returning null declines any return type whose raw type is not LiveData.
      if(getRawType(type) != LiveData.class) {
         adapter = null;
      } else {
         // Example: for LiveData<ApiResponse<VerificationResponse>>, this yields
         // ApiResponse<VerificationResponse>, and the later step yields VerificationResponse.
         type = getParameterUpperBound(0, (ParameterizedType)type);
         Type rawObservableType = getRawType(type);
         if(rawObservableType != ApiResponse.class) {
            throw new IllegalArgumentException("type must be a resource");
         }

         // A raw ApiResponse without a type argument is rejected because no body type could be
         // derived from it.
         if(!(type instanceof ParameterizedType)) {
            throw new IllegalArgumentException("resource must be parametrized");
         }

         Type bodyType = getParameterUpperBound(0, (ParameterizedType)type);
         adapter = (CallAdapter)(new LiveDataCallAdapter(bodyType, this.connectivityManager));
      }

      return adapter;
   }
}
