/*
 * Shows the deposit screen for one wallet taken from the launching intent. It shows the wallet's
 * address as text and as a QR code, an address tag with its own copy button, and a chain label
 * with a picker. onCreate reads the wallet and seeds the chain list with the wallet's own chain.
 * initViews then finds the views and bindData fills them; bindData must come second because it
 * writes into the views found first. Tapping the chain row opens a SelectPopup over the list, a
 * selection updates selectedChain and the label, and the arrow icon turns while the popup is open.
 */
package com.zalnonex.common.acts.wallet;

import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.zalnonex.common.httpapi.WalletApi;
import com.zalnonex.common.listener.SimpleTextWatcher;
import com.zalnonex.common.model.SupportCoinModel;
import com.zalnonex.common.model.UserWalletModel;
import com.zalnonex.common.popup.SelectPopup;
import com.zalnonex.house.utils.AppUtils;
import com.zalnonex.res.theme.ThemeUtils;
import com.zalnonex.res.ResourceUtils.ViewFinder;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;
import com.cydelor.zclient.ui.text.TypefaceTextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 转入
 */

public class WalletChangeIntoActivity extends BaseActivity implements View.OnClickListener {
    private Toolbar toolbar;
    private TypefaceTextView walletAddressView;
    private ImageView qrCodeView;

    private UserWalletModel wallet;
    private TextView addressTipView;
    private TextView addressTagView;
    private LinearLayout addressTagTipLayout;
    private LinearLayout changeWayLayout;
    private TextView changeIntoTipView;
    private TextView chainChoseView;
    /**
     * Picker entries. Only the wallet's own chain is ever added, in onCreate, so the popup offers
     * that one name.
     */
    private final List<String> chainNames = new ArrayList<>(1);
    /**
     * 当前选中链
     */
    private String selectedChain = null;
    private ImageView triangleImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_wallet_into);
        // The launcher must put the wallet Parcelable under "wallet" inside a "wallet_bundle"
        // Bundle extra. Without that extra, bundle is null and the next line throws.
        Bundle bundle = getIntent().getBundleExtra("wallet_bundle");
        wallet = bundle.getParcelable("wallet");
        selectedChain = wallet.getCat_name();
        chainNames.add(selectedChain);
        // initViews must run before bindData, because bindData writes into the view fields that
        // initViews assigns.
        initViews();
        bindData();
    }

    private void initViews() {
        toolbar = ViewFinder.findView(this, R.id.settings_adp_toolbar);
        walletAddressView = ViewFinder.findView(this, R.id.wallet_address);
        qrCodeView = ViewFinder.findView(this, R.id.wallet_address_qrcode);
        ViewFinder.findView(this, R.id.wallet_address_copy).setOnClickListener(this);
        findViewById(R.id.ttvCopyAddressTag).setOnClickListener(this);
        addressTipView = findViewById(R.id.ttvAddressTip);
        addressTagView = findViewById(R.id.ttvAddressTag);
        addressTagTipLayout = findViewById(R.id.llAddressTagTip);
        changeWayLayout = findViewById(R.id.wallet_change_way);
        changeIntoTipView = findViewById(R.id.ttvChangeIntoTip);
        chainChoseView = findViewById(R.id.chain_chose_textView);
        // The watcher reads triangleImage, which is assigned a few lines below. This works because
        // the label text is first set in bindData, after initViews has finished.
        chainChoseView.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                super.onTextChanged(s, start, before, count);
                if (triangleImage.getVisibility() == View.VISIBLE) {
                    // An empty label tints the arrow with the secondary text color and any text
                    // tints it with the primary color. The tint changes only while the arrow is
                    // visible.
                    int attr = TextUtils.isEmpty(s) ? R.attr.SecretSubTextColor : R.attr.SecretPrimaryTextColor;
                    // 设置图片颜色
                    triangleImage.setColorFilter(ThemeUtils.getAttrColor(WalletChangeIntoActivity.this, attr));
                }
            }
        });
        triangleImage = findViewById(R.id.triangle_imageView);
        triangleImage.setVisibility(View.VISIBLE);
        // Starts with the secondary tint. The watcher switches it once bindData writes the chain
        // name.
        triangleImage.setColorFilter(ThemeUtils.getAttrColor(this, R.attr.SecretSubTextColor));
        findViewById(R.id.chose_view).setOnClickListener(this);
    }

    private void bindData() {
        setToolbarTitle(wallet.getType() + " "
                + getResources().getString(R.string.personal_wallet_deposit), this);
        setToolbarNavigation(toolbar, this);
        walletAddressView.setText(wallet.getAddress());
        qrCodeView.setImageBitmap(WalletApi.getInstance().createQrCode(wallet.getAddress()));
        // The tag hint row shows only when SupportCoinModel.isWaCat accepts the wallet's wa_cat.
        // The tag text itself is set either way.
        addressTagTipLayout.setVisibility(SupportCoinModel.isWaCat(wallet.getWa_cat()) ? View.VISIBLE : View.GONE);
        // The chain choice row appears only for USDT wallets.
        changeWayLayout.setVisibility(SupportCoinModel.isUSDT(wallet.getType()) ? View.VISIBLE : View.GONE);
        addressTagView.setText(wallet.getPub_wallet_id());
        addressTipView.setText(getString(R.string.personal_wallet_address_tag_tip, wallet.getType()));
        changeIntoTipView.setText(getString(R.string.personal_wallet_change_into_tip, wallet.getType()));
        chainChoseView.setText(selectedChain);
    }

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.wallet_address_copy) {
            // Copies the text shown in the address view, which bindData filled from
            // wallet.getAddress().
            AppUtils.copyToClipboard(this, walletAddressView.getText(),
                    R.string.personal_wallet_trans_tip_ele, "secret");
        } else if (id == R.id.ttvCopyAddressTag) {
            AppUtils.copyToClipboard(this, wallet.getPub_wallet_id(),
                    R.string.secret_code_copy_success, "secret");
        } else if (id == R.id.chose_view) {
            // A new popup is built on each tap and given the current selection. Dismissing it
            // turns the arrow back, and picking an entry goes through setSelectedChain.
            SelectPopup selectPopup = new SelectPopup(this, chainNames, selectedChain);
            selectPopup.setOnDismissListener(this::resetArrow);
            selectPopup.setOnSelectListener(this::setSelectedChain);
            selectPopup.showPopup(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            // Opening passes false, which turns the arrow from 0 to 180 degrees. resetArrow passes
            // true on dismiss to turn it back.
            rotateArrow(false);
        }
    }

    private void resetArrow() {
        rotateArrow(true);
    }

    private void setSelectedChain(String s) {
        selectedChain = s;
        chainChoseView.setText(selectedChain);
    }

    /**
     * isOpen true animates the rotation from 180 to 0, and false animates it from 0 to 180. Both
     * run for 250 ms from fixed end points, whatever angle the arrow is at.
     */
    private void rotateArrow(boolean isOpen) {
        float start = 0;
        float end = 180;
        if (isOpen) {
            start = 180;
            end = 0;
        }
        // 箭头旋转动画
        ObjectAnimator animator = ObjectAnimator.ofFloat(triangleImage, "rotation", start, end);
        animator.setDuration(250);
        animator.start();
    }

}
