/*
 * Holds a user's name, token and maximum action value copied from a VerificationResponse. The Gson
 * annotations map these fields to JSON keys.
 */
package com.dalmelio.read.models;

import com.dalmelio.read.network.response.VerificationResponse;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public final class User {
    @Expose
    @SerializedName("user_max_action")
    private int maxAction;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("token")
    private String token;

    public final int getMaxAction() {
        return this.maxAction;
    }

    public final void setMaxAction(int maxAction) {
        this.maxAction = maxAction;
    }

    public final String getName() {
        return this.name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    public final String getToken() {
        return this.token;
    }

    public final void setToken(String token) {
        this.token = token;
    }

    /**
     * Copies the three values once, so later changes to the response do not reach this object.
     */
    public User(VerificationResponse verificationResponse) {
        this.name = verificationResponse.getName();
        this.token = verificationResponse.getToken();
        this.maxAction = verificationResponse.getUserMaxAction();
    }
}
