/*
 * A reservation form. When its view is built it asks the server for stores, and onResponse fills
 * the branch spinner while keeping the matching stores in stores at the same positions. submit
 * maps the selected position back to a store's shopCode and sends the form fields with the bearer
 * token, showing the outcome in a toast. The fragment itself is the Callback of the stores call,
 * so its onResponse and onFailure handle that call only.
 */
package fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.pelledex.bevfood.CoreApplication;
import com.pelledex.bevfood.R;

import d8.BookingResponse;

import java.util.ArrayList;
import java.util.HashMap;

import models.StoreData;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import t7.ApiClient;

/** The booking form; its branches (those of brandCode, "" for all, that take bookings) come from the server. */
public final class BookingFragment extends Fragment implements Callback<StoreData> {
    public static final int defaultCode = 0;
    public static final Companion Companion = new Companion();
    /**
     * Runs parallel to the spinner's names: spinner position i is stores.get(i), and onResponse
     * rebuilds both together.
     */
    public final ArrayList<StoreData.Store> stores = new ArrayList<>();

    public static final class Companion {
        /**
         * Puts the arguments that onResponse reads: brandCode filters the branches and shopCode
         * chooses the one preselected.
         */
        public Fragment newInstance(String title, boolean standalone, String brandCode, String shopCode) {
            BookingFragment fragment = new BookingFragment();
            Bundle args = new Bundle();
            args.putInt("MODE", 3);
            args.putString("TITLE", title);
            args.putString("brandCode", brandCode);
            args.putString("shopCode", shopCode);
            fragment.setArguments(args);
            return fragment;
        }
    }

    public String lang() {
        return CoreApplication.LocaleHelper.getSavedLanguage(requireContext());
    }

    public String text(int id) {
        return ((EditText) requireView().findViewById(id)).getText().toString();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_booking, container, false);
        view.findViewById(R.id.booking_submit).setOnClickListener(v -> submit());
        // The stores call starts together with the view; onResponse drops the reply if the view is
        // gone by then.
        ApiClient.Companion.getInstance().service.getStores(lang(), 0, 0).enqueue(this);
        return view;
    }

    public void submit() {
        int branch = ((Spinner) requireView().findViewById(R.id.booking_branch)).getSelectedItemPosition();
        HashMap<String, Object> body = new HashMap<>();
        // A position outside the list, such as -1 when the spinner is empty, sends an empty
        // shopCode instead of throwing.
        body.put("shopCode", branch < 0 || branch >= stores.size() ? "" : stores.get(branch).shopCode);
        body.put("date", text(R.id.booking_date));
        // Every field is sent as the raw EditText string; guestCount is not parsed into a number.
        body.put("guestCount", text(R.id.booking_guests));
        body.put("name", text(R.id.booking_name));
        body.put("phone", text(R.id.booking_phone));
        body.put("email", text(R.id.booking_email));
        body.put("specialRequest", text(R.id.booking_request));
        ApiClient.Companion.getInstance().service.createReservation(lang(), ApiClient.bearer(), body).enqueue(new Callback<BookingResponse>() {
            public void onResponse(Call<BookingResponse> call, Response<BookingResponse> response) {
                BookingResponse body = response.body();
                // With a body the toast shows the booking id; without one, as after a non-2xx
                // status, ApiClient.message supplies the text.
                Toast.makeText(getContext(), body != null ? "Booking " + body.getBooking().id + " sent" : ApiClient.message(response), Toast.LENGTH_LONG).show();
            }

            public void onFailure(Call<BookingResponse> call, Throwable t) {
                Toast.makeText(getContext(), t.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void onResponse(Call<StoreData> call, Response<StoreData> response) {
        // Nothing changes when the view is gone or the reply lacks a body or a store list, so the
        // earlier spinner contents stay.
        if (getView() == null || response.body() == null || response.body().stores == null) {
            return;
        }
        stores.clear();
        ArrayList<String> names = new ArrayList<>();
        int selected = 0;
        String brand = requireArguments().getString("brandCode", "");
        for (StoreData.Store store : response.body().stores) {
            // An empty brandCode keeps every reservable store; otherwise the brand must match
            // exactly. Example: brand "A" keeps the reservable stores with brandCode "A" and skips
            // all others.
            if (store.reservable && (brand.isEmpty() || brand.equals(store.brandCode))) {
                // This is checked before add, so stores.size() is the index the store is about to
                // take; the third kept store gives 2. With no match, selected stays 0, the first
                // entry.
                if (String.valueOf(store.shopCode).equals(requireArguments().getString("shopCode"))) {
                    selected = stores.size();
                }
                stores.add(store);
                names.add(store.getName());
            }
        }
        Spinner spinner = getView().findViewById(R.id.booking_branch);
        // A new adapter each time replaces the previous names, matching the cleared stores list.
        spinner.setAdapter(new ArrayAdapter<>(requireContext(), android.R.layout.simple_spinner_dropdown_item, names));
        spinner.setSelection(selected);
    }

    @Override
    public void onFailure(Call<StoreData> call, Throwable t) {
    }
}
