/*
 * Declares the job-details call for Retrofit: a form-encoded POST to get_job_details under the
 * base URL, with the map supplying the form fields.
 */
package com.mivalio.retrofit2;

import com.mivalio.models.BaseModel;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {
    @FormUrlEncoded
    @POST("get_job_details")
    Call<BaseModel> getJobDetails(@FieldMap Map<String, String> map);
}
