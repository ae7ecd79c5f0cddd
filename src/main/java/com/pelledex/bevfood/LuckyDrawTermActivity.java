/*
 * Shows a campaign's terms as HTML in a WebView. The accept checkbox and confirm button appear
 * only when PARAM_ACCEPTABLE is true. The stored member record decides the confirm text and
 * whether the checkbox can be ticked. Confirm starts disabled, and showAlert and showError give
 * this screen its own dialog and toast behaviour.
 */
package com.pelledex.bevfood;

import android.app.AlertDialog;
import android.app.Dialog;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import d8.LuckyDrawCampaign;
import d8.MemberData;

import f8.TermHelper;

import j8.PreferenceStore;

import java.util.LinkedHashMap;

import ja.Logger;

import r7.ActionClickListener;
import r7.BaseActivity;
import r7.ClickListener;
import r7.DialogOkListener;
import r7.PinPresenter;

import w7.MessageListener;

import y7.Strings;

public final class LuckyDrawTermActivity extends BaseActivity implements MessageListener {
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_INDEX = 0;
    }

    public TermHelper termHelper;
    public final LinkedHashMap<Integer, View> viewCache = new LinkedHashMap<>();
    public LuckyDrawCampaign campaign;

    @Override
    public final void showAlert(String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AlertDialogTheme);
        builder.setMessage(message);
        builder.setPositiveButton(getString(R.string.text_ok), new DialogOkListener(0, this));
        // Not cancelable, so back or an outside touch won't dismiss it; only the OK button does.
        builder.setCancelable(false);
        Dialog dialog = builder.create();
        if (dialog != null) {
            dialog.show();
        }
    }

    @Override
    public final void showError(String message, boolean isShowMsg) {
        hideLoading();
        // Nothing is shown when isShowMsg is false. A message that lowercases to "no data", such
        // as "No Data" or "NO DATA", is also left unshown.
        if (isShowMsg) {
            String lowerCase = message.toLowerCase();
            if (!lowerCase.equals("no data")) {
                Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            }
        }
    }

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

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lucky_draw_term);
        this.termHelper = new TermHelper(this);
        this.campaign = (LuckyDrawCampaign) getIntent().getParcelableExtra("PARAM_CAMPAIGN");
        // The content is wrapped in a head whose style declares a font and justified text.
        String str = "<head><style type=\"text/css\">\n   @font-face {\n      font-family: 'Font';\n      src:url(\"font/athiti_medium.ttf\")\n   }\n   body {\n      font-family: 'Font', serif;\n      text-align: justify;\n   }\n</style></head><body style='padding:16px;'>" + ((Object) (campaign == null ? null : campaign.getContent())) + "</body>";
        Logger.log(str);
        ((WebView) getCachedView(R.id.webView)).loadDataWithBaseURL("file:///android_res/", str, "text/html", "utf-8", null);
        boolean acceptable = getIntent().getBooleanExtra("PARAM_ACCEPTABLE", false);
        ((FrameLayout) getCachedView(R.id.btConfirm)).setVisibility(acceptable ? 0 : 8);
        ((CheckBox) getCachedView(R.id.cbAccept)).setVisibility(acceptable ? 0 : 8);
        ((ImageView) getCachedView(R.id.button_back)).setOnClickListener(new ClickListener(10, this));
        ((FrameLayout) getCachedView(R.id.btConfirm)).setOnClickListener(new ActionClickListener(this, 7));
        ((CheckBox) getCachedView(R.id.cbAccept)).setOnCheckedChangeListener(new PinPresenter(this, 0));
        // With no stored member or no member info, the confirm text and the checkbox keep their
        // layout defaults.
        MemberData member = (MemberData) PreferenceStore.get(Strings.get("Member"));
        if (member != null) {
            MemberData.MemberInfo memberInfo = member.getInfo();
            if (memberInfo != null) {
                ((TextView) getCachedView(R.id.tvConfirm)).setText(getString(memberInfo.isMember() ? R.string.campaign_confirm : R.string.term_alert_membership));
                ((CheckBox) getCachedView(R.id.cbAccept)).setEnabled(memberInfo.isMember());
            }
        }
        // Confirm starts disabled whatever the membership state.
        setConfirmEnabled(false);
    }

    public final void setConfirmEnabled(boolean selected) {
        ((FrameLayout) getCachedView(R.id.btConfirm)).setEnabled(selected);
        ((TextView) getCachedView(R.id.tvConfirm)).setTextColor(Color.parseColor(selected ? "#FFFFFFFF" : "#80FFFFFF"));
    }
}
