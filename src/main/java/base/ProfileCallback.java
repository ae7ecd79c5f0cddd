/*
 * Handles the reply of HomeActivity's profile check: the loading view is hidden either way, and
 * only a 401 leads to any action.
 */
package base;

import com.pelledex.bevfood.HomeActivity;

import d8.MemberResponse;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/** The profile check on resume: an expired session (401) goes back to the login. */
public final class ProfileCallback implements Callback<MemberResponse> {
    public final HomeActivity activity;

    public ProfileCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<MemberResponse> call, Response<MemberResponse> response) {
        activity.hideLoading();
        if (response.code() == 401) {
            // Other error codes and network failures are ignored, so the home screen stays as it
            // is.
            activity.handleUnauthorized(true);
        }
    }

    @Override
    public void onFailure(Call<MemberResponse> call, Throwable t) {
        activity.hideLoading();
    }
}
