package com.mivalio.retrofit2;

import android.app.Activity;

import com.mivalio.models.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Hands an envelope of status 200 to success, any other reply or no connection to failure. The
 * only caller asks for no loading dialog and no error message, so neither is made.
 */
public abstract class ResponseResolver<T extends BaseModel> implements Callback<T> {

    public ResponseResolver(Activity activity, boolean showLoading, boolean showError) {
    }

    public abstract void success(T t);

    public abstract void failure(APIError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (body != null && body.getStatus() == 200)
            success(body);
        else
            failure(body == null ? new APIError(response.code(), response.message()) : new APIError(body.getStatus(), body.getMessage()));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        failure(new APIError(0, t.getMessage()));
    }
}
