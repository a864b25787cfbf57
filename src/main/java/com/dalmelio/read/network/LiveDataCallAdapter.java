/*
 * Turns a call into LiveData that delivers an ApiResponse once the call completes. b forwards to
 * adapt, which wraps the call in a new CallLiveData. On its first onActive() run, CallLiveData gives the
 * call a CallCallback. The callback builds an ApiResponse from the Response, or from the Throwable
 * with a NetworkErrorType from toErrorType, and passes it to the LiveData through a.
 */
package com.dalmelio.read.network;

import android.arch.lifecycle.LiveData;
import android.net.ConnectivityManager;

import kotlin.jvm.internal.Intrinsics;

import com.dalmelio.read.util.ConnectivityUtilsKt;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;

import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;

public final class LiveDataCallAdapter<R> implements CallAdapter<R, LiveData<ApiResponse<R>>> {

   private final Type responseType;
   private final ConnectivityManager connectivityManager;

   public LiveDataCallAdapter(Type responseType, ConnectivityManager connectivityManager)
   {
      Intrinsics.checkParameterIsNotNull(responseType, "responseType");
      Intrinsics.checkParameterIsNotNull(connectivityManager, "connectivityManager");
      this.responseType = responseType;
      this.connectivityManager = connectivityManager;
   }

   /**
    * Static bridge that lets the nested callback reach the private toErrorType of the adapter that
    * created it.
    */
   public static final NetworkErrorType mapError(LiveDataCallAdapter adapter, Throwable error) {
      return adapter.toErrorType(error);
   }

   /**
    * Connectivity is checked first and at the moment the failure is reported. A timeout while the
    * network is down is therefore reported as Connection, not Timeout, and any other error with
    * the network up becomes Unknown.
    */
   private final NetworkErrorType toErrorType(Throwable error)
   {
      boolean connected = ConnectivityUtilsKt.isNetworkConnected(this.connectivityManager);
      NetworkErrorType type;
      if(!connected) {
         type = NetworkErrorType.Connection;
      } else if(error instanceof SocketTimeoutException) {
         type = NetworkErrorType.Timeout;
      } else {
         type = NetworkErrorType.Unknown;
      }

      return type;
   }

   @Override
   public Type responseType()
   {
      return this.responseType;
   }

   /**
    * Each call gets its own CallLiveData, so every returned LiveData owns its call and its own
    * started flag.
    */
   @Override
   public LiveData<ApiResponse<R>> adapt(Call<R> call)
   {
      Intrinsics.checkParameterIsNotNull(call, "call");
      return (LiveData)(new CallLiveData(this, call));
   }

   // Enqueues the call once, when the LiveData first becomes active
   public final class CallLiveData extends LiveData<ApiResponse<R>> {

      /**
       * Makes sure the call is given a callback only once: compareAndSet lets the first onActive() run
       * through, and later runs do nothing.
       */
      private AtomicBoolean started;
      final Call<R> call;
      final LiveDataCallAdapter adapter;


      public CallLiveData(LiveDataCallAdapter adapter, Call<R> call) {
         this.adapter = adapter;
         this.call = call;
         this.started = new AtomicBoolean(false);
      }

      @Override
      protected void onActive() {
         super.onActive();
         if(this.started.compareAndSet(false, true)) {
            this.call.enqueue((Callback)(new LiveDataCallAdapter.CallLiveData.CallCallback(this)));
         }

      }

      final class CallCallback implements Callback {

         final LiveDataCallAdapter.CallLiveData callLiveData;


         CallCallback(LiveDataCallAdapter.CallLiveData callLiveData) {
            this.callLiveData = callLiveData;
         }

         @Override
         public void onFailure(Call call, Throwable throwable) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            Intrinsics.checkParameterIsNotNull(throwable, "throwable");
            // The result carries code 500 and the throwable's message along with the derived error
            // kind.
            this.callLiveData.postValue(new ApiResponse(throwable, LiveDataCallAdapter.mapError(this.callLiveData.adapter, throwable)));
         }

         @Override
         public void onResponse(Call call, Response response) {
            Intrinsics.checkParameterIsNotNull(call, "call");
            Intrinsics.checkParameterIsNotNull(response, "response");
            this.callLiveData.postValue(new ApiResponse(response));
         }
      }
   }
}
