/*
 * Backs a grid of upload picture cells, where each list entry is either the marker "new", drawn as
 * an add-picture cell, or an image source that ImageLoader draws with a delete button, a progress
 * bar and a status text. Clicks on either kind of cell call OnPhotoUploadListener with the cell's
 * position. The owner later pushes upload progress into a row's view through
 * refreshItemUploadStatus. The list is kept as given, not copied, so the owner's changes to it
 * appear once the grid redraws.
 */
package com.belmevio.app.ui.publishinfo.pictures.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belmevio.R;
import com.belmevio.app.service.net.http.upload.model.UploadStatus;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class UploadGirdItemAdapter extends BaseAdapter {

	/**
	 * Views of a picture cell; path records which list entry the cell last showed, so a reused
	 * cell can tell a new picture from the same one.
	 */
	class ViewHolder {
		TextView statusText;
		ImageView id_item_image;
		Button id_item_select;
		ProgressBar mProgressBar;
		String path;
	}
	
	class ViewHolder2 {
		TextView id_item_image2;
	}
	
	// 添加/删除图片回调接口
	public interface OnPhotoUploadListener {

		void addPicture(int position);

		void delPicture(int position, String fileName);

	}

	public OnPhotoUploadListener onPhotoUploadListener;

	public UploadGirdItemAdapter(Context context, List<String> mDatas,
			OnPhotoUploadListener onPhotoUploadListener) {
		this.context = context;
		this.mDatas = mDatas;
		this.onPhotoUploadListener = onPhotoUploadListener;
	}

	private Context context;
	private List<String> mDatas = new ArrayList<String>();
	
	/**
	 * Only picture cells carry a ViewHolder tag, so a null view or an add cell is ignored.
	 * Uploading shows only the progress bar, succeed shows the success text, and every other
	 * status shows the failure text.
	 */
	public void refreshItemUploadStatus(View convertView,UploadStatus uploadStatus){
		if(null!=convertView && convertView.getTag() instanceof ViewHolder){
			ViewHolder holder = (ViewHolder)convertView.getTag();
			if(UploadStatus.uploading==uploadStatus){
				holder.mProgressBar.setVisibility(View.VISIBLE);
			}else if(UploadStatus.succeed==uploadStatus){
				holder.mProgressBar.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("上传成功!");
				
			}else{
				holder.mProgressBar.setVisibility(View.GONE);
				holder.statusText.setVisibility(View.VISIBLE);
				holder.statusText.setText("上传失败!");
				
			}
		}
	}

	@Override
	public int getCount() {
		return mDatas.size();
	}

	@Override
	public String getItem(int position) {
		return mDatas.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
	
	final int VIEW_TYPE = 2; 
	final int TYPE_1 = 0; 
	final int TYPE_2 = 1; 
	  
	@Override
	public int getItemViewType(int position) { 
		// The entry "new" selects the add cell (TYPE_1) and any other entry a picture cell;
		// entries must be non-null because equals is called on them.
		return getItem(position).equals("new")?TYPE_1:TYPE_2; 
	} 
	  
	@Override
	public int getViewTypeCount() { 
		// With two view types the grid only hands back recycled views of the same type, so the tag
		// casts in getView match the layout.
		return VIEW_TYPE; 
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder = null;
		ViewHolder2 holder2 = null;
		
    	int type = getItemViewType(position);
		if (convertView == null) {
			switch (type) {
			case TYPE_1:
				convertView = LayoutInflater.from(context).inflate(R.layout.grid_item2, null);
				holder2 = new ViewHolder2();
				holder2.id_item_image2 = (TextView) convertView
						.findViewById(R.id.id_item_image2);
				convertView.setTag(holder2);
				break;
			case TYPE_2:

				convertView = LayoutInflater.from(context).inflate(R.layout.grid_item3, null);
				holder = new ViewHolder();
				holder.id_item_image = (ImageView) convertView
						.findViewById(R.id.id_item_image);
				holder.id_item_select = (Button) convertView
						.findViewById(R.id.id_item_select);
				holder.statusText = (TextView)convertView.findViewById(R.id.id_item_upload_status);
				holder.mProgressBar = (ProgressBar)convertView.findViewById(R.id.processBar);
				convertView.setTag(holder);
				break;
			default:
				break;
			}
		} else {
			switch (type) {
			case TYPE_1:
				holder2 = (ViewHolder2) convertView.getTag();
				break;
			case TYPE_2:
				holder = (ViewHolder) convertView.getTag();
				break;
			default:
				break;
			}
		}
		
		switch (type) {
		case TYPE_1:
			holder2.id_item_image2.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					if (onPhotoUploadListener != null) {
						onPhotoUploadListener.addPicture(position);
					}
				}
			});
			break;
		case TYPE_2:
			// A recycled cell now showing a different entry hides the status and progress left by
			// its previous picture, while the same entry keeps its current upload state across
			// redraws.
			if (!mDatas.get(position).equals(holder.path)) {
				holder.path = mDatas.get(position);
				holder.statusText.setVisibility(View.GONE);
				holder.mProgressBar.setVisibility(View.GONE);
			}
			ImageLoader.getInstance().displayImage(mDatas.get(position),holder.id_item_image);
			// A fresh listener on each bind ties the delete click to this position.
			holder.id_item_select.setOnClickListener(new MyOnClickListener(holder, position));
			break;
		}
		
		return convertView;
	}
	
	class MyOnClickListener implements View.OnClickListener{
		
		ViewHolder holder;
		int position;

		MyOnClickListener(ViewHolder holder,int position){
			this.holder = holder;
			this.position = position;
		}
		
		@Override
		public void onClick(View v) {
			if (onPhotoUploadListener != null) {
				// The file name is read from the list at click time, so it is whatever entry sits
				// at the saved position then.
				onPhotoUploadListener.delPicture(position,mDatas.get(position));
			}
		}
	}
	

}
