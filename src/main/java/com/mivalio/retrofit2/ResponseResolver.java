package com.mivalio.retrofit2;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.mivalio.models.BaseModel;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** Hands an envelope of status 200 to success, any other reply or no connection to failure. */
public abstract class ResponseResolver<T extends BaseModel> implements Callback<T> {
    private final Activity activity;
    private final boolean showError;
    private ProgressDialog loading;

    public ResponseResolver(Activity activity, boolean showLoading, boolean showError) {
        this.activity = activity;
        this.showError = showError;
        if (showLoading)
            loading = ProgressDialog.show(activity, null, "Loading…");
    }

    public abstract void success(T t);

    public abstract void failure(APIError error);

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        T body = response.body();
        if (loading != null)
            loading.dismiss();
        if (body != null && body.getStatus() == 200)
            success(body);
        else
            fail(body == null ? new APIError(response.code(), response.message()) : new APIError(body.getStatus(), body.getMessage()));
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        if (loading != null)
            loading.dismiss();
        fail(new APIError(0, t.getMessage()));
    }

    private void fail(APIError error) {
        if (showError)
            Toast.makeText(activity, error.getMessage(), Toast.LENGTH_SHORT).show();
        failure(error);
    }
}
