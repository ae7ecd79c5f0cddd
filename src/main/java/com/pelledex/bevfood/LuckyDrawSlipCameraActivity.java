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

import ga.Call;
import ga.Callback;
import ga.Response;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.regex.Pattern;

import m8.o_2;

import m9.l_2;

import r7.BaseActivity;
import r7.CameraClickListener;
import r7.ClickListener;

import r9.Headers;
import r9.MediaType;
import r9.MultipartBody;
import r9.RequestBody;
import r9.ResponseBody;
import r9.x_2;
import r9.z_2;

import t7.ApiClient;
import t7.CallbackAdapter;

import x8.Lazy;
import x8.Unit;

/**
 * Screen for photographing a slip for the chosen prize. A successful upload opens the confirm
 * screen, and a RESULT_OK from that screen closes this one with the same result.
 */
public final class LuckyDrawSlipCameraActivity extends BaseActivity {
    public static final int DEFAULT_INDEX = 0;
    public String imagePath;

    public LuckyDrawCampaign luckyDraw;
    public LuckyDrawPrize prize;
    public int redeemOptionIndex;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * Looks each view up once and then serves it from the map. An id that is not found returns
     * null and is not cached, so it is looked up again on the next call.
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
        // Index into the prize's redeem options. It is 0 when the extra is absent.
        this.redeemOptionIndex = getIntent().getIntExtra("PARAM_REDEEM_OPTION_INDEX", DEFAULT_INDEX);
        TextView tvTitle = (TextView) getCachedView(R.id.tvTitle);
        LuckyDrawPrize prize = this.prize;
        List<PrizeItem> options;
        PrizeItem option;
        String title;
        // Any null link in this chain falls back to an empty title. The list access is not
        // range-checked, so an index past the end throws instead of using the fallback.
        if (prize == null || (options = prize.getRedeemOptions()) == null || (option = options.get(this.redeemOptionIndex)) == null || (title = option.getTitle()) == null) {
            title = "";
        }
        tvTitle.setText(title);
        ((ImageView) getCachedView(R.id.button_back)).setOnClickListener(new CameraClickListener(this, 0));
        ((FloatingActionButton) getCachedView(R.id.fabCapture)).setOnClickListener(new ClickListener(9, this));
        ((ImageView) getCachedView(R.id.ivGallery)).setOnClickListener(new CameraClickListener(this, 1));
    }

    /**
     * Sends the two ids as text/plain parts and the file as the "file" part. Loading is shown here
     * and hidden on every outcome, including the early return when the file does not exist.
     */
    public final void uploadSlip(String luckyDrawId, String prizeId, String path) {
        showLoading();
        File file = new File(path);
        if (!file.exists()) {
            hideLoading();
            showError("file not found", false);
            return;
        }
        Callback<UploadResult> callback = new Callback<UploadResult>() {
            @Override
            public void onFailure(Call<UploadResult> call, Throwable throwable) {
                hideLoading();
                showError("เกิดข้อผิดพลาดในระบบ", false);
            }

            @Override
            public void onResponse(Call<UploadResult> call, Response<UploadResult> response) {
                String imageName;
                Unit value;
                hideLoading();
                UploadResult uploadResult = response.body;
                if (uploadResult != null) {
                    int code = uploadResult.code();
                    // Codes 1 and 200 are both handled as success and open the confirm screen the
                    // same way. 401 goes to the unauthorized handler, and any other code shows the
                    // server's message.
                    if (code != 1) {
                        if (code != 200) {
                            if (code != 401) {
                                showError(uploadResult.message(), true);
                            } else {
                                handleUnauthorized(true);
                            }
                        } else {
                            SlipData data = uploadResult.data();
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
                            // The confirm screen always gets option index 0, whatever index this
                            // screen received.
                            intent.putExtra("PARAM_REDEEM_OPTION_INDEX", LuckyDrawSlipCameraActivity.DEFAULT_INDEX);
                            // Request code 909 is matched in onActivityResult so that a confirmed
                            // slip also closes this screen.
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
                        intent2.putExtra("PARAM_REDEEM_OPTION_INDEX", LuckyDrawSlipCameraActivity.DEFAULT_INDEX);
                        startActivityForResult(intent2, 909);
                    }
                    value = Unit.INSTANCE;
                } else {
                    // No parsed body. Error text that l_2.M matches against "401" is treated as
                    // unauthorized; any other error text is shown as is.
                    ResponseBody errorBody = response.errorBody;
                    if (errorBody != null) {
                        if (l_2.M(errorBody.t(), "401")) {
                            handleUnauthorized(true);
                        } else {
                            showError(errorBody.t(), false);
                        }
                        value = Unit.INSTANCE;
                    } else {
                        value = null;
                    }
                }
                // Neither a body nor an error body arrived. This is routed through onFailure,
                // which hides loading and shows the fixed system error text.
                if (value == null) {
                    onFailure(call, new NullPointerException());
                }
            }
        };
        Lazy config = ApiClient.config;
        ApiClient apiClient = ApiClient.Companion.getInstance();
        Pattern mediaTypePattern = MediaType.d;
        z_2 luckyDrawIdBody = RequestBody.Companion.create(luckyDrawId, MediaType.Companion.b("text/plain"));
        z_2 prizeIdBody = RequestBody.Companion.create(prizeId, MediaType.Companion.b("text/plain"));
        MediaType imageType = MediaType.Companion.b("image/*");
        x_2 fileBody = new x_2(file, imageType);
        String name = file.getName();
        // multipart "file" part with its Content-Disposition header
        StringBuilder builder = new StringBuilder("form-data; name=");
        MediaType multipartMediaType = MultipartBody.e;
        MultipartBody.Companion.appendQuotedString(builder, "file");
        // The filename parameter is added only when the file has a name, giving a value such as
        // form-data; name="file"; filename="slip.jpg".
        if (name != null) {
            builder.append("; filename=");
            MultipartBody.Companion.appendQuotedString(builder, name);
        }
        String disposition = builder.toString();
        Headers.Builder headersBuilder = new Headers.Builder();
        Headers.Companion.checkName("Content-Disposition");
        headersBuilder.b("Content-Disposition", disposition);
        MultipartBody.Part filePart = MultipartBody.Part.Companion.create(headersBuilder.build(), fileBody);
        // Runs asynchronously; the callback above fires later, and loading stays visible until
        // then.
        apiClient.service.uploadSlipImage(luckyDrawIdBody, prizeIdBody, filePart).enqueue(new CallbackAdapter(callback));
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is RESULT_OK. Only a successful result for request 909 is passed on to the caller and
        // finishes this screen; everything else goes to the base class.
        if (requestCode != 909 || resultCode != -1) {
            super.onActivityResult(requestCode, resultCode, data);
        } else {
            setResult(-1);
            finish();
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        CameraView cameraView = (CameraView) getCachedView(R.id.camera);
        // Clears A and calls y_3.o() only when A is set. onResume sets A again before starting, so
        // the two methods alternate.
        if (cameraView.A) {
            cameraView.A = false;
            cameraView.y_3.o();
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        CameraView cameraView = (CameraView) getCachedView(R.id.camera);
        cameraView.setFocus(1);
        // starts the camera once the permissions its mode needs are granted
        if (!cameraView.A && cameraView.isEnabled()) {
            cameraView.A = true;
            // A result of 0 from these checks is treated as granted.
            int cameraPermission = u.a_2.a(cameraView.getContext(), "android.permission.CAMERA");
            int audioPermission = u.a_2.a(cameraView.getContext(), "android.permission.RECORD_AUDIO");
            // Mode 0 needs both camera and audio permission. Modes 1 and 2 need only camera and
            // differ in the flag passed to d. Any other mode starts without checking.
            int permissionMode = cameraView.p;
            if (permissionMode != 0) {
                if (permissionMode != 1) {
                    if (permissionMode == 2 && cameraPermission != 0) {
                        cameraView.d(false);
                        return;
                    }
                } else if (cameraPermission != 0) {
                    cameraView.d(true);
                    return;
                }
            } else if (cameraPermission != 0 || audioPermission != 0) {
                cameraView.d(true);
                return;
            }
            // Starting is posted on CameraView.D with a 100 ms delay rather than run inline.
            CameraView.D.postDelayed(new o_2(cameraView), 100L);
        }
    }
}
