/*
 * Lists bank cards with the bank name and a masked card number, and reports taps to a
 * CardClickListener by layout position. The adapter keeps the caller's list reference and reads it
 * on every bind.
 */
package com.dalnonor.driver.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.R;
import com.dalnonor.driver.entity.BankCard;

import java.util.List;

public class CardAdapter extends RecyclerView.Adapter<CardAdapter.CardHolder> {
    private List<BankCard> bankCards;
    private CardClickListener cardClickListener;

    public CardAdapter(List<BankCard> bankCards, CardClickListener cardClickListener) {
        this.bankCards = bankCards;
        this.cardClickListener = cardClickListener;
    }

    @Override
    public CardHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_card, parent, false);
        return new CardHolder(view);
    }

    @Override
    public void onBindViewHolder(CardHolder holder, int position) {
        BankCard card = bankCards.get(position);
        holder.tvBankName.setText(card.bankName);
        // Keeps the first five and the last five characters with a fixed mask between them; for a
        // 16-character number, substring(0, 5) takes indices 0 to 4 and substring(11, 16) takes 11
        // to 15. cardNum must be non-null and at least five characters long, or substring throws.
        holder.tvBankCard.setText(card.cardNum.substring(0, 5) + "**** ****" + card.cardNum.substring(card.cardNum.length() - 5, card.cardNum.length()));
    }

    @Override
    public int getItemCount() {
        return bankCards.size();
    }

    public interface CardClickListener {
        //点击事件
        void onCardClick(int position);
    }

    class CardHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvBankName)
        TextView tvBankName;
        @BindView(R.id.tvBankCard)
        TextView tvBankCard;

        CardHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        @OnClick(R.id.root)
        protected void onClick() {
            // Only the position is passed, so the listener looks the card up in its own copy of
            // the list.
            cardClickListener.onCardClick(getLayoutPosition());
        }
    }
}
