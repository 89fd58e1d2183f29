/*
 * Shows the QR code for a WeChat (28) or Alipay (29) order and polls the pay status every two
 * seconds until it reports paid, then swaps the code for a success layout. The constructor queues
 * pollTask, each unpaid answer queues it again, and dismissDialog and showSuccessView remove it.
 * Closing with the corner button runs one final queryPayResult, whose answer goes to the game's
 * pay listener as success or failure. The success layout's button reports success directly.
 */
package com.wx.pay.ui;

import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wx.core.api.SwitchIdCardApi;
import com.wx.core.session.AppSession;
import com.wx.mvp.BaseLoginDialog;
import com.wx.pay.presenter.QrcodePayPresenter;
import com.wx.pay.view.IQrcodePayView;
import com.wx.sdk.callback.PCallBack;
import com.wx.sdk.callback.PPayListener;
import com.wx.sdk.model.PayResult;
import com.wx.sdk.utils.ImageUtils;
import com.wx.sdk.utils.LogUtils;

/**
 * 二维码支付页面
 *
 */

public class QrcodePayView extends BaseLoginDialog<IQrcodePayView,QrcodePayPresenter>
	implements IQrcodePayView,View.OnClickListener {
		//右上角关闭按钮
		public View closeButton;
		//最下面的微信扫一扫、支付宝扫一扫提示
		public TextView nameView;
		//二维码
		public ImageView qrcodeView;
		//充值成功布局
		public View successLayout;
		//关闭按钮
		public View loginButton;
		//childPay_type 28 微信 支付宝 29
		public int payType = 0;
		/**
		 * Created in the constructor if not already set; it queues pollTask and requeues it, and
		 * it is also the handle used to cancel it.
		 */
		public Handler handler;

		public final String cpOrderId;
		public final String p8OrderId;
		public final String qrcodeImage;

		public String payHint;

		/**
		 * Decodes the image string to a bitmap and picks the scan hint from the type, with a
		 * fallback hint for any type other than 28 or 29. It then hides the title bar and runs the
		 * first poll 2000 ms later.
		 */
		public QrcodePayView(int payType, final String cpOrderId, final String p8OrderId, String qrcodeImage) {
			this.payType = payType;
			this.cpOrderId = cpOrderId;
			this.p8OrderId = p8OrderId;
			this.qrcodeImage = qrcodeImage;

			if (qrcodeView != null) {
				qrcodeView.setImageBitmap(ImageUtils.stringtoBitmap(qrcodeImage));
			}
			if (payType == 28){
				payHint = "微信扫一扫";
			}else if (payType == 29){
				payHint = "支付宝扫一扫";
			}else{
				payHint = "未知";
			}
			if (nameView != null){
				nameView.setText(payHint);
			}
			hideTitleLayout();
			if (null == handler) {
				handler = new Handler();
			}
			handler.postDelayed(pollTask,2000);
		}

		@Override
		public void dismissDialog() {
			if (null != handler) {
				if (null != pollTask) {
					handler.removeCallbacks(pollTask);
				}
			}
			super.dismissDialog();
		}

		@Override
		public void onTitleClick() {

		}

		@Override
		public void onClick(View v) {
			int clickId = v.getId();
			// The corner close asks the server once more so the game learns the outcome. The
			// success button skips that query and reports success to the listener.
			if (clickId == closeButton.getId()){
				dismissDialog();
				queryPayResult();
			}else if (clickId == loginButton.getId()){
				dismissDialog();
				PPayListener mPayListener= AppSession.getPayListener();
				if (mPayListener!=null){
					mPayListener.onPaySuccess("支付失败",cpOrderId);
				}
			}
		}

		@Override
		public String getLayoutName() {
			return "p_qrcode_pay";
		}

		@Override
		public void initViews() {
			closeButton = dialog.findViewByName("p_iv_right_close");
			nameView = (TextView)dialog.findViewByName("p_tv_name");
			qrcodeView = (ImageView)dialog.findViewByName("p_img_qrcode");
			successLayout = dialog.findViewByName("p_ll_success");
			loginButton = dialog.findViewByName("p_bt_login");
		}

		@Override
		public void onViewCreated() {
			closeButton.setOnClickListener(this);
			loginButton.setOnClickListener(this);
		}

		@Override
		public QrcodePayPresenter createPresenter() {
			return new QrcodePayPresenter();
		}

		@Override
		public IQrcodePayView createView() {
			return this;
		}

	public Runnable pollTask = new Runnable() {
		@Override
		public void run() {
			SwitchIdCardApi.queryPayStatus(AppSession.getUserInfo().getUid(),p8OrderId, new PCallBack<PayResult>() {
				@Override
				public void onSuccess(PayResult response) {
					// Status 0 and 2 both count as unpaid and queue the next poll in 2000 ms; any
					// other value stops polling by showing the success layout.
					if (response.getPay_status() == 0 || 2 == response.getPay_status()) {
						// 未支付，继续轮询
						LogUtils.d("Point", "PayResult_" + response.getStatus_name() + " " + Thread.currentThread().getName());
						handler.postDelayed(pollTask, 2000);
					} else {
						LogUtils.d("Point", "PayResult_支付成功");
						showSuccessView();
					}
				}

				@Override
				public void onRequestBefore() {
				}
			});
		}
	};
	/**
	 * Cancels the pending poll and hides the code, the hint and the corner close, leaving only the
	 * success layout and its button.
	 */
	public final void showSuccessView() {
		if (null != handler) {
			if (null != pollTask) {
				handler.removeCallbacks(pollTask);
			}
		}
		qrcodeView.setVisibility(View.INVISIBLE);
		nameView.setVisibility(View.INVISIBLE);
		successLayout.setVisibility(View.VISIBLE);
		closeButton.setVisibility(View.INVISIBLE);
	}
	/**
	 * 支付查询接口
	 */
	public final void queryPayResult() {
		// Uses the same rule as the poll: 0 or 2 is reported as a failure with the server's status
		// name, and anything else as success. Nothing is reported when no listener is registered.
		SwitchIdCardApi.queryPayStatus(AppSession.getUserInfo().getUid(), p8OrderId, new PCallBack<PayResult>() {
			@Override
			public void onSuccess(PayResult response) {
				if (response.getPay_status() == 0 || 2 == response.getPay_status()) {
					// 支付失败
					LogUtils.d("Point", "PayResult_" + response.getStatus_name());
					PPayListener mPayListener= AppSession.getPayListener();
					if (mPayListener!=null){
						mPayListener.onPayFailure(response.getStatus_name() ,cpOrderId);
					}
				} else {
					// 支付成功
					LogUtils.d("Point", "PayResult_支付成功");
					PPayListener mPayListener= AppSession.getPayListener();
					if (mPayListener!=null){
						mPayListener.onPaySuccess("支付失败",cpOrderId);
					}
				}
			}
		});
	}
}
