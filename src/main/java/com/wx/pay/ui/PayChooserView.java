/*
 * Shows a payment-method chooser dialog for one order, with the product name and price, a grid of
 * pay types from PayTypeModel, a back button and an optional support QQ line. A tap on a grid
 * cell, or on the pay button when a firstChoice is set, stores the pay type and asks the presenter
 * to create the pay order. The presenter answers through onPayResult or onPayError. Types 28 and
 * 29 go on to a QR-code request and the QR dialog, while every other type is recorded locally and
 * handed to WXPActivity. The shared payType field carries the chosen type from the click to the
 * result callbacks.
 */
package com.wx.pay.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wx.core.session.AppSession;
import com.wx.pay.mvp.BaseListAdapter;
import com.wx.mvp.BaseLoginDialog;
import com.wx.pay.presenter.PayChooserPresenter;
import com.wx.pay.view.IPayChooserView;
import com.wx.sdk.activity.WXPActivity;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.common.PDBRecoderHelper;
import com.wx.sdk.model.PayInfo;
import com.wx.sdk.model.PayResult;
import com.wx.sdk.model.PayTypeModel;
import com.wx.sdk.model.QrcodePayResult;
import com.wx.sdk.model.RecorderInfo;
import com.wx.sdk.utils.DeviceUtils;
import com.wx.sdk.utils.LogUtils;
import com.wx.sdk.utils.PTools;
import com.wx.sdk.utils.SPutils;

import java.util.List;

/**
 * 支付选择界面
 *
 */

public class PayChooserView extends BaseLoginDialog<IPayChooserView, PayChooserPresenter>
		implements IPayChooserView,AdapterView.OnItemClickListener,View.OnClickListener{
	//商品名称
	public TextView nameView;
	//单价
	public TextView priceView;
	//支付方式列表
	public GridView payGrid;
	//返回按钮
	public View backButton;
	//客服QQ
	public TextView contactView;
	//pay_type 28 微信  29支付宝
	public int payType = 0;
	//点击立即支付
	public View payButton;
	//支付方式
	public PayTypeAdapter adapter;

	/**
	 * Supplies the order id, the pay_detail list the grid shows, and firstChoice, which switches
	 * the dialog from pay-on-tap to select-then-confirm.
	 */
	public PayTypeModel payTypeModel ;

	public PayInfo payInfo = null;
	/**
	 * Fills the views that initViews looks up. A single pay type collapses the grid from two
	 * columns to one. The pay button becomes visible only when a firstChoice is set, since without
	 * one a grid tap pays at once.
	 */
	public PayChooserView(PayInfo payInfo, final PayTypeModel payTypeModel) {
		this.payInfo = payInfo;
		this.payTypeModel = payTypeModel;
		if (payInfo != null ){
			nameView.setText(payInfo.getProductName());
			priceView.setText("¥ "+payInfo.getMoney());
		}
		if (payTypeModel.pay_detail != null){
			if (payTypeModel.pay_detail.size() == 1){
				payGrid.setNumColumns(1);
			}
			adapter = new PayTypeAdapter(AppSession.getContext(),payTypeModel.pay_detail);
			payGrid.setAdapter(adapter);
		}
		if (payTypeModel != null && payButton != null) {
			if (!TextUtils.isEmpty(payTypeModel.firstChoice)) {
				payButton.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * Called with the created order. For 28 and 29 the pay_url and order id go back to the
	 * presenter to request a QR code, answered in onQrcodeResult; every other type takes the else
	 * branch.
	 */
	@Override
	public void onPayResult(final PayResult payResult) {
		LogUtils.d("Point","toPay_Start payment");
		//微信支付+支付宝
		if (payType == 28 || payType == 29){
			presenter.requestQrcode(payResult.getPay_url(),payResult.getOrder_id());
		}else {
			//保存充值记录
			final RecorderInfo recorderInfo = new RecorderInfo();
			// Builds a local recharge record that pairs the server order id with the game's own
			// order, user, role, server and product, and inserts it before the dialog closes.
			recorderInfo.setP8OrderId(payResult.getOrder_id());
			recorderInfo.setCpOrderId(payInfo.getOrder());
			recorderInfo.setUid(AppSession.getUserInfo().getUid());
			recorderInfo.setMoney(payInfo.getMoney());
			// Stored in whole seconds because the millisecond time is divided by 1000, e.g. 5999
			// ms becomes 5.
			recorderInfo.setPayTime(System.currentTimeMillis() / 1000);
			recorderInfo.setRoleid(payInfo.getRoleid());
			recorderInfo.setRolename(payInfo.getRolename());
			recorderInfo.setServerid(payInfo.getServerid());
			recorderInfo.setProductName(payInfo.getProductName());
			recorderInfo.setExtraInfo(payInfo.getExtraInfo()==null?"":payInfo.getExtraInfo());
			recorderInfo.setProductId(payInfo.getWaresid());
			PDBRecoderHelper.getInstance().instert(recorderInfo);

			// Closes this dialog before starting WXPActivity, which is given the pay_url and both
			// order ids as string extras.
			dismissDialog();
			Intent openWXPActivityIntent = new Intent(AppSession.getContext(), WXPActivity.class);
			Bundle openWXPActivityBundle = new Bundle();
			openWXPActivityBundle.putString("cp_order_id",payInfo.getOrder());
			openWXPActivityBundle.putString("pay_url",payResult.getPay_url());
			openWXPActivityBundle.putString("order_id",payResult.getOrder_id());
			openWXPActivityIntent.putExtras(openWXPActivityBundle);
			AppSession.getContext().startActivity(openWXPActivityIntent);
		}
	}

	@Override
	public void onQrcodeResult(QrcodePayResult payResult) {
		// Dismisses this chooser in every case. For QR types only, it then opens the QR dialog
		// with the type, the game order id, the order id from this result and its image data.
		dismissDialog();
		if (payType == 28 || payType == 29){
			AppSession.getDialogManager().showQrcodePay(payType,payInfo.getOrder(),payResult.getOrder_id(),payResult.getImg());
		}
	}

	@Override
	public void onTitleClick() {
		// Reports the back action to the game as a failure for this order; nothing is sent when no
		// pay listener is registered.
		PPayListener payListener= AppSession.getPayListener();
		if (payListener!=null){
			payListener.onPayFailure("支付失败",payInfo.getOrder());
		}
	}

	@Override
	public void onPayError() {
		// Reached when the presenter could not create the pay order; the game gets the same
		// failure message as for the back button.
		LogUtils.d("Point","payFailure_Failure to create url");
		PPayListener payListener= AppSession.getPayListener();
		if (payListener!=null){
			payListener.onPayFailure("支付失败",payInfo.getOrder());
		}
	}

	@Override
	public String getTitle() {
		return "选择支付方式";
	}

	@Override
	public String getLayoutName() {
		return "p_pay_main";
	}



	@Override
	public void initViews() {
		// Views are found by resource name. The grid gets two columns and a transparent selector,
		// so a selected cell is marked only by the border drawable the adapter sets.
		payButton = dialog.findViewByName("p_bt_pay");
		nameView = (TextView)dialog.findViewByName("p_pay_name");
		priceView = (TextView)dialog.findViewByName("p_pay_price");
		payGrid = (GridView)dialog.findViewByName("p_pay_list");
		if (payGrid!=null){
			payGrid.setNumColumns(2);
			payGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
		}
		backButton = dialog.findViewByName("p_title_back");
		contactView = (TextView)dialog.findViewByName("p_tv_contact");
		// The support QQ is read from shared preferences; an empty value hides the contact line
		// entirely.
		String contact = SPutils.getUtils(AppSession.getContext()).getString("BEAN_SERVICE_QQ","");
		if (!TextUtils.isEmpty(contact)){
			contactView.setText("如遇问题可联系QQ:"+contact);
		}else {
			contactView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onViewCreated() {
		// Wires the listeners to the views found in initViews; the pay button gets one only when
		// the layout has it.
		payGrid.setOnItemClickListener(this);
		backButton.setOnClickListener(this);
		if (payButton!=null){
			payButton.setOnClickListener(this);
		}
	}

	@Override
	public PayChooserPresenter createPresenter() {
		return new PayChooserPresenter();
	}

	@Override
	public IPayChooserView createView() {
		return this;
	}

	@Override
	public void onClick(View v) {
		// Dispatches by view id: back closes and reports failure, and the pay button pays with the
		// adapter's selected row.
		int clickId = v.getId();
		if (clickId == backButton.getId()){
			dismissDialog();
			onTitleClick();
		}else if (clickId == payButton.getId()){
			// Refuses to pay when there is no adapter or no pay types, and when the selection is
			// outside 0..size-1, which includes the initial -1 when no first choice matched.
			if (adapter != null && payTypeModel != null && payTypeModel.pay_detail != null
					&& payTypeModel.pay_detail.size() > 0){
				if (adapter.getSelectedIndex() >= 0 && adapter.getSelectedIndex() < payTypeModel.pay_detail.size()){
					// payType is stored before the order is created so that onPayResult can branch
					// on it; the raw pay_type string is what goes to the presenter.
					payType = Integer.parseInt(payTypeModel.pay_detail.get(adapter.getSelectedIndex()).pay_type);
					presenter.createPayOrder(payTypeModel.order_id,payTypeModel.pay_detail.get(adapter.getSelectedIndex()).pay_type);
				}else {
					PTools.showToast(AppSession.getContext(),"请先选择支付方式");
				}
			}else {
				PTools.showToast(AppSession.getContext(),"支付异常，请稍后再试");
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without a firstChoice a tap creates the order at once. With one, the tap only moves the
		// selection: a fresh adapter with selectedIndex set to the tapped position replaces the
		// old one, so the cells are drawn again with the new border, and payment waits for the pay
		// button.
		payType = Integer.parseInt(payTypeModel.pay_detail.get(position).pay_type);
		if (payTypeModel != null && TextUtils.isEmpty(payTypeModel.firstChoice)){
			LogUtils.d("Point","onItemClick_Start create url type: "+payType);
			presenter.createPayOrder(payTypeModel.order_id,payType+"");
		}else{
			adapter = new PayTypeAdapter(AppSession.getContext(),payTypeModel.pay_detail);
			adapter.setSelectedIndex(position);
			payGrid.setAdapter(adapter);
		}
	}
	/**
	 * Renders each pay type as a grid cell and keeps the highlighted row in selectedIndex, where
	 * -1 means nothing is chosen yet.
	 */
	public class PayTypeAdapter extends BaseListAdapter<PayTypeModel.PayDetail>{
		public int selectedIndex = -1;
		public PayTypeAdapter(Context context, List<PayTypeModel.PayDetail> data) {
			super(context, data);
		}
		public class PayTypeViewHolder{
			//图标
			public ImageView iconView;
			//描述
			public TextView descView;
			//第一次支付图片标识
			public ImageView firstPayView;
			//第一次支付
			public LinearLayout llPay;
			//推荐文字
			public TextView recView;
		}
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			PayTypeViewHolder holder;
			// A cell is built and labelled only when no recycled view is passed in; a recycled
			// view is returned as it is, and its holder is read back from the tag.
			if (convertView == null){
				holder = new PayTypeViewHolder();
				// pay_type must parse as an int. Both branches inflate the same p_pay_list layout
				// and look up the same child views.
				int payType = Integer.parseInt(dataList.get(position).pay_type);
				if (payType == 28 || payType == 29){
					convertView = View.inflate(context, PTools.getResId(context,"layout","p_pay_list"),null);
					holder.iconView = convertView.findViewById(PTools.getResId(context,"id","p_pay_list_icon"));
					holder.descView = convertView.findViewById(PTools.getResId(context,"id","p_pay_list_desc"));
					holder.firstPayView = convertView.findViewById(PTools.getResId(context,"id","p_first_pay"));
					holder.recView = convertView.findViewById(PTools.getResId(context,"id","p_tv_rec"));
				}else {
					convertView = View.inflate(context, PTools.getResId(context,"layout","p_pay_list"),null);
					holder.iconView = convertView.findViewById(PTools.getResId(context,"id","p_pay_list_icon"));
					holder.descView = convertView.findViewById(PTools.getResId(context,"id","p_pay_list_desc"));
					holder.firstPayView = convertView.findViewById(PTools.getResId(context,"id","p_first_pay"));
					holder.recView = convertView.findViewById(PTools.getResId(context,"id","p_tv_rec"));
				}

				// Type 1 is left unlabelled, and 28 and 29 get fixed WeChat and Alipay labels. Any
				// other type picks its icon by parity, e.g. 4 gets the Alipay icon and 7 the
				// WeChat one, and the server desc replaces the default text when present. The
				// default branch runs only for values no case matches, even though it is written
				// before 28 and 29.
				switch (payType) {
					case 1:break;
					default:
						if (payType%2 == 0) {
							holder.iconView.setBackgroundResource(PTools.getResId(context,"drawable","p_pay_list_ali"));
							holder.descView.setText(TextUtils.isEmpty(dataList.get(position).desc) ? "支付宝支付" : dataList.get(position).desc);
						}else if (payType%2 == 1){
							holder.iconView.setBackgroundResource(PTools.getResId(context,"drawable","p_pay_list_wx"));
							holder.descView.setText(TextUtils.isEmpty(dataList.get(position).desc) ? "微信支付" : dataList.get(position).desc);
						}
						break;
					case 28:
						holder.iconView.setBackgroundResource(PTools.getResId(context,"drawable","p_pay_list_wx"));
						holder.descView.setText("微信");
						break;
					case 29:
						holder.iconView.setBackgroundResource(PTools.getResId(context,"drawable","p_pay_list_ali"));
						holder.descView.setText("支付宝");
						break;
				}
				// Highlighting happens only when a firstChoice exists. The first drawn cell whose
				// type equals it claims selectedIndex, unless a tap already set the index through
				// a new adapter.
				if (payType != 1 && !TextUtils.isEmpty(payTypeModel.firstChoice)) {
					if (selectedIndex == -1 && String.valueOf(payType).equals(payTypeModel.firstChoice)){
						//首选支付方式
						selectedIndex = position;
					}
					// The selected cell hides its first-pay marker and gets the border background.
					// It shows the recommend text only if it is also the first choice and that
					// text is non-empty.
					if (holder.firstPayView != null && selectedIndex == position) {
						holder.firstPayView.setVisibility(View.GONE);
						holder.llPay = convertView.findViewById(PTools.getResId(context, "id", "p_ll_pay"));
						if (holder.llPay != null) {
							holder.llPay.setBackground(context.getDrawable(PTools.getResId(context, "drawable", "p_border_shape")));
						}
						if (holder.recView != null && String.valueOf(payType).equals(payTypeModel.firstChoice)
								&& !TextUtils.isEmpty(AppSession.recommendText)) {
							holder.recView.setVisibility(View.VISIBLE);
							holder.recView.setText(AppSession.recommendText);
						}
					}
					// Icon margins are 10dp on every side, widened to 18dp when a recommend text
					// exists, so the icon leaves room for the label.
					int margins = DeviceUtils.dip2px(context, 10);
					if (AppSession.recommendText != null && !TextUtils.isEmpty(AppSession.recommendText)){
						margins = DeviceUtils.dip2px(context, 18);
					}
					RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
							ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
					layoutParams.setMargins(margins, margins, margins, margins);
					holder.iconView.setLayoutParams(layoutParams);
				}
				convertView.setTag(holder);
			}else{
				holder = (PayTypeViewHolder)convertView.getTag();
			}
			return convertView;
		}

		public int getSelectedIndex() {
			return selectedIndex;
		}

		public void setSelectedIndex(int selectedIndex) {
			this.selectedIndex = selectedIndex;
		}


	}
}
