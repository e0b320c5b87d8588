/*
 * Renders each payment package as a single text block: a duration label followed by "Premium
 * Access", then on a new line the currency and the discounted amount. durationToDisplay turns the
 * day count into a readable label.
 */
package com.callaren.da.views.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.callaren.da.R;
import com.callaren.da.models.payment.PaymentInternalModel;

import java.util.ArrayList;

public class PackagesAdapter extends RecyclerView.Adapter<PackagesAdapter.ViewHolder> {

    private Context mContext;
    ArrayList<PaymentInternalModel> paymentInternalModelArrayList;

    public PackagesAdapter(Context context, ArrayList<PaymentInternalModel> paymentInternalModelArrayList) {

        this.mContext = context;
        this.paymentInternalModelArrayList = paymentInternalModelArrayList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View contactView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment, parent, false);

        // Return a new holder instance
        return new ViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {


        int duration =paymentInternalModelArrayList.get(position).getDuration();
        String currency =paymentInternalModelArrayList.get(position).getCurrency();
        String discountAmt= paymentInternalModelArrayList.get(position).getDiscountedAmount();
        // For duration 30, currency "$" and amount "9.99" this shows "1 Month Premium Access" and
        // then "$9.99" on the next line; currency and amount are joined with no space.
        viewHolder.tv_price.setText(durationToDisplay(duration)+" Premium Access"+"\n"+currency+discountAmt);


    }

    /**
     * Maps 7, 30 and 90 days to named periods; any other count is shown in days, so 14 becomes "14
     * Days".
     */
    private String durationToDisplay(int duration){
        switch (duration){
            case 7:
                return "1 Week";
            case 30:
                return "1 Month";
            case 90:
                return "3 Months";
            default:
                return String.valueOf(duration)+" Days";

        }
    }
    /**
     * Returning the position gives each row its own view type, so a holder is only reused for the
     * same position.
     */
    @Override
    public int getItemViewType(int position) {

        return position;
    }

    public int getItemCount() {
        return paymentInternalModelArrayList.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }


}
