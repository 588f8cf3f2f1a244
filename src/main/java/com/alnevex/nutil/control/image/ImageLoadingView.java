/*
 * Shows an image fetched from a URL through the image cache manager. While it downloads, the view
 * paints a dimmed overlay with a circle that expands over about 18 frames, then a pie-shaped arc
 * that fills with the download percentage. The download callback only posts messages to mHandler;
 * the handler updates mIsStart, mProgress or the bitmap and invalidates. onDraw reads those fields
 * and keeps reposting redraws every 25 ms while the overlay animates. A config must exist before
 * initVariable builds the paints, so every constructor path sets one first.
 */
package com.alnevex.nutil.control.image;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.alnevex.nutil.activity.GciActivityManager;
import com.alnevex.nutil.dialog.GciDialogManager;
import com.alnevex.nutil.imagecache.GciImageCacheManager;
import com.alnevex.nutil.imagecache.OnImageCacheCallBack;
import com.alnevex.until.R;

/**
 * 图片下载控件：在ImageView内的图片加载成功之前，显示url指定数据的下载进度
 */
public class ImageLoadingView extends ImageView {
	/**
	 * Progress is read as a share of this total, so 50 fills half the arc.
	 */
	private int mTotalProgress = 100;// 进度条最大的值
	private int mProgress;// 进度条当前的值
	private Paint mCirclePaint; // 画笔
	private Paint mTextPaint; // 写字的
	private Paint mRingPaint; // 背景圆
	private int mXCenter;// 原点位置在ImageView 中间位置
	private int mYCenter;
	private float mTxtWidth;// 文字的宽
	private float mTxtHeight;// 文字的高

	/**
	 * Set by DOWN_START and cleared on finish or error. While it is false and isBeginProgress is
	 * true, onDraw draws only the plain image.
	 */
	private boolean mIsStart = false; // 是否开始下载

	private Context mContext = null;

	private ImageLoadingOption config = null;

	private String mUrlPathString = null;
	/**
	 * False while the circle is still expanding, which keeps onDraw painting the overlay even
	 * after mIsStart drops. True once the circle reaches full size, which also enables the
	 * progress arc.
	 */
	private boolean isBeginProgress = true;
	/**
	 * Copied into the callback each time a download starts, so it must be set before setUrlPath.
	 */
	private boolean mIsCacah = true;

	/**
	 * 创建图片展示控件
	 * 
	 * @param context
	 * @param model
	 * @param urlFilePath
	 */
	public ImageLoadingView(Context context, ImageLoadingOption model,
			String urlFilePath) {
		super(context);
		this.config = model;
		this.mContext = context;
		initVariable();
		// The field initializers for mHandler and onImageCacheCallBack have already run here, so
		// the download can be queued from the constructor.
		setUrlPath(urlFilePath);
	}

	public ImageLoadingView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		// Layout attributes override the ImageLoadingOption defaults. When img_autosize stays
		// true, onDraw recomputes the radius from the view size on each frame anyway.
		initAttrs(context, attrs);
		this.mContext = context;
	}

	public ImageLoadingView(Context context) {
		this(context, null);
	}

	public ImageLoadingView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 初始参数配置
	 * 
	 * @param context
	 * @param attrs
	 */
	private void initAttrs(Context context, AttributeSet attrs) {
		ImageLoadingOption defaultConfig = new ImageLoadingOption();

		TypedArray typeArray = context.getTheme().obtainStyledAttributes(attrs,
				R.styleable.ImageLoadingView, 0, 0);

		defaultConfig.mRadius = typeArray.getDimension(
				R.styleable.ImageLoadingView_img_ringradius,
				defaultConfig.mRadius);

		defaultConfig.mStrokeWidth = typeArray.getDimension(
				R.styleable.ImageLoadingView_img_strokeWidth,
				defaultConfig.mStrokeWidth);
		defaultConfig.mCircleColor = typeArray.getColor(
				R.styleable.ImageLoadingView_img_circleColor,
				defaultConfig.mCircleColor);

		defaultConfig.mRingColor = typeArray.getColor(
				R.styleable.ImageLoadingView_img_ringColor,
				defaultConfig.mRingColor);
		
		defaultConfig.mBackGroupColor = typeArray.getColor(
				R.styleable.ImageLoadingView_img_backgroupColor,
				defaultConfig.mBackGroupColor);
		
		defaultConfig.isAutoSize = typeArray.getBoolean(
				R.styleable.ImageLoadingView_img_autosize,
				defaultConfig.isAutoSize);
		
		config = defaultConfig;

		initVariable();
	}

	/**
	 * 设置下载的URL地址
	 * 
	 * @param urlPath
	 */
	public void setUrlPath(String urlPath) {
		this.mUrlPathString = urlPath;
		// Each call queues a new task. The stored URL is what onGetBitMap compares against, so
		// only the bitmap for the latest URL is shown.
		startDownFile(mContext, urlPath);
	}

	/**
	 * 设置是下载的网址
	 * 
	 * @param urlPath
	 *            下载的网址
	 * @param isCache
	 *            是否使用本地已经缓存的文本
	 */
	public void setUrlPath(String urlPath, boolean isCache) {
		// The order matters because startDownFile reads the cache flag.
		setCache(isCache);
		setUrlPath(urlPath);
	}

	/**
	 * 是否采用缓存
	 * 
	 * @param blg
	 */
	public void setCache(boolean blg) {
		mIsCacah = blg;
	}
	
	public void setPost(boolean blg){
		this.onImageCacheCallBack.setIsPostMetHod(blg);
	}

	public String getUrlPath() {
		return mUrlPathString;
	}

	/**
	 * 开始下载文件
	 * 
	 * @param urlFilePath
	 */
	private void startDownFile(Context con, String urlFilePath) {

		onImageCacheCallBack.setCache(mIsCacah);

		GciImageCacheManager.getInstance(con).addGetImageCacheTask(urlFilePath,
				onImageCacheCallBack);
	}

	private void initVariable() {

		mCirclePaint = new Paint();
		mCirclePaint.setAntiAlias(true);
		mCirclePaint.setColor(config.mCircleColor);
		mCirclePaint.setStyle(Paint.Style.STROKE);
		mCirclePaint.setStrokeWidth(config.mStrokeWidth);

		mRingPaint = new Paint();
		mRingPaint.setAntiAlias(true);
		mRingPaint.setColor(config.mRingColor);
		mRingPaint.setStyle(Paint.Style.FILL);

		mTextPaint = new Paint();
		mTextPaint.setAntiAlias(true);
		mTextPaint.setStyle(Paint.Style.FILL);

		mTextPaint.setARGB(255, 255, 255, 255);
		// The text size is half the radius (30 for a radius of 60), and the font's
		// ascent-to-descent span is rounded up into mTxtHeight.
		mTextPaint.setTextSize(config.mRadius / 2);

		Paint.FontMetrics fm = mTextPaint.getFontMetrics();
		mTxtHeight = (int) Math.ceil(fm.descent - fm.ascent);
	}

	private static final int DOWN_PERCET_CHANGE = 1;// 下载百分比改变
	private static final int DOWN_START = 2;// 下载开始
	private static final int DOWN_FINSIH = 3;// 下载结束
	private static final int INIT_BIT_MAP = 4;// 初始化图片

	/**
	 * Current radius of the expanding circle, grown by one step per frame.
	 */
	private float curAn = 0;

	@Override
	protected // 重写onDraw方法
	void onDraw(Canvas canvas) {
		if (!mIsStart && isBeginProgress) {
			super.onDraw(canvas);
			return;
		}
		if (config == null) {
			config = new ImageLoadingOption();
		}

		// With auto sizing on, the sizes are recomputed from the current view size on every frame.
		if(config.isAutoSize){
			config.set(getWidth(), getHeight());
		}

		mXCenter = getWidth() / 2;
		mYCenter = getHeight() / 2;

		canvas.drawColor(config.mBackGroupColor);

		if (mIsStart || !isBeginProgress) {
			float bigCircle = config.mRadius + config.mPadding;
			// Example: radius 60 plus padding 15 gives a 75 px target in steps of about 4.17, so
			// the circle reaches full size after about 18 frames, roughly 450 ms at the 25 ms
			// repost delay.
			float step = bigCircle / 18;
			curAn += step;
			if (curAn <= bigCircle) {
				canvas.drawCircle(mXCenter, mYCenter, curAn, mCirclePaint);
				isBeginProgress = false;

				// Reposting a redraw drives the animation without a separate timer.
				// isBeginProgress stays false, so frames keep coming until the circle reaches full
				// size.
				mHandler.sendEmptyMessageDelayed(DOWN_PERCET_CHANGE, 25);
			} else {
				curAn = bigCircle;
				canvas.drawCircle(mXCenter,// x
						mYCenter,// y
						bigCircle,// radius
						mCirclePaint);// paint

				// At full size the view still redraws every 25 ms. Once mIsStart is false, the
				// early return in onDraw posts nothing, which ends the loop.
				isBeginProgress = true;

				mHandler.sendEmptyMessageDelayed(DOWN_PERCET_CHANGE, 25);
			}

		}
		// The arc starts at the top (-90 degrees) and sweeps clockwise by 360*progress/100, so 25
		// gives a quarter. The float cast keeps small values from truncating to zero.
		if (mProgress > 0 && isBeginProgress) {
			RectF oval = new RectF(mXCenter - config.mRadius, mYCenter
					- config.mRadius, mXCenter + config.mRadius, mYCenter
					+ config.mRadius);
			canvas.drawArc(oval, -90,
					360 * ((float) mProgress / mTotalProgress),
					true, mRingPaint);
		}
	}

	public void setProgress(int mProgress) {
		this.mProgress = mProgress;
		mHandler.sendEmptyMessage(DOWN_PERCET_CHANGE);
	}

	// 接受下载消息的Hander
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_PERCET_CHANGE:
				ImageLoadingView.this.invalidate();
				break;

			case DOWN_START:
				mIsStart = true;
				ImageLoadingView.this.invalidate();
				break;
			case DOWN_FINSIH:
				mIsStart = false;
				// Error paths send this message with no object, so the bitmap is then set to null.
				Bitmap bit = (Bitmap) msg.obj;

				ImageLoadingView.this.setImageBitmap(bit);

				ImageLoadingView.this.invalidate();

				// Two more redraws at 100 and 200 ms repaint after the new bitmap is set.
				mHandler.sendEmptyMessageDelayed(DOWN_PERCET_CHANGE, 100);

				mHandler.sendEmptyMessageDelayed(DOWN_PERCET_CHANGE, 200);
				break;
			}
		};
	};

	/**
	 * 设置图片下载
	 */
	private OnImageCacheCallBack onImageCacheCallBack = new OnImageCacheCallBack() {

		// 开始下载
		@Override
		public void onStartDown(String fileurl, String fileSavePath) {
			// Skips a second start message if the overlay is already running.
			if (!mIsStart) {
				mHandler.sendEmptyMessage(DOWN_START);
			}
		}

		// 当下载百分比变化旳时 通知UI改变
		@Override
		public void onDownPercentChange(int num) {
			// Written here and read by onDraw on the redraw the handler triggers.
			mProgress = num;
			mHandler.sendEmptyMessage(DOWN_PERCET_CHANGE);
		}

		@Override
		// 下载失败
		public void onError(String fileurl, String message) {
			// Sends the finish message now and again after 200 and 500 ms. Each one clears
			// mIsStart, sets a null bitmap and redraws; a failure toast then appears on the last
			// activity the activity manager returns.
			mIsStart = false;
			mHandler.sendEmptyMessage(DOWN_FINSIH);

			mHandler.sendEmptyMessageDelayed(DOWN_FINSIH, 200);

			mHandler.sendEmptyMessageDelayed(DOWN_FINSIH, 500);

			GciDialogManager.getInstance().showTextToast("图片下载失败",
					GciActivityManager.getInstance().getLastActivity());
		}

		@Override
		public void onGetBitMap(Bitmap bit, String urlpath) {
			// Bitmaps for any URL other than the one last passed to setUrlPath are dropped, so a
			// late earlier request cannot replace the current image.
			if (mUrlPathString.equals(urlpath)) {
				Message msg = new Message();
				msg.what = DOWN_FINSIH;
				msg.obj = bit;
				mHandler.sendMessage(msg);
			}
		}
	};
}
