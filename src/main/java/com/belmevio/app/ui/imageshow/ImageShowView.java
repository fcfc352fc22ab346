/*
 * Shows a set of network images one at a time, with a position counter and previous/next controls.
 * initView drops blank URLs, inflates the layout and starts one background thread that downloads
 * every image in order into drawableList. Buttons and horizontal swipes change currentIndex. All
 * display work then goes through showHandler, which updates the counter and scales the current
 * image to the screen width.
 */
package com.belmevio.app.ui.imageshow;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmevio.R;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 图片展示界面
 */
public class ImageShowView extends RelativeLayout{
	private static final String TAG = ImageShowView.class.getSimpleName();
	
	/**
	 * 上下文
	 */
	private Context mContext;
	
	/**
	 * 主界面
	 */
	private RelativeLayout mainView;
	
	/**
	 * 展示图片展示界面
	 */
	private ImageView image;
	
	/**
	 * 提示界面text
	 */
	private TextView tipTextView;
	
	/**
	 * 上一张
	 */
	private TextView preTextView;
	
	/**
	 * 下一张
	 */
	private TextView nextTextView;
	
	/**
	 * 图片url的集合
	 */
	private List<String> imageUrls = new ArrayList<String>();
	
	/**
	 * 当前的index，下一张，上一张记录在图片数组中的位置
	 */
	private int currentIndex = 0;
	
	/**
	 * 图片资源
	 */
	private ArrayList<Drawable> drawableList = new ArrayList<Drawable>();
	
	/**
	 * 按钮点击事件
	 */
	private View.OnClickListener clickListener = new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			switch(v.getId()) {
			case R.id.pre_icon:
				preImage();
				break;
			case R.id.next_icon:
				nextImage();
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * 展示图片的handler
	 */
	private Handler showHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// (currentIndex+1) is added before the string join, so index 1 of 3 reads "2/3"; the
			// counter updates even when the image is not ready.
			tipTextView.setText(currentIndex+1+"/"+count);
			
			// image not loaded yet or failed to load
			if (currentIndex >= drawableList.size() || drawableList.get(currentIndex) == null) {
				return;
			}
			double width = drawableList.get(currentIndex).getIntrinsicWidth();
			// The image is scaled to screen width minus 200 px, keeping its aspect ratio. On a
			// 1080 px screen, a 440 px wide image gives a ratio of 2.0, so a 300 px tall image
			// becomes 600 px high.
			double radio = (screenWidth-200)/width;
			image.getLayoutParams().height = (int)(drawableList.get(currentIndex).getIntrinsicHeight()*radio);
			// Only the first image sets the container's height, so the container keeps that height
			// while the user pages.
			if(currentIndex == 0) {
				mainView.getLayoutParams().height = (int)(drawableList.get(currentIndex).getIntrinsicHeight()*radio);
			}
			image.setImageDrawable(drawableList.get(currentIndex));
		}
	};
	
	/**
	 * 屏幕宽度
	 */
	private int screenWidth;
	
	/**
	 * 图片数量
	 */
	private int count;
	
	public ImageShowView(Context context) {
		super(context);
		mContext = context;
	}

	public ImageShowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
	}
	
	public ImageShowView(Context context, AttributeSet attrs,int defStyle) {
		super(context, attrs, defStyle);
		mContext = context;
	}
	
	/**
	 * Must run before any touch reaches the view, because onTouchEvent uses the detector created
	 * here. Null or blank URLs are skipped, and with none left it returns before inflating
	 * anything.
	 */
	public void initView(List<String> u) {
		if (u!=null) {
			for (int i = 0; i < u.size(); i++) { 
				if (u.get(i) != null && !"".equals(u.get(i).trim())) {
					imageUrls.add(u.get(i));
				}
			}
		}
		if (u == null || imageUrls== null || imageUrls.size() == 0){
            return;
        }
		mGestureDetector = new GestureDetector(mContext,onGestureListener);
		count = imageUrls.size();
		
		LayoutInflater mFactory = (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		mFactory.inflate(R.layout.image_show_layout, this);
		
		mainView = (RelativeLayout)findViewById(R.id.switchImg);
		image = (ImageView)findViewById(R.id.imageId);
		tipTextView = (TextView)findViewById(R.id.t_info);
		preTextView = (TextView)findViewById(R.id.pre_icon);
		nextTextView = (TextView)findViewById(R.id.next_icon);
		
		WindowManager wm = (WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		
		ViewGroup.LayoutParams lp = image.getLayoutParams();
		// The image takes the full screen width; the handler replaces its height for each image.
		lp.width = screenWidth;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		image.setLayoutParams(lp);
		
		preTextView.setOnClickListener(clickListener);
		
		
		nextTextView.setOnClickListener(clickListener);
		tipTextView.setText("1"+"/"+count);
		 // Downloads run one after another, and the image is shown only once all have finished.
		 // Until then, any paging finds the current index unfilled and updates only the counter.
		 new Thread(new Runnable() {
			@Override
			public void run() {
				for(int i=0;i<count;i++)
					{
					Drawable drawable= loadImageFromNetwork(imageUrls.get(i));
					    // A failed load still adds null, so index i stays matched to URL i; the
					    // handler skips null entries.
					    drawableList.add(drawable);
					}
				showImage();
			}
		}).start();
	}
	
	private void nextImage() {
		// Wraps past the last image to the first: with 3 images, index 2 goes to 0.
		if (currentIndex < count-1) {
			currentIndex++;
		} else {
			currentIndex = 0;
		}
		showImage();
	}

	private void preImage() {
		// Does not wrap backwards: at index 0 it stays at 0.
		if (currentIndex > 0) {
			currentIndex--;
		} else {
			currentIndex = 0;
		}
		showImage();
	}
	
	private void showImage() {
		showHandler.sendEmptyMessage(0);
	}

	/**
	 * 从url中加载图片
	 */
	private Drawable loadImageFromNetwork(String imageUrl) {
		// Returns null when the stream cannot be opened or read, or when its bytes cannot be
		// decoded as an image.
		Drawable drawable = null;
		try {
			drawable = Drawable.createFromStream(
					new URL(imageUrl).openStream(), "image.jpg");
		} catch (IOException e) {
			Log.d("test", e.getMessage());
		}
		if (drawable == null) {
			Log.d("test", "null drawable");
		} else {
			Log.d("test", "not null drawable");
		}
		return drawable;
	}
	
	/**
	 * 销毁此view时调用
	 */
	public void imageShowDesdroy() {
		
	}
	private GestureDetector mGestureDetector;
	private int verticalMinDistance = 5;
	private int minVelocity = 5;
	/** Set once a gesture has moved an image, so the rest of that gesture moves no more. */
	private boolean moved;

	GestureDetector.OnGestureListener onGestureListener = new GestureDetector.OnGestureListener() {

		@Override
		public boolean onDown(MotionEvent e) {
			// Clearing the flag at each new touch allows one move per gesture. Returning true
			// claims the down event, so the detector keeps receiving the rest of the gesture.
			moved = false;
			return true;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {

			Log.i("test", "xxxxxxx");
			if (moved) {
				return false;
			}
			moved = true;

			// A finger moving left (start x greater than end x) shows the next image, and moving
			// right shows the previous one. No horizontal travel moves nothing but still uses up
			// the gesture.
			if ((e1.getX() - e2.getX()) > 0) {
				nextImage();
			}else if((e2.getX()-e1.getX())>0){

				preImage();
			}

			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {

		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			Log.i("test", "yyyyy");
			// The first scroll step of a drag is treated as a fling and moves one image in the
			// drag's direction; later steps and the closing fling move none.
			onFling(e1, e2, distanceX, distanceY);
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {

		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}

	};

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Every touch goes to the detector, and its result is what the view reports as handled.
		return mGestureDetector.onTouchEvent(event);
	}
}
