/*
 * Lists member entries from VipuserEntity items, showing company name, business, area name and a
 * thumbnail loaded through Universal Image Loader. Tapping a row opens UserWebViewActivity on a
 * page URL built from the adapter's moduleid and catid and the row's user id. Row views are reused
 * through a ViewHodler stored in the view tag.
 */
package com.belmevio.app.ui.shigongduiwu;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.logic.area.AreaFactory;
import com.belmevio.app.logic.vipuser.response.VipuserEntity;
import com.belmevio.app.ui.webview.UserWebViewActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class SigongRenzhengAdapter extends BaseAdapter {

	private Context context;
	private List<VipuserEntity> datas;
	private int catid; // 频道id
	/**
	 * Fixed for the adapter's life and used only when building the click URL.
	 */
	private int moduleid;

	public SigongRenzhengAdapter(Context context,
			List<VipuserEntity> datas, int catid, int moduleid) {
		this.context = context;
		this.datas = datas;
		this.catid = catid;
		this.moduleid = moduleid;
	}

	@Override
	public int getCount() {
		return datas.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns null for every position and getItemId returns 0; rows read from datas directly
		// instead.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			// Passing the parent with false applies the list's layout params without attaching the
			// view, since the list attaches it itself.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_vip_user, parent,false);
			ViewHodler viewHodler = new ViewHodler();
			viewHodler.tv_title = (TextView) convertView
					.findViewById(R.id.tv_title);
			viewHodler.tv_business = (TextView) convertView
					.findViewById(R.id.tv_business);
			viewHodler.imageView = (ImageView) convertView
					.findViewById(R.id.image);
			viewHodler.tv_area = (TextView) convertView.findViewById(R.id.tv_area);
			convertView.setTag(viewHodler);
		}
		// The holder is read from the tag in both cases; new rows only stored it just above.
		final ViewHodler viewHodler = (ViewHodler) convertView.getTag();
		final VipuserEntity entity = datas.get(position);
		viewHodler.tv_title.setText(entity.getCompany());
		viewHodler.tv_business.setText(entity.getBusiness());

		viewHodler.tv_area.setText(AreaFactory.getInstance().getAreaName(entity.getAreaid()));
		
		// Built on every bind, with the placeholder shown while loading and memory caching on.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.vipdw).cacheInMemory(true)
				.build();
		// For a null or empty thumb, the pending load on the reused ImageView is cancelled so an
		// earlier row's image cannot land on it later, then the placeholder is set.
		if (!TextUtils.isEmpty(entity.getThumb())) {
			ImageLoader.getInstance().displayImage(entity.getThumb(),
					viewHodler.imageView, options);
		} else {
			ImageLoader.getInstance().cancelDisplayTask(viewHodler.imageView);
			viewHodler.imageView.setImageResource(R.drawable.vipdw);
		}

		// A new listener per bind captures this row's entity, so a recycled view always opens the
		// user it currently shows.
		convertView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, UserWebViewActivity.class);
				// moduleid, userid and catid are appended as query parameters as they are, without
				// encoding.
				String url = "http://m.buildsite.example/index.php?moduleid=" + moduleid
						+ "&userid=" + entity.getUserid() + "&catid=" + catid;
				intent.putExtra("url", url);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	class ViewHodler {
		public TextView tv_title, tv_business;
		public TextView tv_area;
		public ImageView imageView;
	}
}
