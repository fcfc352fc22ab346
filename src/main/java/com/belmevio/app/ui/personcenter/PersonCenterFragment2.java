/*
 * Shows the personal-center screen: a list whose header holds the member's name, avatar, balance
 * line and four shortcut entries, followed by eleven fixed menu rows that each open another screen
 * or send the user to login. Member data arrives as a UserEvent on the main thread and is passed
 * to mHandler as LOAD_MEMBER_DETAIL. The handler stores the response, fills the header and two
 * badges, then redraws the rows so row 8 can show its message count from curUser. Tapping the
 * avatar runs a chain: pick or capture, a 128x128 square crop, saving the crop as a JPEG at
 * headImgePath, a background upload, and a MODIFY_HEAD_IMAGE message that redisplays the new
 * avatar.
 */
package com.belmevio.app.ui.personcenter;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.common.interfaces.IBaseUIListener;
import com.belmevio.app.logic.login.UserEvent;
import com.belmevio.app.logic.login.UserFactory;
import com.belmevio.app.logic.login.vo.User;
import com.belmevio.app.logic.login.vo.UserType;
import com.belmevio.app.logic.newbase.net.http.BelmeVioHttpUtil;
import com.belmevio.app.logic.newbase.net.upload.IHttpUploadCallable;
import com.belmevio.app.logic.newbase.net.upload.UploadInfo;
import com.belmevio.app.logic.personcenter.PersonCenterFactory;
import com.belmevio.app.logic.personcenter.response.GetMemberDetailRsp;
import com.belmevio.app.logic.personcenter.response.InvitationCodeRsp;
import com.belmevio.app.logic.utils.DensityUtil;
import com.belmevio.app.service.utils.sdcardspace.InternalStorageFileDirectory;
import com.belmevio.app.service.utils.sdcardspace.SDCardUtils;
import com.belmevio.app.ui.common.activity.BaseFragment;
import com.belmevio.app.ui.common.window.ToastManager;
import com.belmevio.app.ui.danbao.MyDanbaoListInfoActivity;
import com.belmevio.app.ui.danbao.MyToubiaoListInfoActivity;
import com.belmevio.app.ui.danbao.MyZhongbiaoListInfoActivity;
import com.belmevio.app.ui.login.LoginActivity;
import com.belmevio.app.ui.personcenter.views.CircularImageView;
import com.belmevio.app.ui.personcenter.views.SetHeadDialogUtils;
import com.belmevio.app.ui.record.contact.ContactManageActivity;
import com.belmevio.app.ui.webview.HelpWebViewActivity;
import com.belmevio.service.base.SingletonFactory;
import com.belmevio.service.pool.ThreadUtil;
import com.belmevio.service.pool.core.RunnableTask;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.readystatesoftware.viewbadger.BadgeView;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;

/**
 * 个人中心首页
 */
public class PersonCenterFragment2 extends BaseFragment {
	/**
	 * Inflated root kept for the fragment's lifetime; onEventMainThread uses its null state to
	 * skip header updates that arrive before the views exist.
	 */
	private View view;
	/**
	 * Written by the LOAD_MEMBER_DETAIL handler, overwritten by every isUserLogined call and
	 * cleared on a logged-out event; the avatar path and the row 8 badge read it.
	 */
	private User curUser;
	private ToastManager toastManager = SingletonFactory.getInstance(ToastManager.class);
	/**
	 * Handler message codes; this one (100) and MODIFY_HEAD_IMAGE (101) must stay distinct because
	 * mHandler switches on them.
	 */
	private static final int LOAD_MEMBER_DETAIL = 100;
	private TextView tv_name, tv_money;
	private CircularImageView headImage;

	private TextView myPublishText;
	private TextView waitingCheckText;
	private TextView messageText;
	private TextView checkRecordText;
	private ImageView iv_entry;
	/**
	 * Last member-detail response, handed to the settings screen as the "rsp" extra; it stays null
	 * until the first LOAD_MEMBER_DETAIL message is handled.
	 */
	private GetMemberDetailRsp rsp;

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registration follows the fragment's lifetime, not its view's, so events can be delivered
		// while view is still null.
		EventBus.getDefault().register(this);
		// Asks for member info as soon as the fragment is created; the header is filled only when
		// a UserEvent carrying a detail response is delivered.
		PersonCenterFactory.getInstance().getMemberInfo();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	/**
	 * EventBus calls methods named onEventMainThread on the main thread. A logged-in event with a
	 * detail response goes through the same handler path as any other detail load; anything else
	 * resets the header to the logged-out state.
	 */
	public void onEventMainThread(UserEvent event) {
		if (view == null) {
			return;
		}
		if (event.isLogin() && event.getMemberDetailRsp() != null) {
			mHandler.sendMessage(mHandler.obtainMessage(LOAD_MEMBER_DETAIL, event.getMemberDetailRsp()));
		} else {
			tv_name.setText("请登录");
			headImage.setImageResource(R.drawable.personal_head);
			tv_money.setText("");
			badge_zhongbiao.hide(true);
			badge_danbao.hide(true);
			// With curUser cleared, the redraw below hides the message-count badge on row 8.
			curUser = null;
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected String getTopViewTitle() {
		return "个人中心";
	}

	@Override
	protected void setTopViewRightBtn(TextView text) {
		text.setText("操作说明");
		text.setVisibility(View.VISIBLE);
		text.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				/**
				 * 操作说明
				 */
				Intent intent = new Intent(getContext(), HelpWebViewActivity.class);
				intent.putExtra("url", "http://m.site.example/help.php");
				getActivity().startActivity(intent);
			}
		});
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Returning the cached view keeps header and footer from being added to the list a second
		// time when the view is requested again.
		if (view != null) {
			return view;
		}
		view = LayoutInflater.from(getContext()).inflate(R.layout.fragment_person, container, false);
		configView(view);
		return view;
	}

	private void configView(View view) {
		ListView listView = (ListView) view.findViewById(R.id.listview);
		listView.setAdapter(adapter);
		View head = LayoutInflater.from(getContext()).inflate(R.layout.listview_person_head, null);
		listView.addHeaderView(head);

		// Transparent 30dp spacer footer, so the last row does not sit flush against the bottom
		// edge.
		View footer = new View(getContext());
		footer.setBackgroundColor(0);
		AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				DensityUtil.dip2px(getContext(), 30));
		footer.setLayoutParams(layoutParams);
		listView.addFooterView(footer);
		tv_name = (TextView) head.findViewById(R.id.tv_name);
		tv_name.setOnClickListener(onClickListener);
		headImage = (CircularImageView) head.findViewById(R.id.iv_avatar);
		headImage.setOnClickListener(onClickListener);
		tv_money = (TextView) head.findViewById(R.id.tv_money);
		iv_entry = (ImageView) head.findViewById(R.id.iv_entry);
		iv_entry.setOnClickListener(onClickListener);
		//首页点击事件
		myPublishText = (TextView) head.findViewById(R.id.person_center_mypublish);
		myPublishText.setOnClickListener(onClickListener);
		waitingCheckText = (TextView) head.findViewById(R.id.person_center_waiting_check);
		waitingCheckText.setOnClickListener(onClickListener);
		messageText = (TextView) head.findViewById(R.id.person_center_message);
		messageText.setOnClickListener(onClickListener);
		checkRecordText = (TextView) head.findViewById(R.id.person_center_check_list);
		checkRecordText.setOnClickListener(onClickListener);
		// Badges are looked up from the root passed in, by the ids of their anchor views.
		configBadge(view);

	}

	private BadgeView badge_danbao;
	private BadgeView badge_zhongbiao;

	private void configBadge(View view) {
		View zhongbiao = view.findViewById(R.id.badge_zhongbiao);
		badge_zhongbiao = createBadgeView(zhongbiao);

		View danbao = view.findViewById(R.id.badge_danbao);
		badge_danbao = createBadgeView(danbao);
	}

	/**
	 * Badges show red 10-size text on white at the anchor's top right with no margin; they stay
	 * hidden until show is called.
	 */
	private BadgeView createBadgeView(View view) {
		BadgeView badgeView = new BadgeView(getContext(), view);
		badgeView.setTextColor(Color.RED);// 设置文字颜色
		badgeView.setTextSize(10);// 设置文本大小
		badgeView.setBadgeBackgroundColor(Color.WHITE);// 设置背景颜色
		badgeView.setBadgePosition(BadgeView.POSITION_TOP_RIGHT);// 设置位置
		badgeView.setBadgeMargin(0);// 设置外边距
		return badgeView;
	}

	private boolean isModifyHead = false;
	/**
	 * Shared by every header view: without a login any tap opens LoginActivity; otherwise the
	 * tapped view's id picks the action.
	 */
	private View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (!isUserLogined()) {
				Intent intent = new Intent(getActivity(), LoginActivity.class);
				getActivity().startActivity(intent);
				isModifyHead = false;
				return;
			}
			switch (v.getId()) {
			case R.id.tv_name:
				break;

			case R.id.iv_avatar:
				// Path is the image directory plus user name plus ".jpg", e.g. user "abc" gives
				// "<imageDir>abc.jpg". The camera output, the crop save and the upload all use
				// this same path, so it must be set here before any of those steps run.
				headImgePath = InternalStorageFileDirectory.imageDirPath.getValue() + curUser.getUserName() + ".jpg";
				SetHeadDialogUtils.showCustomAlertDialog(getActivity(), headImgePath, new SetHeadDialogUtils.ISelectItemWorkListener() {
					@Override
					public void onSystemPhoto() {
						systemPhoto();
					}

					@Override
					public void onCamera() {
						cameraPhoto();
					}
				});
				break;
			case R.id.iv_entry:
				Intent intent = new Intent();
				if (curUser != null) {
					// The type id and regid are compared as strings; both branches open
					// PrivateInfoModifyActivity.
					if (UserType.normal.getType().toString().equals(curUser.getRegid().toString())) {
						intent.setClass(getActivity(), PrivateInfoModifyActivity.class);
						getActivity().startActivity(intent);
					} else {
						intent.setClass(getActivity(), PrivateInfoModifyActivity.class);
						getActivity().startActivity(intent);
					}
				}
				break;
			case R.id.person_center_mypublish:
				Intent myPublishIntent = new Intent(getActivity(), MyPublishActivity.class);
				getActivity().startActivity(myPublishIntent);
				break;
			case R.id.person_center_waiting_check:
				Intent checkIntent = new Intent(getActivity(), MyDanbaoListInfoActivity.class);
				getActivity().startActivity(checkIntent);
				break;
			case R.id.person_center_message:
				Intent mytoubiaoIntent=new Intent(getActivity(),MyToubiaoListInfoActivity.class);
				getActivity().startActivity(mytoubiaoIntent);
				break;
			case R.id.person_center_check_list:
				Intent myzhongbiaoIntent=new Intent(getActivity(),MyZhongbiaoListInfoActivity.class);
				getActivity().startActivity(myzhongbiaoIntent);
				break;
			}

		}
	};
	/**
	 * Fixed list of 11 rows, positions 0 to 10; rows are told apart by position alone, so getItem
	 * and getItemId return placeholders. The header and footer are added by the ListView and are
	 * not counted here.
	 */
	private BaseAdapter adapter = new BaseAdapter() {

		@Override
		public int getCount() {
			return 11;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {

			// A new row is inflated only when there is no recycled view; its child lookups are
			// cached in a ViewHold stored as the tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_penson_center, parent, false);
				ViewHold viewHold = new ViewHold();
				viewHold.tv = (TextView) convertView.findViewById(R.id.text);
				viewHold.imageView = (ImageView) convertView.findViewById(R.id.iv_pic);
				viewHold.pad = convertView.findViewById(R.id.top_pad);
				viewHold.line = convertView.findViewById(R.id.line);
				viewHold.item = (RelativeLayout) convertView.findViewById(R.id.item);
				viewHold.badgeView = (BadgeView) convertView.findViewById(R.id.badge);
				convertView.setTag(viewHold);
			}
			ViewHold viewHold = (ViewHold) convertView.getTag();
			TextView tv = viewHold.tv;
			ImageView imageView = viewHold.imageView;
			RelativeLayout item = viewHold.item;
			View pad = viewHold.pad;
			View line = viewHold.line;
			// Recycled rows may still show the badge from row 8, so it is hidden on every bind and
			// shown again only for row 8.
			viewHold.badgeView.setVisibility(View.GONE);
			// Each case sets text, icon, the top spacer (visible on rows 0, 1, 2, 8 and 9) and the
			// divider, and it replaces the click listener every time because the row view may have
			// belonged to another position.
			switch (position) {
			case 0:
				tv.setText("工程通讯录");
				imageView.setImageResource(R.drawable.penson_center_contact);
				pad.setVisibility(View.VISIBLE);
				line.setVisibility(View.GONE);
				// Login check used by most rows: show a toast, open LoginActivity and stop;
				// isUserLogined also refreshes curUser.
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent(getContext(), ContactManageActivity.class);
						startActivity(intent);
					}
				});
				break;

			case 1:
				tv.setText("我的认证");
				pad.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.penson_center_v);
				line.setVisibility(View.GONE);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent(getContext(), MyIdentificationActivity.class);
						startActivity(intent);
					}
				});
				break;
			case 2:
				tv.setText("会员升级");
				pad.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.person_center_vip);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						// Rows 2 to 5 and 8 start their screen through the hosting activity; the
						// other rows start theirs through the fragment.
						Intent intent = new Intent(getActivity(), GradeListActivity.class);
						getActivity().startActivity(intent);
					}
				});
				break;
			case 3:
				tv.setText("充值建程币");
				pad.setVisibility(View.GONE);
				line.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.person_center_money);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent(getActivity(), OnlineChargeActivity.class);
						getActivity().startActivity(intent);
					}
				});
				break;
			case 4:
				tv.setText("购买积分");
				pad.setVisibility(View.GONE);
				line.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.penson_center_credit);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent(getActivity(), BuyCreditActivity.class);
						getActivity().startActivity(intent);
					}
				});
				break;
			case 5:
				tv.setText("提现");
				pad.setVisibility(View.GONE);
				line.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.penson_center_bank);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent(getActivity(), DepositApplicationActivity.class);
						getActivity().startActivity(intent);
					}
				});
				break;
			case 6:
				tv.setText("我的账单");
				pad.setVisibility(View.GONE);
				line.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.penson_center_bill);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent(getActivity(), MyBillActivity.class);
						startActivity(intent);
					}
				});
				break;
			case 7:
				tv.setText("分享赚积分");
				pad.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.penson_center_share);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						// share() reads the current user's name without a null check; it is
						// reached only after the login check passes.
						share();
					}
				});
				break;
			case 8:
				tv.setText("站内信");
				pad.setVisibility(View.VISIBLE);
				line.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.penson_center_msg);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent(getActivity(), MessageActivity.class);
						getActivity().startActivity(intent);
					}
				});
				// The badge text is the unread count, e.g. 4 shows "4". It appears only when
				// curUser is set and the count is non-zero.
				if (curUser != null && curUser.getZnxnumber() != 0) {
					viewHold.badgeView.setVisibility(View.VISIBLE);
					viewHold.badgeView.setText("" + curUser.getZnxnumber());
				}
				break;
			case 9:
				tv.setText("记工角色切换");
				pad.setVisibility(View.VISIBLE);
				line.setVisibility(View.VISIBLE);
				imageView.setImageResource(R.drawable.person_center_record);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// This row opens its screen without a login check.
						Intent intent = new Intent(getContext(), RecordSettingActivity.class);
						startActivity(intent);
					}
				});
				break;
			case 10:
				tv.setText("设置");
				pad.setVisibility(View.GONE);
				line.setVisibility(View.GONE);
				imageView.setImageResource(R.drawable.penson_center_setting);
				item.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (!isUserLogined()) {
							toastManager.showMessage("请先登录");
							Intent intent = new Intent(getContext(), LoginActivity.class);
							startActivity(intent);
							return;
						}
						Intent intent = new Intent(getContext(), SettingActivity.class);
						// rsp is null here if no detail response has been handled yet.
						intent.putExtra("rsp", rsp);
						startActivity(intent);

					}
				});
				break;
			}
			return convertView;
		}

		// Holds the row's child views so binding avoids repeated findViewById calls.
		class ViewHold {
			public TextView tv;
			public ImageView imageView;
			public RelativeLayout item;
			public View pad;
			public View line;
			public BadgeView badgeView;
		}
	};

	/**
	 * Created on the main thread, so both message types update the views there. Upload callbacks
	 * and event handling post here instead of touching views directly.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case LOAD_MEMBER_DETAIL:
				rsp = (GetMemberDetailRsp) msg.obj;
				curUser = rsp.getMemberinfo();
				// Both image caches are cleared before loading, so an avatar replaced at the same
				// URL is fetched again instead of served from cache.
				ImageLoader.getInstance().clearDiskCache();
				ImageLoader.getInstance().clearMemoryCache();
				ImageLoader.getInstance().displayImage(rsp.getMemberinfo().getHeadimageurl(), headImage, getDisplayImageOptions());
				tv_name.setText(curUser.getUserName());
				// Example: money 12.5, credit 30, locking 0 gives "建程币:12.5元  积分:30" then a new
				// line with "冻结建程币:0元".
				tv_money.setText("建程币:" + rsp.getMemberinfo().getMoney() + "元  积分:" + rsp.getMemberinfo().getCredit() + "\n冻结建程币:" + rsp.getMemberinfo().getLocking()
						+ "元");
				// Each badge shows its count when it is non-zero and is hidden at zero, so a stale
				// count from an earlier load does not remain.
				if (rsp.getMemberinfo().getZbnumber() != 0) {
					badge_zhongbiao.setText("" + rsp.getMemberinfo().getZbnumber());
					badge_zhongbiao.show(true);
				} else {
					badge_zhongbiao.hide(true);
				}
				if (rsp.getMemberinfo().getTbzxnumber() != 0) {
					badge_danbao.setText("" + rsp.getMemberinfo().getTbzxnumber());
					badge_danbao.show(true);
				} else {
					badge_danbao.hide(true);
				}
				// Redraws the rows so row 8 reads the new curUser's message count.
				adapter.notifyDataSetChanged();
				break;
			case MODIFY_HEAD_IMAGE:
				// The remote URL from a successful upload; an empty value leaves the current
				// avatar in place.
				String headUrl = (String) msg.obj;
				if (!TextUtils.isEmpty(headUrl)) {
					ImageLoader.getInstance().clearDiskCache();
					ImageLoader.getInstance().clearMemoryCache();
					ImageLoader.getInstance().displayImage(headUrl, headImage, getDisplayImageOptions());
				}
				break;
			}
		}
	};

	/**
	 * Fetches an invitation code for the current user name. On success it starts an ACTION_SEND
	 * plain-text share that includes the code; on failure it shows the server's error message in a
	 * toast.
	 */
	private void share() {
		PersonCenterFactory.getInstance().invitationcode(UserFactory.getInstance().getCurrentUser().getUserName(), new IBaseUIListener<InvitationCodeRsp>() {
			@Override
			public void onSuccess(InvitationCodeRsp invitationCodeRsp) {
				Intent sendIntent = new Intent();
				sendIntent.setAction(Intent.ACTION_SEND);
				sendIntent.putExtra(Intent.EXTRA_TEXT, "使用我的建程网邀请码  邀请码：" + invitationCodeRsp.getInvitationcode() + "注册,即可免费找活,赢取积分!下载地址: "
						+ "http://site.example/app/com.belmevio.apk");
				sendIntent.setType("text/plain");
				startActivity(sendIntent);
			}

			@Override
			public void onFailed(int errorCode, String errorMsg) {
				toastManager.showMessage("获取邀请码失败! 原因：" + errorMsg);
			}
		});
	}

	/**
	 * Logged in means UserFactory has a current user and also reports a login. It has the side
	 * effect of replacing curUser with that user, or with null.
	 */
	private boolean isUserLogined() {
		boolean result = true;
		curUser = UserFactory.getInstance().getCurrentUser();
		if (curUser == null || !UserFactory.getInstance().isUserLogined()) {
			result = false;
		}

		return result;
	}

	/***********
	 * 修改头像相关
	 *************/
	private static final int IMAGE_REQUEST_CODE = 0;
	/**
	 * Request codes tell onActivityResult which step returned: 0 for the gallery pick, 1 for the
	 * camera, 2 for the crop.
	 */
	private static final int CAMERA_REQUEST_CODE = 1;
	private static final int RESULT_REQUEST_CODE = 2;
	private static final int MODIFY_HEAD_IMAGE = 101;
	/**
	 * Target file for the avatar, set when the avatar is tapped and then read by the camera, crop,
	 * save and upload steps.
	 */
	private String headImgePath;
	private DisplayImageOptions options;

	/**
	 * Built once on first use. The default head image stands in while loading, for an empty URL
	 * and on failure; RGB_565 stores 2 bytes per pixel instead of 4.
	 */
	public DisplayImageOptions getDisplayImageOptions() {
		if (options == null) {
			options = new DisplayImageOptions.Builder().showImageOnLoading(R.drawable.personal_head).showImageForEmptyUri(R.drawable.personal_head)
					.showImageOnFail(R.drawable.personal_head).imageScaleType(ImageScaleType.EXACTLY).bitmapConfig(Bitmap.Config.RGB_565).cacheInMemory(true)
					.cacheOnDisk(true).build();
		}
		return options;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// RESULT_CANCELED is 0, so any step the user backed out of is ignored and the chain stops
		// there.
		if (resultCode != 0) {

			switch (requestCode) {
			case IMAGE_REQUEST_CODE:
				// The gallery returns the chosen image's Uri in the result intent, and that Uri
				// goes straight to the crop step.
				startPhotoZoom(data.getData());
				break;
			case CAMERA_REQUEST_CODE:
				// The camera wrote its photo to headImgePath through EXTRA_OUTPUT, so the file is
				// cropped and the result intent is not read.
				File tempFile = new File(headImgePath);
				startPhotoZoom(Uri.fromFile(tempFile));
				break;
			case RESULT_REQUEST_CODE:
				// The crop step returns its bitmap inside the intent because "return-data" was set
				// to true.
				if (data != null) {
					getImageToView(data);
				}
				break;
			default:
			}

		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Runs on a pool thread. It does nothing if the saved JPEG is missing; otherwise it uploads
	 * the file with the user's auth value and, on success, posts the remote URL to mHandler so the
	 * avatar is redrawn on the main thread.
	 */
	private void startUploadHeadImage() {
		final File headFile = new File(headImgePath);
		if (headFile != null && headFile.exists()) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("auth", curUser.getAuth());
			BelmeVioHttpUtil.upload("mobile/upload.php?commend=uploadhead", headFile, map, new IHttpUploadCallable() {
				@Override
				public void onSuccess(UploadInfo uploadInfo) {
					mHandler.sendMessage(mHandler.obtainMessage(MODIFY_HEAD_IMAGE, uploadInfo.getRemoteURL()));
					toastManager.showMessage("头像修改成功！");
				}

				@Override
				public void onFailed(int errorCode, String msg, String filePath) {
					toastManager.showMessage("头像修改失败！");
				}

			});
		}
	}

	/**
	 * JPEG has no alpha, so the bitmap is drawn over a white ARGB_8888 canvas first and
	 * transparent pixels turn white. The result is written at quality 80 over headImgePath. Write
	 * errors are only printed, and the later upload checks whether the file exists.
	 */
	public void saveBitmapToJPG(Bitmap bitmap) {
		Bitmap newBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(),

		Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(newBitmap);
		canvas.drawColor(Color.WHITE);
		canvas.drawBitmap(bitmap, 0, 0, null);
		try {
			OutputStream stream = new FileOutputStream(headImgePath);
			newBitmap.compress(Bitmap.CompressFormat.JPEG, 80, stream);
			stream.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}

	}

	/**
	 * Stops with a toast if storage is unavailable; otherwise it asks the camera app to write
	 * straight to headImgePath.
	 */
	private void cameraPhoto() {
		if (!SDCardUtils.checkSDCardOK()) {
			SingletonFactory.getInstance(ToastManager.class).showMessage("存储卡不可用!");
			return;
		}
		Intent intentFromCapture = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intentFromCapture.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(headImgePath)));
		startActivityForResult(intentFromCapture, CAMERA_REQUEST_CODE);
		isModifyHead = true;
	}

	/**
	 * 系统相册
	 */
	private void systemPhoto() {
		if (!SDCardUtils.checkSDCardOK()) {
			SingletonFactory.getInstance(ToastManager.class).showMessage("存储卡不可用!");
			return;
		}
		Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		startActivityForResult(intent, IMAGE_REQUEST_CODE);
		isModifyHead = true;
	}

	/**
	 * Requests a square crop (aspect 1:1) scaled to 128x128 pixels and returned inline; the result
	 * comes back under RESULT_REQUEST_CODE.
	 */
	public void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		// crop为true是设置在开启的intent中设置显示的view可以剪裁
		intent.putExtra("crop", "true");

		// aspectX aspectY 是宽高的比例
		intent.putExtra("aspectX", 1);
		intent.putExtra("aspectY", 1);

		// outputX,outputY 是剪裁图片的宽高
		intent.putExtra("outputX", 128);
		intent.putExtra("outputY", 128);
		intent.putExtra("return-data", true);

		startActivityForResult(intent, RESULT_REQUEST_CODE);
	}

	/**
	 * The cropped bitmap sits under the "data" extra. It is saved to disk on the calling thread,
	 * then the network upload is handed to the thread pool.
	 */
	private void getImageToView(Intent data) {
		Bundle extras = data.getExtras();
		if (extras != null) {
			Bitmap photo = (Bitmap) extras.getParcelable("data");
			saveBitmapToJPG(photo);
			ThreadUtil.execute(new RunnableTask() {
				@Override
				public void run() {
					startUploadHeadImage();
				}
			});
		}
	}
}
