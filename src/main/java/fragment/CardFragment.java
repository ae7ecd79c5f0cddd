/*
 * Shows the stored member and a current card. Each onResume re-reads the member, fills in the name
 * and points, shows the card stored under KEY_MEMBER_CARD, and asks the server for the member's
 * cards. The field card is what the QR entry uses. showCard sets it, and onResponse stores and
 * shows the first server card only while card is still null. The fragment is itself the Callback
 * of that cards call.
 */
package fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.internal.measurement.g5_2;
import com.pelledex.bevfood.CoreApplication;
import com.pelledex.bevfood.LuckyDrawActivity;
import com.pelledex.bevfood.MyQRActivity;
import com.pelledex.bevfood.PromotionActivity;
import com.pelledex.bevfood.R;
import com.pelledex.bevfood.RewardActivity;
import com.pelledex.bevfood.SelectCardActivity;

import d8.MemberData;
import d8.SavedCards;

import j8.PreferenceStore;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

import y7.Strings;

/** The card tab: the stored member's points and current card (kept under KEY_MEMBER_CARD), and the card entries. */
public final class CardFragment extends Fragment implements RefreshableFragment, Callback<SavedCards> {
    /**
     * Null until a card is known; while it is null the QR entry does nothing, and only then does
     * onResponse fill it in.
     */
    public SavedCards.Card card;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_card, container, false);
        // MyQRActivity shows the current card's codes and picture, so it opens only once there is a card.
        view.findViewById(R.id.card_my_qr).setOnClickListener(v -> {
            if (card != null) {
                // The codes are read from card at tap time, so a card set by a later showCard is
                // the one used.
                startActivity(new Intent(getActivity(), MyQRActivity.class).putExtra("qrcode", card.qrUrl).putExtra("barcode", card.barcodeUrl));
            }
        });
        // open attaches a plain start of the given screen, so no result comes back to this
        // fragment.
        open(view, R.id.card_select, SelectCardActivity.class);
        // From the activity, so a redeem's OK (1104) reaches HomeActivity, which shows the my-coupon tab.
        view.findViewById(R.id.card_reward).setOnClickListener(v -> requireActivity().startActivityForResult(new Intent(getActivity(), RewardActivity.class), 1104));
        open(view, R.id.card_lucky_draw, LuckyDrawActivity.class);
        open(view, R.id.card_promotion, PromotionActivity.class);
        return view;
    }

    public void open(View root, int id, Class<?> screen) {
        // Each click builds a new Intent with getActivity(), so the activity in place at tap time
        // is used.
        root.findViewById(id).setOnClickListener(v -> startActivity(new Intent(getActivity(), screen)));
    }

    /** Each time the tab is shown (the pager resumes only the current page), so points changed elsewhere show. */
    @Override
    public void onResume() {
        super.onResume();
        reloadData();
    }

    @Override
    public void reloadData() {
        // The member is read again on every reload, so values stored by other screens show up
        // here.
        MemberData member = (MemberData) PreferenceStore.get(Strings.get("Member"));
        // Without a view or a stored member the method returns before the cards request, so no
        // network call is made.
        if (getView() == null || member == null || member.getInfo() == null) {
            return;
        }
        MemberData.MemberInfo info = member.getInfo();
        ((TextView) getView().findViewById(R.id.text_member_name)).setText(info.firstName + " " + info.lastName);
        ((TextView) getView().findViewById(R.id.text_point)).setText(info.point + " points");
        // A stored card is shown first; when none is stored, showCard sets card to null, which
        // lets onResponse pick one.
        showCard((SavedCards.Card) PreferenceStore.get(Strings.get("KEY_MEMBER_CARD")));
        // A missing customer id is sent as an empty string instead of null.
        String customerId = info.getCustomerId() == null ? "" : info.getCustomerId();
        ApiClient.Companion.getInstance().service.fetchCards(customerId, CoreApplication.LocaleHelper.getSavedLanguage(requireContext()), ApiClient.bearer()).enqueue(this);
    }

    public void showCard(SavedCards.Card card) {
        this.card = card;
        // The field is set even when the view is gone, so later taps still use this card.
        if (card != null && getView() != null) {
            ((TextView) getView().findViewById(R.id.text_card_no)).setText(card.getName() + "  " + card.getCardNo());
            g5_2.G((ImageView) getView().findViewById(R.id.iv_card), card.getImageUrl(), R.mipmap.layer_1434);
        }
    }

    /** Without a stored card, the member's first card becomes the current one. */
    @Override
    public void onResponse(Call<SavedCards> call, Response<SavedCards> response) {
        // A stored card keeps priority, and the server list is used only when card is null and the
        // list has entries. Example: with no stored card and cards [A, B], A is stored and shown;
        // with a stored card the reply is ignored.
        if (card == null && response.body() != null && response.body().data != null && !response.body().data.isEmpty()) {
            // Stored before showCard, so the next reload's PreferenceStore read finds this card.
            PreferenceStore.put(response.body().data.get(0), Strings.get("KEY_MEMBER_CARD"));
            showCard(response.body().data.get(0));
        }
    }

    @Override
    public void onFailure(Call<SavedCards> call, Throwable t) {
    }
}
