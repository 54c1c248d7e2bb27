/*
 * Hosts one of two fragments for a picture red bag, chosen by the "key_open_type" extra: type 1
 * previews a red bag from a message, and type 2 receives one by its id and a picture path. The two
 * static start methods write the extras that handleIntent reads back under the same keys. While
 * alive, the activity is registered on RxBus and finishes when a FlagHolder event arrives. It also
 * forwards permission results to its live fragments.
 */
package com.zalnonex.common.acts;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.zalnonex.common.fragment.RedPagARPicPreviewFragment;
import com.zalnonex.common.fragment.RedPagARPicReceiveFragment;
import com.zalnonex.common.holder.FlagHolder;
import com.zalnonex.common.model.ConversationInfo;
import com.zalnonex.common.model.UserIdName;
import com.zalnonex.common.model.db.RedBagJsonModel;
import com.zalnonex.common.utils.rxbus2.RxBus;
import com.zalnonex.common.utils.rxbus2.Subscribe;
import com.zalnonex.common.utils.rxbus2.ThreadMode;
import com.cydelor.zclient.BaseActivity;
import com.cydelor.zclient.R;

import java.util.List;

public class PicRedPagPreviewActivity extends BaseActivity {

	/**
	 * Opens the receive view (type 2) and fades the new screen in. The exit animation is 0,
	 * meaning none.
	 */
	public static void startReceive(Activity activity, long redBagId, String arPicPath) {
		Intent intent = new Intent();
		intent.putExtra("key_open_type", 2);
		intent.putExtra("redbag_id", redBagId);
		intent.putExtra("arpic_path", arPicPath);
		intent.setClass(activity, PicRedPagPreviewActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.fade_in, 0);
	}

	/**
	 * Opens the preview view (type 1). The model, sender and conversation are stored under their
	 * class simple names, which handleIntent uses as its keys.
	 */
	public static void startPreview(Context context, RedBagJsonModel item, UserIdName sender, ConversationInfo conversation, String messageId) {
		Intent intent = new Intent();
		intent.putExtra("key_open_type", 1);
		intent.putExtra(RedBagJsonModel.class.getSimpleName(), item);
		intent.putExtra(UserIdName.class.getSimpleName(), sender);
		intent.putExtra(ConversationInfo.class.getSimpleName(), conversation);
		intent.putExtra("message_id", messageId);
		intent.setClass(context, PicRedPagPreviewActivity.class);
		context.startActivity(intent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_picredpag_preview);
		// The fragment is shown before registering on RxBus. The isRegistered check prevents a
		// second registration of the same instance.
		handleIntent(getIntent());
		if (!RxBus.getInstance().isRegistered(this))
			RxBus.getInstance().register(this);
	}

	private void handleIntent(Intent intent) {
		Fragment fragment;
		String fragmentTag;
		// A missing open type defaults to 1, so a bare intent opens the preview. Values other than
		// 1 and 2 leave the container empty.
		int openType = intent.getIntExtra("key_open_type", 1);
		switch (openType) {
			case 1:
				RedBagJsonModel item = (RedBagJsonModel) intent.getSerializableExtra(RedBagJsonModel.class.getSimpleName());
				UserIdName sender = (UserIdName) intent.getParcelableExtra(UserIdName.class.getSimpleName());
				ConversationInfo conversation = (ConversationInfo) intent.getSerializableExtra(ConversationInfo.class.getSimpleName());
				String messageId = intent.getStringExtra("message_id");
				fragment = RedPagARPicPreviewFragment.newInstance(item, sender, conversation, messageId);
				fragmentTag = RedPagARPicPreviewFragment.fragmentTag();
				showFragment(fragment, fragmentTag);
				break;
			case 2:
				// A missing red bag id reads as 0.
				long redId = intent.getLongExtra("redbag_id", 0L);
				String arPicPath = intent.getStringExtra("arpic_path");
				fragment = RedPagARPicReceiveFragment.newInstance(redId, arPicPath);
				fragmentTag = RedPagARPicReceiveFragment.fragmentTag();
				showFragment(fragment, fragmentTag);
				break;
			default:
				break;
		}
	}

	private void showFragment(Fragment fragment, String fragmentTag) {
		// replace swaps out any fragment already in the container. commitAllowingStateLoss lets
		// the commit go through even after state has been saved, but the change can then be lost
		// if the activity is restored.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.picredpag_container, fragment, fragmentTag)
				.commitAllowingStateLoss();
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		// Every fragment the manager holds that is added and not detached gets the result. A null
		// list counts as zero fragments.
		List<Fragment> list = getSupportFragmentManager().getFragments();
		int size = list == null ? 0 : list.size();
		for (int i = 0; i < size; i++) {
			Fragment fragment = list.get(i);
			if (!isFragmentInvalid(fragment)) {
				fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
			}
		}
	}

	private boolean isFragmentInvalid(Fragment fragment) {
		return fragment == null || !fragment.isAdded() || fragment.isDetached();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Unregistering here pairs with the registration in onCreate, so a destroyed screen stops
		// receiving events.
		if (RxBus.getInstance().isRegistered(this))
			RxBus.getInstance().unregister(this);
	}

	@Subscribe(thread = ThreadMode.MAIN)
	public void onRedFinish(FlagHolder finishHolder) {
		finish();
	}

	@Override
	public boolean isSwipeBackEnabled() {
		return true;
	}
}
