/*
 * Shows six cards, each of which opens one vehicle-management screen. On creation it also queues a
 * one-time introductory guide for any cards not yet introduced. onCreate binds the card fields
 * with ButterKnife before assemblyGuide() reads them. gotoManage() handles a click on any card and
 * blocks navigation unless the current user's isEnabled equals 3.
 */
package com.dalnonor.driver;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.CardView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.context.UserSensitiveActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 车辆管理
 */
public class ManagementActivity extends UserSensitiveActivity {
    @BindView(R.id.cardDocument)
    CardView cardDocument;
    @BindView(R.id.cardCost)
    CardView cardCost;
    @BindView(R.id.cardMaintenance)
    CardView cardMaintenance;
    @BindView(R.id.cardIllegal)
    CardView cardIllegal;
    @BindView(R.id.cardIncome)
    CardView cardIncome;
    @BindView(R.id.cardTrace)
    CardView cardTrace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_management);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because assemblyGuide adds the card fields to the guide
        // list and they are unset before binding.
        assemblyGuide();
    }

    /**
     * One handler serves all six cards, and the clicked view's id picks the target screen.
     */
    @OnClick({R.id.cardDocument, R.id.cardCost, R.id.cardMaintenance,
            R.id.cardIllegal, R.id.cardIncome, R.id.cardTrace})
    public void gotoManage(View view) {
        // Any isEnabled value other than 3 opens DialogActivity with the infoNotComplete flag
        // instead of a management screen.
        if (MyApplication.getCurrentUser().isEnabled != 3) {
            startActivity(new Intent(this, DialogActivity.class).putExtra("infoNotComplete", true));
            return;
        }
        // Stays null for an id not in the switch, which the check below turns into a no-op.
        Intent intent = null;
        switch (view.getId()) {
            case R.id.cardDocument:
                intent = new Intent(this, CertificateActivity.class);
                break;
            case R.id.cardCost:
                intent = new Intent(this, CostActivity.class);
                break;
            case R.id.cardMaintenance:
                intent = new Intent(this, MaintenanceActivity.class);
                break;
            case R.id.cardIllegal:
                intent = new Intent(this, IllegalActivity.class);
                break;
            case R.id.cardIncome:
                intent = new Intent(this, IncomeActivity.class);
                break;
            case R.id.cardTrace:
                intent = new Intent(this, TraceListActivity.class);
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    /**
     * Collects, in card order, each card whose guide key is not yet recorded; for example, if only
     * cost and trace are unrecorded, the list is [cardCost, cardTrace]. Each key is recorded as
     * soon as its card is queued, before startGuide runs, so recording does not wait for the guide
     * to finish.
     */
    private void assemblyGuide() {
        List<View> views = new ArrayList<>();
        if (!GuideActivity.hasShowed(this, "document")) {
            views.add(cardDocument);
            GuideActivity.setShowed(this, "document");
        }
        if (!GuideActivity.hasShowed(this, "cost")) {
            views.add(cardCost);
            GuideActivity.setShowed(this, "cost");
        }
        if (!GuideActivity.hasShowed(this, "maintenance")) {
            views.add(cardMaintenance);
            GuideActivity.setShowed(this, "maintenance");
        }
        if (!GuideActivity.hasShowed(this, "illegal")) {
            views.add(cardIllegal);
            GuideActivity.setShowed(this, "illegal");
        }
        if (!GuideActivity.hasShowed(this, "income")) {
            views.add(cardIncome);
            GuideActivity.setShowed(this, "income");
        }
        if (!GuideActivity.hasShowed(this, "trace")) {
            views.add(cardTrace);
            GuideActivity.setShowed(this, "trace");
        }
        // When every key is already recorded, the list is empty and no guide is started.
        if (views.size() != 0) {
            GuideActivity.startGuide(views);
        }
    }
}
