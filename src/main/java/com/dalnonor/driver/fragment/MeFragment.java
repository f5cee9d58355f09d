/*
 * Shows the current user's profile tab and routes its menu rows to other screens. The layout is
 * inflated once and bound on each view creation, where a fresh share dialog is also made. onResume
 * copies name, phone, verification state, vehicle type and rating from
 * MyApplication.getCurrentUser() into the views, so changes made elsewhere appear when the tab
 * returns. After the views are set, assemblyGuide queues first-run highlights, one of which
 * depends on the visibility just chosen. A single onClick handles all eight bound rows by view id.
 */
package com.dalnonor.driver.fragment;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindArray;
import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.zalvarel.lutil2.TextUtil;
import com.zalvarel.lutil2.ToastUtil;
import com.dalnonor.driver.EvaluationActivity;
import com.dalnonor.driver.GuideActivity;
import com.dalnonor.driver.InfoActivity;
import com.dalnonor.driver.QrActivity;
import com.dalnonor.driver.R;
import com.dalnonor.driver.SettingsActivity;
import com.dalnonor.driver.StandardActivity;
import com.dalnonor.driver.WalletActivity;
import com.dalnonor.driver.context.MyApplication;
import com.dalnonor.driver.view.ShareDialog;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialratingbar.MaterialRatingBar;

public class MeFragment extends Fragment {

    @BindView(R.id.imgAvatar) CircleImageView imgAvatar;
    @BindView(R.id.tvName) TextView tvName;
    @BindView(R.id.tvPhone) TextView tvPhone;
    @BindView(R.id.tvCarType) TextView tvCarType;
    @BindView(R.id.lnCarType) View lnCarType;
    @BindView(R.id.rbRate) MaterialRatingBar rbRate;
    @BindView(R.id.tvRate) TextView tvRate;
    @BindView(R.id.viewEvaluation) LinearLayout viewEvaluation;
    @BindView(R.id.tvEvaluation) TextView tvEvaluation;
    @BindArray(R.array.user_states) String[] userStates;
    @BindView(R.id.tvVerification) TextView tvVerification;
    @BindView(R.id.imgCarType) ImageView imgCarType;
    @BindView(R.id.lnInfo) View lnInfo;
    @BindView(R.id.lnStandard) View lnStandard;
    private View root;
    private ShareDialog shareDialog;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Reusing root keeps the same views across view recreation, and ButterKnife.bind assigns
        // the fields to them again each time.
        if (root == null) {
            root = inflater.inflate(R.layout.fragment_me, container, false);
        }
        ButterKnife.bind(this, root);
        shareDialog = new ShareDialog(getContext());
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();
        // The avatar loads only when headImage passes TextUtil.isUrl; otherwise the view keeps
        // what it showed before.
        if (TextUtil.isUrl(MyApplication.getCurrentUser().headImage)) {
            Glide.with(getActivity()).load(MyApplication.getCurrentUser().headImage).fitCenter().into(imgAvatar);
        }
        tvName.setText(MyApplication.getCurrentUser().nickname);
        tvPhone.setText(MyApplication.getCurrentUser().phone);
        // isEnabled is used directly as an index into the user_states array, so it must lie within
        // that array's bounds.
        tvVerification.setText(userStates[MyApplication.getCurrentUser().isEnabled]);
        //carType
        if (TextUtil.isEmpty(MyApplication.getCurrentUser().typeName)) {
            // An empty type name hides the whole vehicle row; the type image loads only when its
            // address passes TextUtil.isUrl.
            lnCarType.setVisibility(View.GONE);
        } else {
            lnCarType.setVisibility(View.VISIBLE);
            tvCarType.setText(MyApplication.getCurrentUser().typeName);
            if (TextUtil.isUrl(MyApplication.getCurrentUser().expenseImage))
                Glide.with(this).load(MyApplication.getCurrentUser().expenseImage).into(imgCarType);
        }
        // a state other than 3 means info is not complete
        if (MyApplication.getCurrentUser().isEnabled != 3) {
            // INVISIBLE rather than GONE keeps the rating area's space in the layout.
            viewEvaluation.setVisibility(View.INVISIBLE);
            tvEvaluation.setVisibility(View.INVISIBLE);
        } else {
            viewEvaluation.setVisibility(View.VISIBLE);
            tvEvaluation.setVisibility(View.VISIBLE);
            rbRate.setRating(MyApplication.getCurrentUser().grade);
            // The same grade feeds both the star bar and the fmt_score text.
            tvRate.setText(getString(R.string.fmt_score, MyApplication.getCurrentUser().grade));
        }
        // Runs last because the evaluation highlight checks the tvEvaluation visibility set just
        // above.
        assemblyGuide();
    }

    /**
     * Adds the info row, the standard row and, only while tvEvaluation is visible, the evaluation
     * entry, each when its key is unmarked, marking keys as it goes. For example, a user whose
     * isEnabled is not 3 gets info and standard on first resume. The evaluation key stays
     * unmarked, so that highlight is queued on the first resume after the entry becomes visible.
     */
    private void assemblyGuide() {
        List<View> views = new ArrayList<>();
        if (!GuideActivity.hasShowed(getContext(), "info")) {
            views.add(lnInfo);
            GuideActivity.setShowed(getContext(), "info");
        }
        if (!GuideActivity.hasShowed(getContext(), "standard")) {
            views.add(lnStandard);
            GuideActivity.setShowed(getContext(), "standard");
        }
        if (tvEvaluation.getVisibility() == View.VISIBLE && !GuideActivity.hasShowed(getContext(), "evaluation")) {
            views.add(tvEvaluation);
            GuideActivity.setShowed(getContext(), "evaluation");
        }
        if (views.size() != 0) {
            GuideActivity.startGuide(views);
        }
    }

    @OnClick({R.id.lnInfo, R.id.lnWallet, R.id.tvEvaluation, R.id.lnFriend, R.id.lnQr, R.id.lnGuide, R.id.lnStandard, R.id.lnSettings})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lnInfo:
                startActivity(new Intent(getContext(), InfoActivity.class));
                break;
            case R.id.lnWallet:
                startActivity(new Intent(getContext(), WalletActivity.class));
                break;
            case R.id.lnFriend:
                // From API 23 storage access is granted at run time, so both read and write are
                // checked; on older versions the dialog opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                            || ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        ToastUtil.show(R.string.permission_denied_calling_phone);
                        // Both permissions are requested through the activity with code 123, and
                        // the case breaks without opening the dialog, so the user must tap again
                        // after granting.
                        getActivity().requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                123);
                        break;
                    }
                }
                shareDialog.show();
                break;
            case R.id.lnQr:
                startActivity(new Intent(getContext(), QrActivity.class));
                break;
            case R.id.lnGuide:
                // Resets the states read by hasShowed, and the toast confirms the reset.
                GuideActivity.resetShowingStates(getContext());
                ToastUtil.show(R.string.guide_reset);
                break;
            case R.id.lnStandard:
                startActivity(new Intent(getContext(), StandardActivity.class));
                break;
            case R.id.lnSettings:
                startActivity(new Intent(getContext(), SettingsActivity.class));
                break;
            case R.id.tvEvaluation:
                startActivity(new Intent(getContext(), EvaluationActivity.class));
                break;
        }
    }
}
