/*
 * Shows the bank cards saved as a JSON list under the preference key "bankCards" and lets the user
 * pick one or wipe the list. onCreate parses the stored list into bankCards, which the adapter
 * also holds, so items are added to that same list and the adapter is notified rather than the
 * list being replaced. Tapping a card returns its bank name and number to the caller with
 * RESULT_OK. The app-bar clear button deletes the stored list and closes without setting a result.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.zalvarel.lutil2.Preference;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.dalnonor.driver.adapter.CardAdapter;
import com.dalnonor.driver.context.UserSensitiveActivity;
import com.dalnonor.driver.entity.BankCard;
import com.dalnonor.driver.fragment.AppBarFragment;

import java.util.ArrayList;
import java.util.List;

public class CardActivity extends UserSensitiveActivity implements AppBarFragment.RightButtonListener, CardAdapter.CardClickListener {

    @BindView(R.id.srl)
    SwipeRefreshLayout srl;
    @BindView(R.id.rvContent)
    RecyclerView rvContent;

    /**
     * Shared with cardAdapter, so it must be changed in place; assigning a new list would leave
     * the adapter showing the old one.
     */
    private List<BankCard> bankCards = new ArrayList<>();
    private CardAdapter cardAdapter = new CardAdapter(bankCards, this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_srl);
        ButterKnife.bind(this);
        ((AppBarFragment) getSupportFragmentManager().findFragmentById(R.id
                .appbar)).setRightButton(R.string.clear, 0, this);
        // Pull-to-refresh is switched off because the list comes only from local storage.
        srl.setEnabled(false);
        rvContent.setAdapter(cardAdapter);
        String json = Preference.getString("bankCards");
        // A stored value that TextUtil does not accept as JSON leaves the list empty.
        if (TextUtil.isJson(json)) {
            List<BankCard> storedCards = new Gson().fromJson(json, new TypeToken<List<BankCard>>
                    () {
            }.getType());
            bankCards.addAll(storedCards);
            cardAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onRightButtonClick() {
        // With the key removed, the next visit to this screen finds nothing to parse and shows an
        // empty list.
        Preference.remove("bankCards");
        ToastUtil.show(R.string.history_cleared);
        finish();
    }

    @Override
    public void onCardClick(int position) {
        BankCard card = bankCards.get(position);
        // The card number goes under the key "carNum", so callers must read that exact key.
        setResult(RESULT_OK, new Intent().putExtra("bankName", card.bankName)
                .putExtra("carNum", card.cardNum));
        finish();
    }
}
