/*
 * Recharge screen that shows the account's diamond and gold balances, lists purchasable products
 * and starts payment for the chosen one. onCreateView shows any cached account info at once and
 * then requests fresh account data and the product list. Tapping a product row posts
 * OnProductItemClick through NotificationCenter rather than calling the fragment directly. That
 * handler records the selection, redraws the list to highlight it and opens a PayOptionDialog.
 * selectProduct is shared between the row binding, the dialog path and OnPaymentClick, which
 * refuses to charge without it.
 */
package com.raldelor.jiuban.ui.me.charge;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldelor.jiuban.R;
import com.raldelor.jiuban.actionbar.ActionBarFragment;
import com.raldelor.jiuban.api.bean.Account;
import com.raldelor.jiuban.api.bean.Product;
import com.raldelor.jiuban.api.bean.ProductList;
import com.raldelor.jiuban.common.notification.NotificationCenter;
import com.raldelor.jiuban.logic.AccountLogic;
import com.raldelor.jiuban.logic.callback.AccountCallback;
import com.raldelor.jiuban.ui.dialog.PayOptionDialog;
import com.fastwork.common.commonUtils.uiUtils.ToastHelper;

import java.util.ArrayList;
import java.util.List;

public class ChargeInfoFragment extends ActionBarFragment implements AccountCallback.AccountInfo,
        AccountCallback.ProductInfo, AccountCallback.ProductSelectInfo, AccountCallback.PaymentChargeInfo {
    TextView tv_diamond;
    TextView tv_gold;
    RecyclerView product_list;
    RelativeLayout ll_pay_channel_wx;
    RelativeLayout ll_pay_channel_alipay;
    TextView tvChargeTips;

    private AccountLogic accountLogic;
    /**
     * Replaced wholesale by OnProductInfo, so the adapter always reads whichever list instance is
     * current.
     */
    private List<Product> products = new ArrayList<>();
    /**
     * Compared by reference in onBindViewHolder, so after the product list reloads an old
     * selection no longer highlights any row.
     */
    private Product selectProduct;
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // An empty anonymous ViewHolder is enough because every bind looks its child views up
            // again through findViewById.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            final Product product = products.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_product_diamond))
                    .setText(getString(R.string.charge_product_diamond_format, product.getDiamond()));
            ((TextView) holder.itemView.findViewById(R.id.tv_product_price))
                    .setText(getString(R.string.charge_product_price_format, product.getPrice()));
            // Highlights only the row whose Product object is the same instance as the current
            // selection.
            holder.itemView.setSelected(product == selectProduct);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click goes through NotificationCenter's ProductSelectInfo observer
                    // instead of straight to this fragment, so whichever observer is registered
                    // receives the product.
                    NotificationCenter.INSTANCE.getObserver(AccountCallback.ProductSelectInfo.class).OnProductItemClick(product);
                }
            });
        }

        @Override
        public int getItemCount() {
            return products.size();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_charge_info, container, false);
        inject(this, view);
        setTitle(R.string.charge_title);
        product_list.setLayoutManager(new LinearLayoutManager(getContext()));
        product_list.setAdapter(adapter);
        accountLogic = getLogic(AccountLogic.class);
        // Showing the cached account first fills the balances immediately, before the fresh query
        // below answers.
        if (accountLogic.getAccountInfo() != null) {
            OnAccountInfo(accountLogic.getAccountInfo());
        }
        accountLogic.queryAccountInfo();
        accountLogic.queryProductList();
        return view;
    }

    /**
     * Any clicked view whose id is not the WeChat channel is charged with the Alipay type. A null
     * selection stops here with a prompt to pick a product first.
     */
    void OnPaymentClick(View v) {
        if (selectProduct == null) {
            ToastHelper.toastBottom(getContext(), R.string.charge_select_product);
            return;
        }
        accountLogic.charge(getActivity(), selectProduct,
                v.getId() == R.id.ll_pay_channel_wx ? AccountLogic.PAY_TYPE_WX : AccountLogic.PAY_TYPE_ALIPAY);
    }

    @Override
    public void OnAccountInfo(Account account) {
        tv_diamond.setText(String.valueOf(account.getDiamond()));
        tv_gold.setText(String.valueOf(account.getGold()));
    }

    /**
     * A failed account query changes nothing, so the balances already on screen stay as they are.
     */
    @Override
    public void OnAccountInfoFail() {
    }

    @Override
    public void OnProductInfo(ProductList productList) {
        products = productList.getList();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void OnProductInfoFail() {
        ToastHelper.toastBottom(getContext(), R.string.charge_product_fail);
    }

    @Override
    public void OnProductItemClick(Product product) {
        selectProduct = product;
        // A full refresh is needed because both the old and the new selected rows change their
        // selected state.
        adapter.notifyDataSetChanged();
        // The dialog is built for the product just tapped, not read back from selectProduct.
        new PayOptionDialog.Builder().setProduct(product).build().show(this);
    }

    @Override
    public void onPaymentChargeSucess() {
        ToastHelper.toastBottom(getContext(), R.string.charge_pay_success);
    }

    @Override
    public void OnPaymentChargeFail() {
        ToastHelper.toastBottom(getContext(), R.string.charge_pay_fail);
    }
}
