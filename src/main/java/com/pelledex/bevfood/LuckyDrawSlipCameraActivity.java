/*
 * Runs the slip-capture screen. It reads the campaign, the prize and the option index from the
 * intent, shows the option title, and keeps the camera running only while the screen is in the
 * foreground. Once an image path has been set (by ActivityResultHandler), uploadSlip sends both
 * ids and the file as a multipart request. It then sends the server's reply code to the confirm
 * screen, to an unauthorized handler, or to an error message. When the confirm screen started with
 * request code 909 comes back with RESULT_OK, this screen also finishes with RESULT_OK, so success
 * passes back up the chain.
 */
package com.pelledex.bevfood;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.wonderkiln.camerakit.CameraView;

import d8.LuckyDrawCampaign;
import d8.LuckyDrawPrize;
import d8.PrizeItem;
import d8.SlipData;
import d8.UploadResult;

import java.io.File;
import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.Lazy;
import kotlin.Unit;
import kotlin.text.StringsKt;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import r7.BaseActivity;
import r7.CameraClickListener;
import r7.ClickListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;
import t7.ApiCallback;

public final class LuckyDrawSlipCameraActivity extends BaseActivity {
    /**
     * Option index used when the intent has no PARAM_REDEEM_OPTION_INDEX extra.
     */
    public static final int DEFAULT_INDEX = 0;
    /**
     * Set by ActivityResultHandler before uploadSlip runs, and forwarded to the confirm screen as
     * PARAM_IMG_PATH.
     */
    public String imagePath;

    public LuckyDrawCampaign luckyDraw;
    public LuckyDrawPrize prize;
    public int redeemOptionIndex;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Caches findViewById results by id. A null lookup is not stored, so a missing view is
     * searched for again on every call.
     */
    public final View getCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    public LuckyDrawSlipCameraActivity() {
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_camera);
        if (getIntent().hasExtra("PARAM_LUCKY_DRAW")) {
            this.luckyDraw = (LuckyDrawCampaign) getIntent().getParcelableExtra("PARAM_LUCKY_DRAW");
        }
        if (getIntent().hasExtra("PARAM_PRIZE")) {
            this.prize = (LuckyDrawPrize) getIntent().getParcelableExtra("PARAM_PRIZE");
        }
        // Passed on unchanged to the confirm screen when the upload succeeds.
        this.redeemOptionIndex = getIntent().getIntExtra("PARAM_REDEEM_OPTION_INDEX", DEFAULT_INDEX);
        TextView tvTitle = (TextView) getCachedView(R.id.tvTitle);
        LuckyDrawPrize prize = this.prize;
        List<PrizeItem> options;
        PrizeItem option;
        String title;
        // The chain falls back to "" at the first null it meets: no prize, no option list, a null
        // option, or a null title. options.get is called with the index directly, so the index
        // must lie within the option list.
        if (prize == null || (options = prize.getOptions()) == null || (option = options.get(this.redeemOptionIndex)) == null || (title = option.getTitle()) == null) {
            title = "";
        }
        tvTitle.setText(title);
        ((ImageView) getCachedView(R.id.button_back)).setOnClickListener(new CameraClickListener(this, 0));
        ((FloatingActionButton) getCachedView(R.id.fabCapture)).setOnClickListener(new ClickListener(9, this));
        ((ImageView) getCachedView(R.id.ivGallery)).setOnClickListener(new CameraClickListener(this, 1));
    }

    /**
     * Shows the loading state, then either stops early on a missing file or sends the request.
     * Every path through the callback hides the loading state again.
     */
    public final void uploadSlip(String luckyDrawId, String prizeId, String path) {
        showLoading();
        File file = new File(path);
        if (!file.exists()) {
            hideLoading();
            showError("file not found", false);
            return;
        }
        // Reply codes in the parsed body: 1 and 200 both open the confirm screen, 401 goes to
        // handleUnauthorized, and any other code shows the body's own message.
        Callback<UploadResult> callback = new Callback<UploadResult>() {
            @Override
            public void onFailure(Call<UploadResult> call, Throwable throwable) {
                hideLoading();
                // Network or conversion failures show a fixed message; false is passed as the
                // second argument here.
                showError("เกิดข้อผิดพลาดในระบบ", false);
            }

            @Override
            public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {
                String imageName;
                Unit value;
                hideLoading();
                // Retrofit gives a null body for unsuccessful HTTP responses, which leads to the
                // error-body branch below.
                UploadResult uploadResult = response.body();
                if (uploadResult != null) {
                    int code = uploadResult.code();
                    if (code != 1) {
                        if (code != 200) {
                            if (code != 401) {
                                showError(uploadResult.message(), true);
                            } else {
                                handleUnauthorized(true);
                            }
                        } else {
                            SlipData data = uploadResult.data();
                            // The campaign, prize and image path are added only when they are
                            // non-null. The server's image name (or "") and the option index are
                            // always added.
                            Intent intent = new Intent(LuckyDrawSlipCameraActivity.this, LuckyDrawSlipConfirmActivity.class);
                            LuckyDrawCampaign luckyDraw = LuckyDrawSlipCameraActivity.this.luckyDraw;
                            if (luckyDraw != null) {
                                intent.putExtra("PARAM_LUCKY_DRAW", luckyDraw);
                            }
                            LuckyDrawPrize prize = LuckyDrawSlipCameraActivity.this.prize;
                            if (prize != null) {
                                intent.putExtra("PARAM_PRIZE", prize);
                            }
                            String imagePath = LuckyDrawSlipCameraActivity.this.imagePath;
                            if (imagePath != null) {
                                intent.putExtra("PARAM_IMG_PATH", imagePath);
                            }
                            if (data == null || (imageName = data.getImageName()) == null) {
                                imageName = "";
                            }
                            intent.putExtra("PARAM_IMG_NAME", imageName);
                            intent.putExtra("PARAM_REDEEM_OPTION_INDEX", LuckyDrawSlipCameraActivity.this.redeemOptionIndex);
                            // Request code 909 is matched in onActivityResult, so this screen
                            // closes when the confirm screen returns RESULT_OK.
                            startActivityForResult(intent, 909);
                        }
                    } else {
                        SlipData data2 = uploadResult.data();
                        Intent intent2 = new Intent(LuckyDrawSlipCameraActivity.this, LuckyDrawSlipConfirmActivity.class);
                        LuckyDrawCampaign luckyDraw2 = LuckyDrawSlipCameraActivity.this.luckyDraw;
                        if (luckyDraw2 != null) {
                            intent2.putExtra("PARAM_LUCKY_DRAW", luckyDraw2);
                        }
                        LuckyDrawPrize prize2 = LuckyDrawSlipCameraActivity.this.prize;
                        if (prize2 != null) {
                            intent2.putExtra("PARAM_PRIZE", prize2);
                        }
                        String imagePath2 = LuckyDrawSlipCameraActivity.this.imagePath;
                        if (imagePath2 != null) {
                            intent2.putExtra("PARAM_IMG_PATH", imagePath2);
                        }
                        if (data2 == null || (imageName = data2.getImageName()) == null) {
                            imageName = "";
                        }
                        intent2.putExtra("PARAM_IMG_NAME", imageName);
                        intent2.putExtra("PARAM_REDEEM_OPTION_INDEX", LuckyDrawSlipCameraActivity.this.redeemOptionIndex);
                        startActivityForResult(intent2, 909);
                    }
                    value = Unit.INSTANCE;
                } else {
                    // No parsed body. Error text that contains "401" is treated as
                    // unauthorized; any other error text is shown as is.
                    ResponseBody errorBody = response.errorBody();
                    if (errorBody != null) {
                        String text;
                        try {
                            text = errorBody.string();
                        } catch (IOException e) {
                            text = "";
                        }
                        if (StringsKt.contains(text, "401", false)) {
                            handleUnauthorized(true);
                        } else {
                            showError(text, false);
                        }
                        value = Unit.INSTANCE;
                    } else {
                        value = null;
                    }
                }
                // When there is neither a body nor an error body, the case is passed to onFailure,
                // so the fixed error message is still shown.
                if (value == null) {
                    onFailure(call, new NullPointerException());
                }
            }
        };
        Lazy config = ApiClient.config;
        ApiClient apiClient = ApiClient.Companion.getInstance();
        // Both ids are sent as text/plain parts, so an empty id is sent as an empty part rather
        // than being left out.
        RequestBody luckyDrawIdBody = RequestBody.Companion.create(luckyDrawId, MediaType.Companion.get("text/plain"));
        RequestBody prizeIdBody = RequestBody.Companion.create(prizeId, MediaType.Companion.get("text/plain"));
        MediaType imageType = MediaType.Companion.get("image/*");
        RequestBody fileBody = RequestBody.Companion.create(file, imageType);
        String name = file.getName();
        // multipart "file" part, e.g. form-data; name="file"; filename="slip.jpg"
        MultipartBody.Part filePart = MultipartBody.Part.Companion.createFormData("file", name, fileBody);
        String authorization = ApiClient.bearer();
        apiClient.service.uploadSlipImage(authorization, luckyDrawIdBody, prizeIdBody, filePart).enqueue(new ApiCallback(callback));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK from request 909 ends this screen with RESULT_OK, which passes success
        // back to whatever started it; any other result goes to the base class.
        if (requestCode != 909 || resultCode != RESULT_OK) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        CameraView cameraView = (CameraView) getCachedView(R.id.camera);
        // Stopping the camera here pairs with start in onResume, so the camera is held only while
        // the screen is visible.
        cameraView.stop();
    }

    @Override
    public final void onResume() {
        super.onResume();
        CameraView cameraView = (CameraView) getCachedView(R.id.camera);
        cameraView.setFocus(1);
        // starts the camera once the permission it needs is granted
        cameraView.start();
    }
}
